/*
 * Fragment that shows the live chat screen. It supplies the title string id and creates a
 * LiveChatViewController for its activity. The controller casts that activity to
 * AbstractActionBarActivity, so the fragment must be hosted by one.
 */
package com.fenvetro.dxmobile.cosmos.ui.chat;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.StringIds;

public class LiveChatFragment extends ViewControllerFragment {

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.liveChatTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new LiveChatViewController(getActivity());
    }

}
