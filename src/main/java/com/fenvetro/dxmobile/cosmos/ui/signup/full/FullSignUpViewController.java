/*
 * Runs the multi-step full registration screen, keeping its progress, score level and request data
 * in a FullSignUpDataHolder that is looked up from the app on every access. onStart loads sign-up
 * info and TIN validation patterns, and creates the company change manager that each next-step
 * request needs. Each next step sends a clone of the sign-up TO to the gateway. Its response can
 * switch the partner company or the country, which reloads localizations before the pager moves
 * on. The finish request branches on the returned score level. It can show a low-score or risk
 * dialog, sign a risk statement and finish again, or close the fragment toward an account switch
 * or the congratulation screen.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.IndicationViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.actions.CosmosClientSignatureAction;
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder;
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpAction;
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpInfoAction;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsCloseScreenEvent;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.freeform.FMTinCodeValidators;
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder;
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction;
import com.fenvetro.dxmobile.cosmos.rest.localizations.actions.GetLocalizationsAction;
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFullSignUpFragment;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageUtils;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpCompanyChangeManager;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpFooterViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpUtils;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpViewController;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.listeners.SignUpDataSendListener;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.StringIds;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.adapters.DataHolders;

/**
 * The controller is passed as the listener when onStart asks the brand provider for the company
 * change manager.
 */
public class FullSignUpViewController extends SignUpViewController implements SignUpDataSendListener {

    /**
     * Stays null until onStart runs, and processSignUpNextStepEvent dereferences it, so next-step
     * events must not arrive before onStart.
     */
    private SignUpCompanyChangeManager companyChangeManager;

    /**
     * Lambda target used to hide the progress indication once continueRegistrationWith has
     * finished a step change.
     */
    private interface ExecutionCallbacks {
        void onFinish();
    }

    public FullSignUpViewController(Context context) {
        super(context);
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        // The pager holder and the footer are given this same button instance.
        FullSignUpNextBtn nextBtnView = new FullSignUpNextBtn(getApp(), getDataHolder());
        return new GenericViewHolder[]{
                getApp().getBrandSignUpDataProvider().getFullSignUpViewPagerHolder(getContext(), root, this, nextBtnView),
                new SignUpFooterViewHolder(getContext(), root, this, nextBtnView)
        };
    }

    /**
     * Always returns true, so the back press is consumed on every path, including when the final
     * step blocks it.
     */
    @Override
    public boolean onBackPressed() {
        if (isBackDisabledForMidScoreOnLastStep()) {
            return true;
        }
        // Clearing the flag means a later partner company change will show its popup again, since
        // updatePartnerCompanyOf only skips the popup when this flag is set.
        getDataHolder().setCompanyChangeConfirmed(false);
        CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
        // Step 0 gets a fixed label; any other step gets a label formatted with the 1-based step
        // number, so internal step 2 is reported as 3.
        String label = getDataHolder().getSignUpStep() == 0
                ? getApp().getString(StringIds.eh_registration_02_custom_event_name_7_param_label_1)
                : getApp().getString(StringIds.eh_registration_02_custom_event_name_7_param_label_14,
                getDataHolder().getSignUpStep() + 1);
        analyticsManager.trackEventsHubEvent(
                getApp().getString(StringIds.eh_registration_02_action_message),
                getApp().getString(StringIds.trace_full_registration),
                label,
                null
        );
        // When the base implementation returns false, the fragment is closed with its own request
        // code instead.
        if (!super.onBackPressed()) {
            getPerformer().fireEvent(new CloseFragmentEvent(FullSignUpViewController.this,
                    CosmosFullSignUpFragment.class.getName(), true, 8198));
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must be created here, before any next-step event, because processSignUpNextStepEvent
        // reads this manager.
        companyChangeManager = getApp().getBrandSignUpDataProvider().getSignUpCompanyChangeManager(getApp(),
                getContext(), getDataHolder(), this);
        // This default indication stays up until the nested user-info listener below hides it.
        getIndicationManager().showDefaultIndication();
        getApp().getVendorFactory().getAnalyticsManager().tracePerformance(getApp().getString(StringIds.trace_full_registration), true, null);

        // On sign-up info, the allowed countries list is refreshed and the TO returned by change()
        // becomes the held sign-up TO. Then user info is requested so the page content can be
        // built.
        final MarketsSignUpInfoAction signUpInfoAction = new MarketsSignUpInfoAction(getContext(),
                null, new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                SignUpInfoResponse signUpInfo = (SignUpInfoResponse) liveObject.getCurrent();
                Countries.updateAllowedCountriesList(getContext(), signUpInfo.getMarketsSignUpTO().getAllowedCountries());
                // The held TO is replaced here, so anything read from the data holder before this
                // callback still sees the previous TO.
                getDataHolder().setSignUpTO((MarketsSignUpTO) signUpInfo.getMarketsSignUpTO().change());

                // The listener is registered before requestStateMachineUpdate is called, so the
                // update it triggers is not missed.
                UserInfoLO.getInstance(getApp().getRegistry()).addLiveObjectListener(
                        new SimpleLiveObjectListener() {
                            @Override
                            public void dataChanged(LiveObject liveObject) {
                                // Removing itself first makes this a one-shot listener, so later
                                // user-info updates do not rebuild the page or end the trace
                                // again.
                                UserInfoLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(this);
                                getDataHolder().updatePageContent();
                                // Guarded, so an indication already hidden elsewhere is not hidden
                                // twice.
                                if (getIndicationManager().isIndicationShown()) {
                                    getIndicationManager().hideDefaultIndication();
                                }
                                // Ends the performance trace started just above, naming the
                                // current step 1-based.
                                String action = getApp().getString(StringIds.trace_full_registration_step,  getDataHolder().getSignUpStep() + 1);
                                getApp().getVendorFactory().getAnalyticsManager().tracePerformance(getApp().getString(StringIds.trace_full_registration), false, action);
                            }
                        });
                UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
            }
        });

