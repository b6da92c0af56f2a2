/*
 * Progress provider whose hide step first plays a CosmosProgressBar completion animation and hides
 * each progress view only once that animation ends. hideIndication runs the base preCheck, then
 * hides the progress and error views with animation and shows the content.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.ProgressProviderImpl;
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressBar;

import app.resources.ViewIds;

public class CosmosProgressProviderImpl extends ProgressProviderImpl {

    public CosmosProgressProviderImpl(Context context, IndicationManager.IndicationDataProvider dataProvider) {
        super(context, dataProvider);
    }

    public CosmosProgressProviderImpl(Context context,
                                      IndicationManager.IndicationDataProvider dataProvider,
                                      IndicationManager.HideVisibilityProvider hideVisibilityProvider) {
        super(context, dataProvider, hideVisibilityProvider);
    }

    private void completeProgressBar(View progressBar, CosmosProgressBar.AnimationCompleteListener listener) {
        // A container is searched for its primary and secondary bars, and both get the same
        // listener. A bare CosmosProgressBar completes itself. Any other view type gets no
        // listener, so this code never sets it to GONE.
        if(progressBar instanceof ViewGroup) {
            doComplete((CosmosProgressBar) progressBar.findViewById(ViewIds.progress_bar_primary), listener);
            doComplete((CosmosProgressBar) progressBar.findViewById(ViewIds.progress_bar_secondary), listener);
        } else if(progressBar instanceof CosmosProgressBar) {
            doComplete((CosmosProgressBar) progressBar, listener);
        }
    }

    private void doComplete(CosmosProgressBar progressBar, CosmosProgressBar.AnimationCompleteListener listener) {
        // findViewById returns null when a container lacks one of the two bar ids, and that bar is
        // then skipped.
        if(progressBar != null) {
            progressBar.complete(listener);
        }
    }

    @Override
    public void hideIndication() {
        // When preCheck fails, nothing is hidden and the content is not shown.
        if (!preCheck()) {
            return;
        }
        hideProgressViews(true);
        hideErrorView(true);
        showContent();
    }

    @Override
    protected void hideProgressViews(final boolean animate) {
        for (final View progressView : getDataProvider().getProgressViews()) {
            completeProgressBar(progressView, new CosmosProgressBar.AnimationCompleteListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs after the bar's completion animation: animate chooses a fade-out over
                    // clearing any running animation, and the view ends up GONE either way.
                    if (animate) {
                        progressView.startAnimation(
                                AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                    } else {
                        progressView.clearAnimation();
                    }
                    progressView.setVisibility(View.GONE);
                }
            });
        }
    }
}
