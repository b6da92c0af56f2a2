/*
 * Shows a risk-caution page that the user must accept with a checkbox before the inherited submit
 * flow continues. Submitting with the box checked sends CosmosRiskCautionAcceptAction, and the
 * base class's handleSubmitBtnClick is called only when that response carries no error. Submitting
 * with the box unchecked reveals an inline error, and checking the box hides it again. Cancel
 * closes this page and forces a switch to the demo account. When the base class lays out the page,
 * optional medium-score link text and partner-specific caution texts are filled in from the
 * localization service.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.actions.CosmosRiskCautionAcceptAction;
import com.fenvetro.dxmobile.cosmos.api.response.RiskCautionAcceptResponse;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class SignUpRiskCautionAcceptViewHolder extends SignUpCongratulationsBaseViewHolder {

    private Button cancelButton;
    private CheckBox riskCautionAcceptCheckBox;
    private TextView riskCautionAcceptDesc;
    private TextView riskCautionAcceptErrorField;

    public SignUpRiskCautionAcceptViewHolder(final Context context, final View view, UIEventListener parent) {
        super(context, view, parent);
        // All four views must exist in the given view, because the init methods below attach
        // listeners and texts to them straight away.
        this.cancelButton = (Button) view.findViewById(ViewIds.cancelButton);
        this.riskCautionAcceptDesc = (TextView) view.findViewById(ViewIds.riskCautionAcceptDesc);
        this.riskCautionAcceptCheckBox = (CheckBox) view.findViewById(ViewIds.riskCautionAcceptCheckBox);
        this.riskCautionAcceptErrorField = (TextView) view.findViewById(ViewIds.riskCautionAcceptErrorField);
        initCancelButton();
        initRiskCautionAcceptItems();
    }

    private void initCancelButton() {
        cancelButton.setOnClickListener(view -> switchToDemoAccount());
        cancelButton.setText(StringIds.cancelButtonText);
    }

    private void initRiskCautionAcceptItems() {
        final String riskCautionAcceptDescText = getApp().getLocalizationService().getTextForKey("risk_caution_agree");
        this.riskCautionAcceptDesc.setText(riskCautionAcceptDescText);
        // The error message embeds the same localized agreement text that is shown next to the
        // checkbox.
        this.riskCautionAcceptErrorField.setText(getContext().getString(StringIds.riskCautionAcceptError, riskCautionAcceptDescText));
        // Only checking the box reacts here, by hiding the error; unchecking leaves the error's
        // visibility as it was until the next submit.
        this.riskCautionAcceptCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                switchRiskCautionAcceptErrorVisibility();
            }
        });
    }

    private void switchRiskCautionAcceptErrorVisibility() {
        // GONE while checked and VISIBLE otherwise; when called from submit with the box
        // unchecked, this shows the error.
        this.riskCautionAcceptErrorField.setVisibility(
                riskCautionAcceptCheckBox.isChecked() ? View.GONE : View.VISIBLE
        );
    }

    @Override
    protected boolean viewHolderEnabled(UserInfoResponse userInfo) {
        // Enabled regardless of what the user info holds.
        return true;
    }

    private void switchToDemoAccount() {
        // Closes this fragment by the holder's canonical class name, then requests a forced switch
        // to the demo account.
        onEvent(new CloseFragmentEvent(SignUpRiskCautionAcceptViewHolder.class.getCanonicalName(), false));
        onEvent(new SwitchAccountRequestedEvent(this, SwitchAccountRequestedEvent.ForceSwitchAction.DEMO, true));
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.riskCautionAcceptPageLayout;
    }

    @Override
    protected int getSubmitButtonTextId() {
        return StringIds.riskCautionSubmit;
    }

    @Override
    protected void handleSubmitBtnClick(final UserInfoResponse userInfo) {
        if (riskCautionAcceptCheckBox.isChecked()) {
            new CosmosRiskCautionAcceptAction(getContext(), null, new SimpleLiveObjectListener() {
                @Override
                public void dataChanged(LiveObject object) {
                    final RiskCautionAcceptResponse response = (RiskCautionAcceptResponse) object.getCurrent();
                    // The inherited submit runs only when the acceptance response has an empty
                    // error; on an error nothing changes on screen.
                    if (response.getError().isEmpty()) {
                        SignUpRiskCautionAcceptViewHolder.super.handleSubmitBtnClick(userInfo);
                    }
                }
            }).execute();
        } else {
            switchRiskCautionAcceptErrorVisibility();
        }
    }

    @Override
    protected void initLayout(UserInfoResponse userInfo) {
        // Both steps look up their views in container.
        updateLinksView();
        updateRiskCautionTexts(userInfo);
    }

    private void updateLinksView() {
        String mediumScore = getApp().getLocalizationService().getMediumScoreScreenLeverageText();
        // The link row keeps its layout default unless localization supplies non-empty text, which
        // is rendered as HTML with clickable links.
        if (!TextUtils.isEmpty(mediumScore)) {
            View linkLayout = container.findViewById(ViewIds.mediumScoreLinkLayout);
            TextView linkText = (TextView) container.findViewById(ViewIds.mediumScoreLinkText);
            linkLayout.setVisibility(View.VISIBLE);
            linkText.setVisibility(View.VISIBLE);
            linkText.setText(Utils.fromHtml(mediumScore));
            linkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void updateRiskCautionTexts(final UserInfoResponse userInfo) {
        // Only one partner company name, matched case-insensitively, gets the localized HTML
        // message and note, and other partners keep the layout's texts; getPartnerCompanyName must
        // not be null here.
        if (userInfo.getPartnerCompanyName().equalsIgnoreCase("KEYWAY")) {
            final TextView riskCautionMessage = (TextView) container.findViewById(ViewIds.riskCautionMessage);
            final TextView riskCautionNote = (TextView) container.findViewById(ViewIds.riskCautionNote);
            riskCautionMessage.setText(Utils.fromHtml(getApp().getLocalizationService().getTextForKey("risk_caution_message")));
            riskCautionMessage.setMovementMethod(LinkMovementMethod.getInstance());
            riskCautionNote.setText(Utils.fromHtml(getApp().getLocalizationService().getTextForKey("risk_caution_note")));
        }
    }
}
