/*
 * Shows a final risk-warning confirmation screen through a details view controller. Its layout
 * gets a single view holder with a next button. On proceed, if the shared full sign-up data holder
 * validates, the controller runs a client signature action with the risk warning statement text
 * and then closes this fragment. If validation fails, the click does nothing.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.actions.CosmosClientSignatureAction;
import com.fenvetro.dxmobile.cosmos.ui.risk.warning.LoginFinalConfirmationNextBtn;
import com.fenvetro.dxmobile.cosmos.ui.risk.warning.LoginFinalConfirmationViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.risk.warning.LoginRiskWarningResources;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;
import app.resources.StringIds;

public class LoginFinalConfirmationFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.loginFinalConfirmationTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new LoginFinalConfirmationViewController(getActivity());
    }

    private class LoginFinalConfirmationViewController extends DetailsViewController {

        /**
         * The listener validates the data holder first, so both the signature action and the close
         * happen only after a successful validation.
         */
        private final View.OnClickListener proceedBtnListener = v -> {
            if (getDataHolder().validate()) {
                // Only the risk warning statement text is passed; the other two arguments are
                // null.
                new CosmosClientSignatureAction(getContext(), null, null, getDataHolder().getRiskWarningTypeStatementText()).execute();
                onEvent(new CloseFragmentEvent(LoginFinalConfirmationFragment.this, true));
            }
        };

        public LoginFinalConfirmationViewController(@NonNull Context context) {
            super(context);
        }

        @Override
        protected CosmosApplication getApp() {
            return (CosmosApplication) super.getApp();
        }

        private FullSignUpDataHolder getDataHolder() {
            // Looked up from the application on every call, so the listener and the next button
            // work on the same shared sign-up data.
            return DataHolders.Companion.getFullSignUpDataHolder(getApp());
        }
        
        @Override
        protected int getLayoutId() {
            return ResourceIds.loginFinalConfirmationLayout;
        }



        @NonNull
        @Override
        protected GenericViewHolder[] newViewHolders(@NonNull View mainScreenView) {
            // The next button gets the proceed listener and the data holder, and the single view
            // holder receives that button along with risk warning resources built from the
            // application.
            LoginFinalConfirmationNextBtn nextBtn = new LoginFinalConfirmationNextBtn(getContext(), proceedBtnListener, getDataHolder());

            return new GenericViewHolder[]{
                    new LoginFinalConfirmationViewHolder(getContext(), mainScreenView, this, nextBtn, new LoginRiskWarningResources(getApp()))
            };
        }
    }
}
