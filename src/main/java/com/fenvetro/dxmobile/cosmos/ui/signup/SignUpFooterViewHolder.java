/*
 * Drives the shared footer button of the sign-up flow. The constructor takes the button's title
 * and click handling from SignUpNextBtnInterface and subscribes to data-holder changes and
 * keyboard events. When the page-number property changes, the title is read again, the button is
 * hidden if the title is empty, and the click handler is bound again. While the keyboard is shown,
 * a button that has a title is hidden.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.ViewIds;

public class SignUpFooterViewHolder extends SimpleViewHolder implements DXMarketApplication.KeyboardListener {
    private final SignUpNextBtnInterface nextBtnListener;
    private Button footerButton;

    public SignUpFooterViewHolder(Context ctx, View parent, UIEventListener core,
                                  SignUpNextBtnInterface listener)
    {
        super(ctx, parent, core);
        // The listener gets this holder's event performer before it is bound to the button.
        listener.setUIEventPerformer(getPerformer());
        this.nextBtnListener = listener;
        footerButton = (Button)parent.findViewById(ViewIds.footerButton);
        footerButton.setText(listener.getFooterButtonTitle());
        listener.addNextButtonListener(footerButton);
        listener.getDataHolder().addListener(this);
        getApp().addKeyboardListener(this);
    }

    @Override
    public boolean onEvent(UIEvent evt) {
        // Only a change of the page-number property refreshes the button; other events just go to
        // the base class.
        if (evt instanceof DataHolderChangedEvent &&
                "sign_up_page_number_property".equals(((DataHolderChangedEvent)evt).getDataName())) {

            String footerBtnTitle = nextBtnListener.getFooterButtonTitle();
            if ("".equals(footerBtnTitle)) {
                footerButton.setVisibility(View.GONE);
            } else {
                footerButton.setVisibility(View.VISIBLE);
                footerButton.setText(footerBtnTitle);
            }
            // The click handler is bound again on each page change, so the button acts for the
            // page now shown.
            nextBtnListener.addNextButtonListener(footerButton);
        }
        return super.onEvent(evt);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication)super.getApp();
    }

    @Override
    public void onKeyboardStateChanged(boolean shown, int height) {
        // Keyboard changes are ignored while no data holders are saved.
        if (getApp().getSavedDataHolders().isEmpty()) {
            return;
        }

        String footerBtnTitle = nextBtnListener.getFooterButtonTitle();
        // An empty title keeps the button hidden whether or not the keyboard is shown.
        if (!"".equals(footerBtnTitle)) {
            footerButton.setVisibility(shown ? View.GONE : View.VISIBLE);
        } 
    }
}
