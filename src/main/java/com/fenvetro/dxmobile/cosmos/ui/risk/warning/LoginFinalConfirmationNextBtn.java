/*
 * Supplies the footer button of the risk-warning confirmation screen. The caller gives the click
 * listener, data holder and context. The button only wires that listener and reads its title from
 * a string resource.
 */
package com.fenvetro.dxmobile.cosmos.ui.risk.warning;

import android.content.Context;
import android.view.View;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;

/**
 * The "proceed" button of the risk-warning confirmation screen; its action is the screen's.
 */
public class LoginFinalConfirmationNextBtn implements SignUpNextBtnInterface {

    /**
     * Used only to resolve the footer title string.
     */
    private final Context context;
    /**
     * The screen's own proceed action, handed in unchanged.
     */
    private final View.OnClickListener proceedListener;
    private final SignUpDataHolder dataHolder;

    public LoginFinalConfirmationNextBtn(Context context, View.OnClickListener proceedListener, SignUpDataHolder dataHolder) {
        this.context = context;
        this.proceedListener = proceedListener;
        this.dataHolder = dataHolder;
    }

    @Override
    public void addNextButtonListener(View nextBtn) {
        // A view keeps a single click listener, so this replaces any listener the footer button
        // had before.
        nextBtn.setOnClickListener(proceedListener);
    }

    @Override
    public SignUpDataHolder getDataHolder() {
        return dataHolder;
    }

    @Override
    public String getFooterButtonTitle() {
        return context.getString(R.string.risk_warning_final_confirmation_proceed);
    }

    /**
     * The button fires no events: it runs the screen's own action.
     */
    @Override
    public void setUIEventPerformer(UIEventPerformer performer) {
    }
}
