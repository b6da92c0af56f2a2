/*
 * Pinned header for the quote list that fades its background and three text labels together. init
 * must run before setOpaque, since the view fields stay null until init looks them up in the
 * parent.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.list.PinnedHeaderViewHolder;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.ViewIds;

public class BidAskHeaderViewHolder implements PinnedHeaderViewHolder {

    private View header;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    @Override
    public void init(Context context, View parent) {
        header = parent.findViewById(ViewIds.quotes_header);
        firstText = parent.findViewById(ViewIds.quotes_header_text_first);
        secondText = parent.findViewById(ViewIds.quotes_header_text_second);
        thirdText = parent.findViewById(ViewIds.quotes_header_text_third);
    }

    @Override
    public void setOpaque(int value) {
        // One opacity value drives the background alpha and all three labels, so the header and
        // its text fade in step.
        UIUtils.setBackgroundAlpha(value, header);
        UIUtils.setTextViewOpaque(firstText, value);
        UIUtils.setTextViewOpaque(secondText, value);
        UIUtils.setTextViewOpaque(thirdText, value);
    }

    @Override
    public void setSectionItem(Object item) {
        // do nothing, data is not used by view
    }
}
