/*
 * Sign-up variant of the settings row that adds a question mark button and a most popular badge.
 * It drops the description sample by overriding bindLeverageSample with an empty body. The
 * question mark reports the bound level's value and ratio to a listener that the adapter sets once
 * at creation; with no listener set, taps are ignored.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders;

import android.view.View;

import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnQuestionMarkClickListener;

import resources.DimenIds;
import resources.IntegerIds;
import app.resources.ViewIds;

public class SignUpLeverageItemViewHolder extends SettingsLeverageItemViewHolder {

    private final View leverageQuestionMark;
    private final View mostPopularBadge;
    private OnQuestionMarkClickListener questionMarkClickListener;

    public SignUpLeverageItemViewHolder(View itemView, CosmosAnalyticsManager analyticsManager) {
        super(itemView, analyticsManager);
        leverageQuestionMark = itemView.findViewById(ViewIds.leverageQuestionMarkViewId);
        mostPopularBadge = itemView.findViewById(ViewIds.mostPopularBadgeViewId);
    }

    private void bindMostPopularBadge(LeverageItemWrapper item) {
        // Both branches set visibility because recycled holders keep their last state; only a
        // ratio equal to the resource integer shows the badge.
        if (item.getItem().getRatio() == getContext().getResources().getInteger(IntegerIds.mostPopularRatio)) {
            mostPopularBadge.setVisibility(View.VISIBLE);
        } else {
            // The badge height is reset from a dimension resource before the badge is hidden.
            mostPopularBadge.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(DimenIds.mostPopularBadgeHeight);
            mostPopularBadge.setVisibility(View.GONE);
        }
    }

    private void bindQuestionMark(LeverageItemWrapper item) {
        if (leverageQuestionMark != null) {
            // The lambda captures this bind's wrapper, and each rebind replaces it, so a tap
            // always reports the row's current level.
            leverageQuestionMark.setOnClickListener(v -> handleQuestionMarkClick(item, v));
        }
    }

    private void handleQuestionMarkClick(LeverageItemWrapper item, View v) {
        if (questionMarkClickListener != null) {
            String value = item.getItem().getValue();
            long ratio = item.getItem().getRatio();
            questionMarkClickListener.onQuestionMarkClick(v, value, ratio);
        }
    }

    @Override
    public void bind(LeverageItemWrapper item, int position) {
        // Runs the settings binding first, which here sets state, click handling and the value but
        // no sample.
        super.bind(item, position);
        bindQuestionMark(item);
        bindMostPopularBadge(item);
    }

    @Override
    protected void bindLeverageSample(LeverageItemWrapper item) {
    }

    public void setQuestionMarkClickListener(OnQuestionMarkClickListener listener) {
        this.questionMarkClickListener = listener;
    }

}
