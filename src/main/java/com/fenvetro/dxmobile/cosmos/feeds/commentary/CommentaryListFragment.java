/*
 * Hosts the commentary list screen. The base fragment gets a CommentaryListViewController built
 * with the activity's support FragmentManager, and the action bar title comes from the commentary
 * title string resource.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

public class CommentaryListFragment extends ViewControllerFragment {

    @Override
    protected ViewController newViewController() {
        return new CommentaryListViewController(getContext(), getActivity().getSupportFragmentManager());
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.commentaryTitle;
    }
}
