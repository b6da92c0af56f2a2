/*
 * A congratulations variant used only when the new risk-warning feature is on and the score is
 * MEDIUM. It shows localized leverage text with clickable links.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

public class SignUpCongratulationsMidScoreViewHolder extends SignUpCongratulationsBaseViewHolder {
    public SignUpCongratulationsMidScoreViewHolder(final Context context, final View parent, final UIEventListener listener) {
        super(context, parent, listener);
    }

    private void updateLinksView() {
        String html = getApp().getLocalizationService().getMediumScoreScreenLeverageText();

        // Null or empty text leaves the links container and text with the visibility the layout
        // gives them.
        if (!TextUtils.isEmpty(html)) {
            View linksContainer = container.findViewById(ViewIds.leverageLinksContainer);
            TextView linksView = container.findViewById(ViewIds.leverageLinksText);

            linksContainer.setVisibility(View.VISIBLE);
            linksView.setVisibility(View.VISIBLE);
            linksView.setText(Utils.fromHtml(html));
            // LinkMovementMethod makes the links in the HTML text respond to taps.
            linksView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.congratulationsMidScore;
    }

    @Override
    protected int getSubmitButtonTextId() {
        return StringIds.midScoreSubmitButtonText;
    }

    @Override
    protected void initLayout(UserInfoResponse userInfo) {
        updateLinksView();
    }

    @Override
    protected boolean viewHolderEnabled(UserInfoResponse userInfo) {
        // Requires both the feature flag and a MEDIUM score; the high-score variant takes every
        // other case.
        return getApp().getProperties().isFeatureEnabled("full-registration.risk-warning.new.enabled") &&
                userInfo.getScoreLevel() == MarketsScoreLevelEnum.MEDIUM;
    }
}
