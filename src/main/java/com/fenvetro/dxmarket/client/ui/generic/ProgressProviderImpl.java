/*
 * Draws indications inside a fragment's own layout by swapping its content views for the progress
 * and message views supplied by an IndicationDataProvider. Showing hides every content view, fades
 * the progress views in or hides them, and puts the message in the message view. Hiding fades the
 * progress and message views out and fades the content back in, except views tagged to stay
 * hidden. Both public calls do nothing while the provider has no root view.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.resources.ViewIds;

public class ProgressProviderImpl implements IndicationModel.IndicationViewProvider {

    private final Context context;
    private final IndicationManager.IndicationDataProvider dataProvider;
    /**
     * Optional: when null, hidden content views become GONE; otherwise they take the visibility it
     * returns.
     */
    private IndicationManager.HideVisibilityProvider hideVisProvider;

    public ProgressProviderImpl(Context context, IndicationManager.IndicationDataProvider dataProvider) {
        this(context, dataProvider, null);
    }

    public ProgressProviderImpl(Context context, IndicationManager.IndicationDataProvider dataProvider,
            IndicationManager.HideVisibilityProvider hideVisProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.hideVisProvider = hideVisProvider;
    }

    protected Context getContext() {
        return context;
    }

    protected IndicationManager.IndicationDataProvider getDataProvider() {
        return dataProvider;
    }

    protected void hideErrorView(boolean animation) {
        TextView message = dataProvider.getMessageView();
        if (message != null) {
            if (animation) {
                message.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
            } else {
                message.clearAnimation();
            }
            message.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideIndication() {
        if (!preCheck()) {
            return;
        }
        // Both hides here are animated, unlike the immediate progress hide that showIndication
        // uses when showProgress is false.
        hideProgressViews(true);
        hideErrorView(true);
        showContent();
    }

    protected void hideProgressViews(boolean animate) {
        for (View view : dataProvider.getProgressViews()) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
            } else {
                view.clearAnimation();
            }
            view.setVisibility(View.GONE);
        }
    }

    protected boolean preCheck() {
        // The view lookups in providers such as GenericFragment call getView().findViewById
        // without a null check, so this guard keeps them from running before the view exists or
        // after it is gone.
        return dataProvider.getView() != null;
    }

    protected void showContent() {
        for (View v : dataProvider.getContentViews()) {
            // a FALSE tag keeps the content view hidden
            Boolean showTag = (Boolean) v.getTag(ViewIds.showContentTag);
            // Example: a view tagged FALSE that showIndication set to GONE stays GONE here, while
            // untagged or TRUE views fade in and become visible.
            if (showTag != null && !showTag) {
                v.clearAnimation();
            } else {
                v.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showErrorView(String message) {
        TextView view = dataProvider.getMessageView();
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            view.setVisibility(View.VISIBLE);
            view.setText(message);
        }
    }


    @Override
    public void showIndication(String message, boolean showProgress) {
        if (!preCheck()) {
            return;
        }
        // Content is hidden without animation so it disappears at once.
        for (View v : dataProvider.getContentViews()) {
            v.clearAnimation();
            if (hideVisProvider != null){
                v.setVisibility(hideVisProvider.getHideVisibility());
            } else {
                v.setVisibility(View.GONE);
            }
        }

        // Without progress, the progress views are hidden at once and only the message remains
        // visible.
        if (showProgress) {
            showProgressViews(true);
        } else {
            hideProgressViews(false);
        }

        showErrorView(message);
    }

    protected void showProgressViews(boolean animate) {
        for (View view : dataProvider.getProgressViews()) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
            view.setVisibility(View.VISIBLE);
        }
    }
}
