package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;

/**
 * The footer button of a sign-up flow: its title and action for the current page.
 */
public interface SignUpNextBtnInterface {

    void addNextButtonListener(View nextBtn);

    SignUpDataHolder getDataHolder();

    /**
     * The button's title on the current page; empty when the page has no button.
     */
    String getFooterButtonTitle();

    void setUIEventPerformer(UIEventPerformer performer);
}
