/*
 * Fills in the page shown once the chosen leverage is stored on the server: the final leverage
 * value, a bonus header, and a done button that closes the flow and requests a deposit. Its active
 * state follows the data holder's isLeverageUpdatedOnServer flag. setDataFromObject inflates the
 * page into the shared container when that flag turns true, and only clears isActive when it turns
 * false. While the page is active, a LeverageResponseTO sets the leverage text and picks the high
 * or medium description, and a UserInfoResponse shows or hides the bonus header. The risk-warning
 * feature property changes the button text, the medium description and the link text used.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageUtils;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class SignUpLeverageDonePageViewHolder extends SimpleViewHolder {

    /**
     * Feature property key, looked up on the application properties at each place it is used in
     * this class.
     */
    private static final String FEATURE_FULL_REGISTRATION_RISK_WARNING = "full-registration.risk-warning.new.enabled";

    private Context context;
    
    //UI components
    private LinearLayout containerLayout;
    
    /**
     * These views belong to the inflated page layout and stay null until doActiveViewHolder runs,
     * so the update methods depend on the holder being active.
     */
    private TextView 
           award_medium_header, award_high_header, 
           leverage_medium_set_to_txt, leverage_high_set_to_txt;
    
    private LinearLayout sign_up_leverage_done_btn_container;
    
    private ImageView leverage_applied_icon;
    
    private View high_user_description_view, 
          medium_user_description_view, medium_user_safecap_description_view, award_medium_user_container;
    
    private Button sign_up_leverage_done_button;

    /**
     * Says whether the page is inflated and current; it changes only through doActiveViewHolder
     * and doInActiveViewHolder.
     */
    private boolean isActive = false;
    
    public SignUpLeverageDonePageViewHolder(Context context, View view, UIEventListener perfProcessor) {
        super(context, view, perfProcessor);
        this.context = context;
        // The container and the button container come from the host view and last for the whole
        // holder; the page contents are inflated into the container later.
        containerLayout = (LinearLayout) view.findViewById(ViewIds.containerViewId);
        
        sign_up_leverage_done_button = (Button) view.findViewById(ViewIds.signUpLeverageDoneButtonId);
        sign_up_leverage_done_btn_container = (LinearLayout) view.findViewById(ViewIds.signUpLeverageDoneBtnContainerId);
    }
    
    @Override
    protected LeverageResponseTO getObjectFromUpdate(Object obj) {
        // Any other update type yields null.
        return obj instanceof LeverageResponseTO ? (LeverageResponseTO) obj : null;
    }
    
    @Override
    public void setDataFromObject(Object obj) {
        // Example: on the first update after the server stores the leverage, isActive is false, so
        // the page is inflated and the same call goes on to fill it. If the flag later turns false
        // while the page is active, the holder only clears isActive and skips the update.
        if (!isActive && getDataHolder().isLeverageUpdatedOnServer()) {
            doActiveViewHolder();
        } else if (isActive && !getDataHolder().isLeverageUpdatedOnServer()){
            doInActiveViewHolder();
            return;
        }
        // Updates are ignored while inactive, and any type other than these two is always ignored.
        if (obj instanceof LeverageResponseTO && isActive) {
            updateLeverageBody((LeverageResponseTO) obj);
        } else if (obj instanceof UserInfoResponse && isActive) {
            updateDescriptions((UserInfoResponse) obj);
        } 
    }
    
    private void updateDescriptions(UserInfoResponse userInfoResponse) {
        // Eligible only when the full-registration bonus is active in the bonus configuration and
        // the user has agreed to its terms.
        if (isEligibleForBonus(userInfoResponse)) {
            long bonusAmount = BonusUtils.getBonusAmount(userInfoResponse.getBonusMap().getBonusConfiguration(),
                    BonusType.FULL_REGISTRATION_BONUS);
            // The same header, with the amount in the account's currency format, goes to both the
            // high and the medium layouts.
            String headerDisplayText = getContext().getString(StringIds.bonusAwardHeaderFormat, getApp().getAccount().formatCurrency(bonusAmount));
            award_high_header.setText(headerDisplayText);
            award_high_header.setVisibility(View.VISIBLE);
            // The medium header's visibility is driven by its container, so only the container is
            // toggled here and in the else branch.
            award_medium_user_container.setVisibility(View.VISIBLE);
            award_medium_header.setText(headerDisplayText);
        } else {
            award_high_header.setVisibility(View.GONE);
            award_medium_user_container.setVisibility(View.GONE);
        }
    }
    
    private void updateLeverageBody(LeverageResponseTO leverageResponseTO) {
        
        // Both texts show the server-side value kept in the data holder, not a value read from the
        // response.
        leverage_high_set_to_txt.setText(getContext().getString(StringIds.leverageSetToFormat, getDataHolder().getServerLeverageValue()));
        leverage_medium_set_to_txt.setText(getContext().getString(StringIds.leverageSetToFormat, getDataHolder().getServerLeverageValue()));
        
        // The raw list size is used, disabled items included. Zero or one entry shows the medium
        // description; two or more show the high one, so a three-item list shows the high
        // description and the applied icon.
        if (leverageResponseTO.getLeverageList().size() <= 1) {
            setActiveHighLevelDescription(false);
        } else {
            setActiveHighLevelDescription(true);
        }
        
    }
    
    private boolean isEligibleForBonus(UserInfoResponse userInfoResponse) {
        return BonusUtils.isBonusActive(userInfoResponse.getBonusMap().getBonusConfiguration(), BonusType.FULL_REGISTRATION_BONUS) &&
                userInfoResponse.isRegistrationBonusTermsConditionsAgreed();
    }
    
    private void setActiveHighLevelDescription(boolean isHighLevelDescriptionActive) {
        if (isHighLevelDescriptionActive) {
            high_user_description_view.setVisibility(View.VISIBLE);
            medium_user_description_view.setVisibility(View.GONE);
            medium_user_safecap_description_view.setVisibility(View.GONE);
            leverage_applied_icon.setVisibility(View.VISIBLE);
        } else {
            high_user_description_view.setVisibility(View.GONE);
            // With the risk-warning feature on, the safe-cap text is shown instead of the plain
            // medium text and the applied icon is hidden; the view not chosen keeps whatever
            // visibility it already had.
            if (getApp().getProperties().isFeatureEnabled(FEATURE_FULL_REGISTRATION_RISK_WARNING)) {
            	leverage_applied_icon.setVisibility(View.GONE);
            	medium_user_safecap_description_view.setVisibility(View.VISIBLE);
            } else {
            	medium_user_description_view.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public void doInActiveViewHolder() {
        // Only clears the flag; the inflated views stay in the container.
        isActive = false;
    }
    
    public void doActiveViewHolder() {
        isActive = true;
        
        // Clears whatever the container held, so only this page's layout is shown.
        containerLayout.removeAllViews();
        
        // Inflated without a parent and then added to the container, so every view field below is
        // reassigned on each activation.
        View view = LayoutInflater.from(context).inflate(ResourceIds.signUpLeverageDonePageLayout, null);
        high_user_description_view = view.findViewById(ViewIds.highUserDescriptionViewId);
        award_high_header = (TextView) view.findViewById(ViewIds.awardHighHeaderViewId);
        leverage_high_set_to_txt = (TextView) view.findViewById(ViewIds.leverageHighSetToTxtViewId);
        
        award_medium_user_container = view.findViewById(ViewIds.awardMediumUserContainerViewId);
        medium_user_description_view = view.findViewById(ViewIds.mediumUserDescriptionViewId);
        medium_user_safecap_description_view = view.findViewById(ViewIds.mediumUserSafecapDescriptionViewId);
        award_medium_header = (TextView) view.findViewById(ViewIds.awardMediumHeaderViewId);
        leverage_medium_set_to_txt = (TextView) view.findViewById(ViewIds.leverageMediumSetToTxtViewId);
        
        leverage_applied_icon = (ImageView) view.findViewById(ViewIds.leverageAppliedIconViewId);
        
        containerLayout.addView(view);
        
        sign_up_leverage_done_btn_container.setVisibility(View.VISIBLE);

        boolean newRiskWarningDisplayEnabled = getApp().getProperties().isFeatureEnabled(FEATURE_FULL_REGISTRATION_RISK_WARNING);
        int leverageDoneButtonTextId = newRiskWarningDisplayEnabled ? StringIds.riskWarningDoneButtonText : StringIds.leverageDoneButtonText;
        sign_up_leverage_done_button.setText(leverageDoneButtonTextId);
        sign_up_leverage_done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing unless the leverage is already stored on the server.
                if (getDataHolder().isLeverageUpdatedOnServer()) {
                    if(getApp().getProperties().isFeatureEnabled(FEATURE_FULL_REGISTRATION_RISK_WARNING)) {
                        // With the feature on, the registration model records the risk warning as
                        // accepted before the fragment closes.
                        DataHolders.Companion.getFullSignUpDataHolder(getApp()).getRegistrationModel().setRiskAccepted(true);
                    }
                    // The close event is sent before the deposit request; the deposit event's
                    // source is this click listener, not the holder.
                    onEvent(new CloseFragmentEvent(SignUpLeverageDonePageViewHolder.this, true));
                    onEvent(new DepositRequestedEvent(this));
                }
            }
        });
        
        // Must run after addView, because the text views are looked up through the container.
        initClickableTextViews();
        
        // Registers the holder with the data holder, then sets the activity title to the
        // leverage-done title.
        getDataHolder().addListener(this);
        getPerformer().fireEvent(new UpdateActivityTitleEvent(this, context.getString(StringIds.leverageDoneTitle)));
    }
    
    private void initClickableTextViews() {

        // Three cases. With the feature on and a medium-score text available, that HTML fills the
        // medium-score view. Otherwise a non-empty account-settings description fills the
        // description view. Otherwise the default leverage links are set up. LinkMovementMethod
        // makes links inside the HTML clickable.
        if (getApp().getProperties().isFeatureEnabled(FEATURE_FULL_REGISTRATION_RISK_WARNING) &&
                !TextUtils.isEmpty(getApp().getLocalizationService().getMediumScoreScreenLeverageText())) {
                String mediumScoreScreenLeverageText = getApp().getLocalizationService().getMediumScoreScreenLeverageText();
                TextView mediumScreenTextView = (TextView) containerLayout.findViewById(ViewIds.mediumScoreLeverageTextViewId);
                mediumScreenTextView.setText(Utils.fromHtml(mediumScoreScreenLeverageText));
                mediumScreenTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (!TextUtils.isEmpty(getApp().getLocalizationService().getAccountSettingsLeverageDescriptionText())) {
                String leverageDescriptionText = getApp().getLocalizationService().getAccountSettingsLeverageDescriptionText();
                TextView leverageDescriptionTextView = (TextView) containerLayout.findViewById(ViewIds.leverageDescriptionTextViewId);
                leverageDescriptionTextView.setText(Utils.fromHtml(leverageDescriptionText));
                leverageDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
                TextView leverageDescriptionTextView = (TextView) containerLayout.findViewById(ViewIds.leverageDescriptionTextViewId);
                LeverageUtils.initLeverageLinks(leverageDescriptionTextView, getContext(), getApp().getLinksProvider());
        }
    }
    
    public SignUpLeverageDataHolder getDataHolder() {
        // Looks up the leverage data holder by class, the same lookup the selection page uses.
        return getDataHolder(SignUpLeverageDataHolder.class);
    }
    
    @Override
    protected CosmosApplication getApp() {
        // The cast assumes the running application is a CosmosApplication and throws
        // ClassCastException otherwise.
        return (CosmosApplication) super.getApp();
    }
}
