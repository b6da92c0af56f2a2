/*
 * Gives the base fragment a commentary details controller and the commentary title; the base
 * fragment decides when it asks for each.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Hosts the details of the commentary selected in the commentary list.
 */
public class CommentaryDetailsFragment extends ViewControllerFragment {

    @Override
    protected ViewController newViewController() {
        // Builds a new controller on every call, bound to the fragment's current context.
        return new CommentaryDetailsViewController(getContext());
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.commentaryTitle;
    }
}
