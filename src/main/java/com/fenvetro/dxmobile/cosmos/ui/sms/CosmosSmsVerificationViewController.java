/*
 * Verifies the client's phone in two server calls: "send" posts the phone number to the send-code
 * path, and after it succeeds the code field and the verify button are enabled. "Verify" posts the
 * typed code; when it succeeds, the verification is tracked, the user's state-machine update is
 * requested, the bonus-offer flag is read and reset, and the screen closes, followed by the offers
 * screen when the flag was set. Both requests go through call, which shows a progress indication
 * and runs the success callback only when the response error equals ErrorTO.EMPTY, otherwise
 * showing the error.
 */
package com.fenvetro.dxmobile.cosmos.ui.sms;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.SpecialOffersEvent;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * Verifies the client's phone: a code is sent by SMS to the number, and the code typed back is
 * checked by the server. Once verified the user's state is asked again and the screen closes
 * (opening the bonus offers when the registration asked for that).
 */
public class CosmosSmsVerificationViewController extends DetailsViewController {

    public CosmosSmsVerificationViewController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sms_verification_layout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        return new GenericViewHolder[]{new VerificationViewHolder(getContext(), root)};
    }

    @Override
    protected CosmosApplication getApp() {
        // The narrowed return type lets the view holder reach CosmosApplication without a cast; it
        // relies on the running application being a CosmosApplication.
        return (CosmosApplication) super.getApp();
    }

    private void call(String path, MapTO params, Runnable onSuccess) {
        // Paired with hideDefaultIndication in the listener, which runs on every response, error
        // or not.
        showDefaultIndication();
        new FreeFormAction(new AndroidActionData(getContext(), getPerformer()), new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                hideDefaultIndication();
                FreeFormResponse response = (FreeFormResponse) liveObject.getCurrent();
                // Success means the response's error equals ErrorTO.EMPTY; any other error is
                // shown and onSuccess is skipped.
                if (ErrorTO.EMPTY.equals(response.getErrorTO())) {
                    onSuccess.run();
                } else {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(response.getErrorTO());
                }
            }
        }).setRequestPath(path).setParams(params).execute();
    }

    private class VerificationViewHolder extends SimpleViewHolder {

        VerificationViewHolder(Context context, View root) {
            super(context, root, CosmosSmsVerificationViewController.this);
            ViewGroup container = (ViewGroup) root;
            EditText phone = new EditText(context);
            phone.setInputType(InputType.TYPE_CLASS_PHONE);
            phone.setHint(R.string.sms_verification_phone_hint);
            // The phone field starts with the phone in the current user data and can be edited
            // before sending.
            phone.setText(UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getUserData().getPhone());
            Button send = new Button(context);
            send.setText(R.string.sms_verification_send_code);
            EditText code = new EditText(context);
            code.setInputType(InputType.TYPE_CLASS_NUMBER);
            code.setHint(R.string.sms_verification_code_hint);
            // The code field is disabled until a code has been sent.
            code.setEnabled(false);
            Button verify = new Button(context);
            verify.setText(R.string.sms_verification_verify);
            // The verify button is disabled until a code has been sent.
            verify.setEnabled(false);

            // The send button stays enabled after a success, so a new code can be asked for.
            send.setOnClickListener(v -> {
                MapTO params = new MapTO();
                // Leading and trailing spaces are trimmed before sending.
                params.put("phone", phone.getText().toString().trim());
                call("/dxmobile/phoneVerificationSendCodeCall", params, () -> {
                    CosmosSmsVerificationViewController.this.getApp().getVendorFactory().getAnalyticsManager().trackPhoneVerificationSmsSent();
                    code.setEnabled(true);
                    // These stay enabled after the first successful send.
                    verify.setEnabled(true);
                });
            });
            verify.setOnClickListener(v -> {
                MapTO params = new MapTO();
                params.put("code", code.getText().toString().trim());
                // The typed code is trimmed in the same way before the verify call.
                call("/dxmobile/phoneVerificationVerifyCodeCall", params, this::verified);
            });

            container.addView(phone);
            container.addView(send);
            container.addView(code);
            container.addView(verify);
        }

        private void verified() {
            // The outer class is named explicitly because a plain getApp call here would resolve
            // on the view holder instead.
            CosmosApplication app = CosmosSmsVerificationViewController.this.getApp();
            app.getVendorFactory().getAnalyticsManager().trackPhoneVerificationCodeApproved();
            UserInfoLO.getInstance(app.getRegistry()).requestStateMachineUpdate();
            CosmosSmsVerificationDataHolder holder = getDataHolder(CosmosSmsVerificationDataHolder.class);
            boolean showOffers = holder.isShowBonusOffersAfterPhoneVerification();
            // The flag is reset right after it is read, so the offers open at most once per
            // request.
            holder.setShowBonusOffersAfterPhoneVerification(false);
            // The close event is fired before the offers event, so the offers open after this
            // screen closes.
            getPerformer().fireEvent(new CloseFragmentEvent(this, false));
            if (showOffers) {
                getPerformer().fireEvent(new SpecialOffersEvent(this));
            }
        }
    }
}
