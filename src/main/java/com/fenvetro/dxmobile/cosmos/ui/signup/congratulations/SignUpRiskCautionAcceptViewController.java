/*
 * Variant of the sign-up congratulations controller that shows a single risk-caution acceptance
 * page in its own layout and inherits the rest of its behavior from
 * SignUpCongratulationsViewController.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;

import app.resources.ResourceIds;

public class SignUpRiskCautionAcceptViewController extends SignUpCongratulationsViewController {
    /**
     * Package-private, so only code in this package can create it.
     */
    SignUpRiskCautionAcceptViewController(Context context) {
        super(context);
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[] {
                new SignUpRiskCautionAcceptViewHolder(getContext(), view, SignUpRiskCautionAcceptViewController.this)
        };
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.signUpRiskCautionAcceptLayout;
    }

}