        // Started without waiting for it, so the TIN validator request below runs alongside the
        // sign-up info request.
        signUpInfoAction.execute();
        final FreeFormAction freeFormAction = new FreeFormAction(new AndroidActionData(getContext(), getPerformer()),
                new SimpleLiveObjectListener() {
                    @Override
                    public void dataChanged(LiveObject liveObject) {
                        FreeFormResponse freeFormResponse = (FreeFormResponse) liveObject.getCurrent();
                        // Only an error-free response is parsed. Its body is a JSON object whose
                        // keys are codes and whose values are patterns, so a body of {"XX":"p1"}
                        // yields a map of XX to p1. The LinkedHashMap keeps the order in which the
                        // iterator returned the keys.
                        if (freeFormResponse.getErrorTO() == ErrorTO.EMPTY) {
                            Map<String, String> tinValidators = new LinkedHashMap<>();
                            try {
                                JSONObject validators = new JSONObject(freeFormResponse.getBody());
                                Iterator<String> iterator = validators.keys();
                                while (iterator.hasNext()) {
                                    String code = iterator.next();
                                    // optString turns a non-string value into its string form
                                    // instead of failing.
                                    String pattern = validators.optString(code);
                                    tinValidators.put(code, pattern);
                                }
                                FMTinCodeValidators.updateTinValidators(tinValidators);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        freeFormAction.setRequestPath("{fxclient.url}/fxclient5/controllers/registration/tin/validations").execute();
    }

    @Override
    protected void processSignUpFinishEvent() {
        // Returns early while the progress dialog is showing, so a repeated finish event does not
        // send a second finish request.
        if (progress != null && progress.isShowing()) {
            return;
        }
        MarketsSignUpTO signUpTO = getDataHolder().getSignUpTO();
        showIndicationOf();
        // The step is written onto the held TO itself, and the request is given a clone made after
        // that.
        signUpTO.setSignUpStep(SignUpUtils.getStep(getDataHolder()));
        new MarketsSignUpAction(getContext(), getPerformer(),
                new IndicationViewController.SimpleIndicationActionListener() {
                    @Override
                    public void dataChanged(LiveObject liveObject) {
                        MarketsSignUpActionResponseTO response = (MarketsSignUpActionResponseTO) liveObject.getCurrent();
                        hideIndicationOf();
                        PropertiesDataHolder propertiesDataHolder = getApp().getProperties();
                        if (response.getError().isEmpty()) {
                            // For LOW with registration not yet finished, a dialog is shown, and
                            // its continue button calls triggerFinishSignUp. That sets
                            // registrationFinished, so a later LOW response with the flag set
                            // takes the finished branch and closes or switches instead of showing
                            // the dialog again.
                            if (response.getScoreLevel().equals(MarketsScoreLevelEnum.LOW)) {
                                if (signUpTO.isRegistrationFinished()) {
                                    if (isForceSwitchRequired(response)) {
                                        forceSwitchAccount(response);
                                    } else {
                                        // The same feature flag picks the close request code here
                                        // and picks the reject dialog below.
                                        if (propertiesDataHolder.isFeatureEnabled("spanish_regulation.reject.low_score.enabled")) {
                                            getPerformer().fireEvent(new CloseFragmentEvent(this, CosmosFullSignUpFragment.class.getName(),
                                                    false, 8208));
                                        } else {
                                            getPerformer().fireEvent(new CloseFragmentEvent(this, CosmosFullSignUpFragment.class.getName(),
                                                    false, 8197));
                                        }
                                    }
                                } else {
                                    if (propertiesDataHolder.isFeatureEnabled("spanish_regulation.reject.low_score.enabled")) {
                                        showRejectLowScoreDialog();
                                    } else {
                                        showLowScoreDialog();
                                    }
                                }
                            } else if (response.getScoreLevel().equals(MarketsScoreLevelEnum.MEDIUM)
                                    && !getDataHolder().getRegistrationModel().isRiskAccepted()) {
                                // A non-empty statement text, or a statement marked empty, lets
                                // the risk be accepted and signed without a dialog. Otherwise the
                                // new risk-warning flag accepts it without signing. Only when
                                // neither applies does the user see the risk dialog.
                                if (!getDataHolder().getRiskWarningTypeStatementText().isEmpty() || getDataHolder().isRiskWarningTypeStatementEmpty()) {
                                    getDataHolder().getRegistrationModel().setRiskAccepted(true);
                                    sendRiskWarningSignature();
                                    triggerFinishSignUp();
                                } else if (propertiesDataHolder.isFeatureEnabled("full-registration.risk-warning.new.enabled")) {
                                    getDataHolder().getRegistrationModel().setRiskAccepted(true);
                                    triggerFinishSignUp();
                                } else {
                                    showRiskDialog();
                                }
                            } else if ((!response.getScoreLevel().equals(MarketsScoreLevelEnum.HIGH) || signUpTO.isRegistrationFinished())) {
                                CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
                                analyticsManager.getFirebaseAnalyticsBuilder()
                                        .withName(getContext().getString(StringIds.eh_step_completed_custom_event_name, getDataHolder().getSignUpStep() + 1))
                                        .withParam("item_name", getDataHolder().getScreenItem(getDataHolder().getSignUpStep()).getGAStepNameId())
                                        .logEvent();
                                analyticsManager.trackFullRegistrationSuccess();
                                if (isForceSwitchRequired(response)) {
                                    forceSwitchAccount(response);
                                } else {
                                    openCongratulationScreen(response);
                                }
                            } else {
                                // This else is HIGH before finishing. The risk statement is signed
                                // only when the risk-warning feature is on and either confirmation
                                // editing is off or a statement text exists; the finish request is
                                // sent again either way.
                                if (propertiesDataHolder.isFeatureEnabled("full_registration.risk_warning.enabled")
                                        && (!propertiesDataHolder.isFeatureEnabled("full_registration.risk_warning.confirmation_edit.enabled")
                                        || !getDataHolder().getRiskWarningTypeStatementText().isEmpty())) {
                                    sendRiskWarningSignature();
                                }
                                triggerFinishSignUp();
                            }
                            // Every successful branch ends by pushing the current user info to all
                            // view holders.
                            final UserInfoResponse ui = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
                            for (GenericViewHolder holder : getViewHolders()) {
                                holder.setDataFromObject(ui);
                            }
                        } else {
                            // Any server error sends the user back to the first step after showing
                            // the message.
                            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(response.getError());
                            getDataHolder().goToFirstSignUpStep();
                        }
                    }
                }, (MarketsSignUpTO) signUpTO.clone()).execute();
    }

    /**
     * Unlike the finish path, the step is set only on the clone, so the held TO is left unchanged
     * here.
     */
    @Override
    protected void processSignUpNextStepEvent() {
        MarketsSignUpTO requestData = (MarketsSignUpTO) getDataHolder().getSignUpTO().clone();
        requestData.setSignUpStep(SignUpUtils.getStep(getDataHolder()));
        getApp().getVendorFactory().getAnalyticsManager().tracePerformance(getApp().getString(StringIds.trace_full_registration), true, null);
        // Goes through the company change manager when the customer pre-selects a company or
        // company change is enabled; otherwise the clone goes straight to sendDataToGateway.
        if (companyChangeManager.isCustomerPreSelectCompany() || companyChangeManager.isCompanyChangedEnabled()) {
            companyChangeManager.sendCountryToGateway(requestData);
        } else {
            sendDataToGateway(requestData);
        }
    }

    @Override
    protected void processSignUpPreviousStepEvent() {
        // When goToPreviousSignUpStep returns false, the whole screen is closed instead of moving
        // back.
        if (!getDataHolder().goToPreviousSignUpStep()) {
            getPerformer().fireEvent(new MarketsCloseScreenEvent(FullSignUpViewController.this));
        }
    }

    @Override
    public void sendDataToGateway(final MarketsSignUpTO clone) {
        new MarketsSignUpAction(getContext(), getPerformer(),
                new IndicationViewController.SimpleIndicationActionListener() {
                    @Override
                    public void dataChanged(LiveObject liveObject) {
                        final MarketsSignUpActionResponseTO response = (MarketsSignUpActionResponseTO) liveObject.getCurrent();
                        AnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
                        // The step-completed event is logged before the error check, so it is also
                        // sent for responses that carry an error.
                        analyticsManager.getFirebaseAnalyticsBuilder()
                                .withName(getContext().getString(StringIds.eh_step_completed_custom_event_name, getDataHolder().getSignUpStep() + 1))
                                .withParam("item_name", getDataHolder().getScreenItem(getDataHolder().getSignUpStep()).getGAStepNameId())
                                .logEvent();

                        if (ErrorTO.EMPTY.equals(response.getError())) {
                            getDataHolder().setScoreLevel(response.getScoreLevel());
                            // True only when the response names a non-empty partner company that
                            // differs from the held one. For example, a held name "A" and a
                            // response of "B" count as a change, while a response of "" never
                            // does.
                            final boolean isCompanyChanged = !TextUtils.isEmpty(response.getPartnerCompanyName())
                                    && !getDataHolder().getPartnerCompanyName().equals(response.getPartnerCompanyName());
                            getDataHolder().setCompanyChanged(isCompanyChanged);
                            showIndicationOf();
                            // Because of short-circuit evaluation, the country wrapper is not
                            // updated when the company changed. Localizations are reloaded before
                            // continuing whenever the company or the country changed.
                            if (isCompanyChanged || getDataHolder().getCountryValueWrapper().updateValue(clone.getCountry())) {
                                requestLocalizations(() -> {
                                    if (isCompanyChanged) {
                                        updatePartnerCompanyOf(response);
                                        // On the first step, properties are re-initialised for the
                                        // new company, and the step change waits until they report
                                        // ready.
                                        if (isFirstStep()) {
                                            getDataHolder().getProperties().initProperties();
                                            getDataHolder().getProperties().addPropertiesReadyListener(() ->
                                                    continueRegistrationWith(response, () -> hideIndicationOf()));
                                        } else {
                                            continueRegistrationWith(response, () -> hideIndicationOf());
                                        }
                                    } else {
                                        continueRegistrationWith(response, () -> hideIndicationOf());
                                    }
                                });
                            } else {
                                continueRegistrationWith(response, () -> hideIndicationOf());
                            }
                        } else {
                            // On error the user stays on the current step, and the performance
                            // trace started for this step is ended with an error label.
                            getDataHolder().goToCurrentSignUpStep();
                            Log.e("badData", "Error on server side");
                            analyticsManager.tracePerformance(getApp().getString(StringIds.trace_full_registration), false, "Error on server side");
                        }
                    }
                }, clone).execute();
    }

    @Override
    protected void processSocialSignInEvent(SocialSignUpFinishEvent event) {
        // NOP Full SignUp doesn't use SocialSignIn
    }

    @Override
    protected FullSignUpDataHolder getDataHolder() {
        // Fetched from the app on every call rather than cached, so every method of this
        // controller works on the same shared holder.
        return DataHolders.Companion.getFullSignUpDataHolder(getApp());
    }

    private boolean isFirstStep() {
        return getDataHolder().getSignUpStep() == 0;
    }

    private void continueRegistrationWith(MarketsSignUpActionResponseTO response,
                                          final ExecutionCallbacks callback) {
        // Leaving step 0 always re-initialises properties, including after the first-step company
        // change path has already done so.
        if (getDataHolder().getSignUpStep() == 0) {
            getDataHolder().getProperties().initProperties();
        }

        // If the next page is the final confirmation and the score is LOW, registration is
        // finished at once without advancing. For example, with the confirmation page at position
        // 5 and current step 4, 4 + 1 equals 5, so a LOW response fires SignUpFinishEvent.
        if (getDataHolder().getSignUpStep() + 1 == getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_FINAL_CONFIRMATION_TITLE)
                && response.getScoreLevel().equals(MarketsScoreLevelEnum.LOW)) {
            onEvent(new SignUpFinishEvent(FullSignUpViewController.this));
            callback.onFinish();
        } else {
            // Otherwise a one-shot user-info listener rebuilds the page content, runs the callback
            // to hide the indication, and only then advances the pager one step.
            UserInfoLO.getInstance(getApp().getRegistry()).addLiveObjectListener(new SimpleLiveObjectListener() {
                @Override
                public void dataChanged(final LiveObject liveObject) {
                    UserInfoLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(this);
                    getDataHolder().updatePageContent();
                    callback.onFinish();
                    getDataHolder().goToNextSignUpStep();
                }
            });
            UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
        }
    }

    private void triggerFinishSignUp() {
        // The flag is set on the held TO, which processSignUpFinishEvent clones into its request,
        // before the finish event is fired.
        getDataHolder().getSignUpTO().setRegistrationFinished(true);
        onEvent(new SignUpFinishEvent(this));
    }

    private boolean isForceSwitchRequired(MarketsSignUpActionResponseTO response) {
        // All three must hold. A response with the switch flag, a non-empty account id and HIGH
        // returns true; the same response with MEDIUM returns false.
        return response.isSwitchTradingAccount() && !TextUtils.isEmpty(response.getTradingAccountId())
                && response.getScoreLevel() == MarketsScoreLevelEnum.HIGH;
    }

    private void forceSwitchAccount(MarketsSignUpActionResponseTO signUpActionResponseTO) {
        // Stores the server-requested account id and switch flag in the shared holder before
        // closing the fragment, so they are in place when the close event fires.
        // openCongratulationScreen stores the same values but closes with a different request
        // code.
        SwitchAccountDataHolder switchAccountDataHolder = getApp().getSharedDataHolder(SwitchAccountDataHolder.class);
        switchAccountDataHolder.setTradingAccountIdRequestedByServer(signUpActionResponseTO.getTradingAccountId());
        switchAccountDataHolder.setSwitchTradingAccountRequestedByServer(signUpActionResponseTO.isSwitchTradingAccount());
        getPerformer().fireEvent(new CloseFragmentEvent(FullSignUpViewController.this, CosmosFullSignUpFragment.class.getName(),
                true, 8201));
    }

    /**
     * The callback may be null; it runs only after the fetched localizations have been parsed.
     */
    private void requestLocalizations(final Runnable onFinishCallback) {
        new GetLocalizationsAction(getApp())
                .withParseFinishListener(() -> {
                    if (onFinishCallback != null) {
                        onFinishCallback.run();
                    }
                }).execute();
    }

    private void openCongratulationScreen(MarketsSignUpActionResponseTO signUpActionResponseTO) {
        SwitchAccountDataHolder switchAccountDataHolder = getApp().getSharedDataHolder(SwitchAccountDataHolder.class);
        switchAccountDataHolder.setTradingAccountIdRequestedByServer(signUpActionResponseTO.getTradingAccountId());
        switchAccountDataHolder.setSwitchTradingAccountRequestedByServer(signUpActionResponseTO.isSwitchTradingAccount());
        getPerformer().fireEvent(new CloseFragmentEvent(FullSignUpViewController.this, CosmosFullSignUpFragment.class.getName(),
                true, 8200));
    }

    private void updatePartnerCompanyOf(MarketsSignUpActionResponseTO response) {
        // The popup is suppressed once the user has confirmed the company change; onBackPressed
        // clears that confirmation.
        if (!getDataHolder().isCompanyChangeConfirmed()) {
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                    Utils.fromHtml(getApp().getLocalizationService()
                            .getCompanyChangedPopupText(getCompanyDisplayName(response.getPartnerCompanyName()))));
        }
        // Written to both the holder and the TO, so the next comparison in sendDataToGateway sees
        // the new name and later requests carry it.
        getDataHolder().setPartnerCompanyName(response.getPartnerCompanyName());
        getDataHolder().getSignUpTO().setPartnerCompanyName(response.getPartnerCompanyName());
    }

    /**
     * Shown and hidden in pairs with the same DEFAULT_P2 type around sign-up requests.
     */
    private void showIndicationOf() {
        getIndicationManager().showIndication(DefaultIndicationTypes.DEFAULT_P2);
    }

    private void hideIndicationOf() {
        getIndicationManager().hideIndication(DefaultIndicationTypes.DEFAULT_P2);
    }

    private void showLowScoreDialog() {
        // The positive button is "back" and only dismisses the dialog, leaving the user on the
        // current step.
        DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> dialog.dismiss();

        // Continue registration
        DialogInterface.OnClickListener negativeButtonClickHandler = (dialog, which) -> {
            // The negative button is "continue": it accepts the risk and finishes registration.
            getDataHolder().getRegistrationModel().setRiskAccepted(true);
            triggerFinishSignUp();
        };
        // When display is not allowed, no dialog appears and nothing further happens on this path.
        if (MessageDisplayer.isDisplayAllowed(getContext())) {
            DialogBuilder dialogBuilder = getApp()
                    .getVendorFactory()
                    .newDefaultMessageDisplayer(getContext())
                    .getDialogBuilder();
            dialogBuilder.setMessage(StringIds.low_score_popup_message);
            // The back button is left out entirely when the hide-final-back flag is on, leaving
            // continue as the only choice.
            if (!getApp().getProperties().isFeatureEnabled("full_registration.low_score.hide_final_back.enabled")) {
                dialogBuilder
                        .setPositiveButtonMessage(StringIds.low_score_popup_back)
                        .setPositiveButtonClickHandler(positiveButtonListener);
            }
            // Neither an outside touch nor the back key can dismiss it, so the user must press one
            // of the buttons.
            dialogBuilder
                    .setNegativeButtonMessage(StringIds.low_score_popup_continue)
                    .setNegativeButtonClickHandler(negativeButtonClickHandler)
                    .setHideTouchOutside(false)
                    .setCancelable(false)
                    .build()
                    .show();
        }
    }

    /**
     * Like the low-score dialog, but with a localized HTML message and only the continue button.
     */
    private void showRejectLowScoreDialog() {
        DialogInterface.OnClickListener negativeButtonClickHandler = (dialog, which) -> {
            getDataHolder().getRegistrationModel().setRiskAccepted(true);
            triggerFinishSignUp();
        };
        if (MessageDisplayer.isDisplayAllowed(getContext())) {
            DialogBuilder dialogBuilder = getApp()
                    .getVendorFactory()
                    .newDefaultMessageDisplayer(getContext())
                    .getDialogBuilder();
            dialogBuilder.setMessage(Utils.fromHtml(getApp()
                    .getLocalizationService()
                    .getTextForKey("spanish_regulation_reject_text")));
            dialogBuilder
                    .setNegativeButtonMessage(StringIds.low_score_popup_continue)
                    .setNegativeButtonClickHandler(negativeButtonClickHandler)
                    .setHideTouchOutside(false)
                    .setCancelable(false)
                    .build()
                    .show();
        }
    }

    private void showRiskDialog() {
        // The indication stays up until the leverage response arrives.
        showDefaultIndication();
        new LeverageAction(getContext(), null, new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                hideDefaultIndication();

                CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
                // Continue registration
                DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> {
                    analyticsManager.trackEventsHubEvent(
                            StringIds.eh_registration_02_action_message,
                            StringIds.eh_registration_02_custom_event_name_6,
                            StringIds.eh_registration_02_custom_event_name_6_param_label_9,
                            null);
                    getDataHolder().getRegistrationModel().setRiskAccepted(true);
                    triggerFinishSignUp();
                };

                // Do not continue
                DialogInterface.OnClickListener negativeButtonClickHandler = (dialog, which) -> {
                    analyticsManager.trackEventsHubEvent(
                            StringIds.eh_registration_02_action_message,
                            StringIds.eh_registration_02_custom_event_name_6,
                            StringIds.eh_registration_02_custom_event_name_6_param_label_2,
                            null);
                    dialog.dismiss();
                };
                // Tracks that the risk dialog was shown, separately from the continue and cancel
                // events.
                analyticsManager.trackEventsHubEvent(
                        StringIds.eh_registration_02_action_message,
                        StringIds.eh_registration_02_custom_event_name_6,
                        StringIds.eh_registration_02_custom_event_name_6_param_label_1,
                        null);
                LeverageUtils.getMaxLeverageValue(((LeverageResponseTO) liveObject.getCurrent()).getLeverageList());
                String message = getApp().getLocalizationService().getTextForKey("sign_up_medium_score_risk");
                // With the hide-final-back flag on, the dialog offers only continue and cannot be
                // cancelled. Otherwise it offers both cancel and continue.
                if (getApp().getProperties().isFeatureEnabled("full_registration.medium_score.hide_final_back.enabled")) {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                            .setTitle(getContext().getString(StringIds.risk_popup_title))
                            .setMessage(Utils.fromHtml(message))
                            .setPositiveButtonMessage(getContext().getString(StringIds.risk_popup_continue))
                            .setPositiveButtonClickHandler(positiveButtonListener)
                            .setCancelable(false)
                            .build()
                            .show();
                } else {
                    // The cancel text is paired with the negative handler and the continue text
                    // with the positive handler.
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                            getContext().getString(StringIds.risk_popup_title),
                            Utils.fromHtml(message),
                            getContext().getString(StringIds.risk_popup_cancel),
                            getContext().getString(StringIds.risk_popup_continue),
                            negativeButtonClickHandler,
                            positiveButtonListener,
                            null,
                            false);
                }
            }
        }, 0L).execute();
    }

    private boolean isBackDisabledForMidScoreOnLastStep() {
        // Blocks back only on step index 5, with the hide-final-back flag on and a MEDIUM score;
        // this matches the risk dialog, which drops its cancel button under the same flag.
        return getDataHolder().getSignUpStep() == 5
                && getApp().getProperties().isFeatureEnabled("full_registration.medium_score.hide_final_back.enabled")
                && getDataHolder().getScoreLevel().equals(MarketsScoreLevelEnum.MEDIUM);
    }

    private void sendRiskWarningSignature() {
        // Sends the current risk warning statement text as the client signature.
        new CosmosClientSignatureAction(getContext(), getPerformer(), null, getDataHolder()
                .getRiskWarningTypeStatementText())
                .execute();
    }

    private String getCompanyDisplayName(String partnerCompanyName) {
        // An empty partner name returns "" without a resource lookup.
        if (partnerCompanyName.isEmpty()) {
            return "";
        }
        String packageName = getContext().getPackageName();
        // The lowercased partner name is used as a string resource name, so "XYZ" is looked up as
        // "xyz". getIdentifier returns 0 when no such resource exists.
        int identifier = getContext().getResources().getIdentifier(partnerCompanyName.toLowerCase(), "string", packageName);
        // If partner name is not found in strings use it as is
        try {
            // getString(0) throws Resources.NotFoundException, which is caught, so an unknown name
            // is returned unchanged.
            partnerCompanyName = getContext().getString(identifier);
        } catch (Resources.NotFoundException ignored) {
            // NOP
        }
        return partnerCompanyName;
    }
}
