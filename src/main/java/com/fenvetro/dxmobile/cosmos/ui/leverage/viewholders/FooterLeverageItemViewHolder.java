/*
 * Footer row holding an underlined link view and a description whose content is fixed when the
 * holder is built. When localized description text exists, it is rendered as HTML with tappable
 * links. Otherwise two leverage phrases are made clickable through
 * LeverageUtils.initLeverageLinks. bind does nothing, so recycling the holder never changes what
 * it shows.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageUtils;

import app.resources.ViewIds;

public class FooterLeverageItemViewHolder extends LeverageItemViewHolder {

    public FooterLeverageItemViewHolder(View itemView, CosmosApplication application) {
        super(itemView);
        TextView leverageFooterLink = (TextView) itemView.findViewById(ViewIds.footerLinkView);
        // OR-ing in the underline flag keeps the view's other paint flags.
        leverageFooterLink.setPaintFlags(leverageFooterLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView textView = (TextView) itemView.findViewById(ViewIds.footerDescriptionView);
        if (!TextUtils.isEmpty(application.getLocalizationService().getAccountSettingsLeverageDescriptionText())) {
            textView.setText(Html.fromHtml(application.getLocalizationService().getAccountSettingsLeverageDescriptionText()));
            // Without LinkMovementMethod, links inside the HTML would show but would not respond
            // to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            LeverageUtils.initLeverageLinks(textView, getContext(), application.getLinksProvider());
        }
    }

    @Override
    public void bind(LeverageItemWrapper item, int position) {
    }

}
