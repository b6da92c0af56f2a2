package com.fenvetro.dxmarket.client.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Links inside the text of a TextView.
 */
public final class TextViewUtil {

    private TextViewUtil() {
    }

    /**
     * Makes the first occurrence of clickableText in the view's text a link that calls the
     * listener. Spans set before are kept, so several phrases of one text can be made clickable
     * one after another; a text without the phrase is left as it is.
     */
    public static void initClickableText(TextView textView, String clickableText, final View.OnClickListener listener) {
        CharSequence text = textView.getText();
        int start = text.toString().indexOf(clickableText);
        if (start < 0 || clickableText.isEmpty()) {
            return;
        }
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, start, start + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
