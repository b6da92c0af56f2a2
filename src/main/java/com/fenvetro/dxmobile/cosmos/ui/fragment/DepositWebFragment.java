/*
 * Hosts a web deposit page. It works out which payment provider is loaded by matching the URL host
 * against four fixed substrings, and installs that provider's URL interceptors. Events reaching
 * onEvent go first to the private processor. The processor logs the deposit result and shows one
 * of three registered dialogs. For card deposits it keeps a loading indication up, waits five
 * seconds, refreshes the card list and user state, and only then shows the card success dialog.
 * The dialog buttons lead on to document upload, a quiz popup, card verification, a retry, or
 * closing. Secure-window and screen occlusion are switched on in onCreate and back off in
 * onDestroy, which also detaches the dialog listeners and cancels the pending delayed check.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardStatusEnum;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.DepositSuccessfulEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.HideIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ShowIndicationEvent;
import com.fenvetro.dxmarket.client.ui.web.DefaultWebFragment;
import com.fenvetro.dxmarket.client.ui.web.interceptors.WebUrlInterceptor;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.CreditCardRequestEvent;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenCreditCardVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.OpenUploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.dialogs.DepositApmSuccessDialogHandler;
import com.fenvetro.dxmobile.cosmos.dialogs.DepositCCardSuccessDialogHandler;
import com.fenvetro.dxmobile.cosmos.dialogs.DepositErrorDialogHandler;
import com.fenvetro.dxmobile.cosmos.dialogs.DialogManager;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.events.ExternalUriEvent;
import com.fenvetro.dxmobile.cosmos.events.UpdateUserInfoRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.ApmDepositSuccessEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.CreditCardDepositSuccessEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositErrorEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.common.ErrorInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.common.PDFUrlInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.common.SuccessInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge.SafeChargeDeclinedInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge.SafeChargeErrorInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge.SafeChargeSuccessInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserCreditCardsLO;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.util.ArrayList;
import com.uxcam.UXCam;

import kotlin.Lazy;
import kotlin.Pair;
import app.binding.adapters.AnalyticsTracker;
import app.inject.InjectKt;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.Arrays;
import java.util.List;

public class DepositWebFragment extends DefaultWebFragment {

    @NonNull
    private static final String HOST_FRAGMENT_SAFECHARGE = "safecharge";
    @NonNull
    private static final String HOST_FRAGMENT_SOLIDPAY = "solidpay";
    @NonNull
    private static final String HOST_FRAGMENT_PRAXIS = "praxis";
    @NonNull
    private static final String HOST_FRAGMENT_TAURUSHARE = "taurushare";
    /**
     * Delay in milliseconds between a card deposit success and the run of
     * verifyCreditCardRunnable: 5000 ms, that is 5 seconds.
     */
    private static final long CHECK_CREDIT_CARD_DELAY = 5000L;
    @NonNull
    private volatile List<CreditCardTO> unapprovedCards = new ArrayList();

    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    /**
     * Makes the deposit_page analytics event fire once per fragment instance. It becomes true
     * after the first observed URL that has a recognised provider host, and the shown code never
     * resets it.
     */
    private Boolean isAnalyticsEventSent = false;

    /**
     * Null until a URL whose host contains one of the provider substrings is seen. Later matches
     * overwrite it. It supplies the method name for the deposit_result event and marks the
     * safecharge case in card success handling.
     */
    private String currentHost;

    private DepositCCardSuccessDialogHandler cCardSuccessDialogHandler;
    private DepositApmSuccessDialogHandler apmSuccessDialogHandler;
    private DepositErrorDialogHandler errorDialogHandler;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. It runs
     * verifyCreditCardRunnable after the delay, and onDestroy removes that callback.
     */
    private Handler handler = new Handler();

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getApp().getVendorFactory().getAnalyticsManager().trackDeposit();
        UserCreditCardsLO.getInstance(getApp().getRegistry()).requestUserCreditCardsUpdate();
        UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.occludeSensitiveScreen(true);
        // FLAG_SECURE stops the window content from showing in screenshots or on non-secure
        // displays while deposit details are on screen; onDestroy clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // All three dialog handlers are created and registered before their listeners are
        // attached. onDestroy sets these fields to null, which is why the delayed card check tests
        // cCardSuccessDialogHandler for null before using it.
        cCardSuccessDialogHandler = new DepositCCardSuccessDialogHandler(getContext());
        DialogManager.instance(getApp()).registerDialogHandler(cCardSuccessDialogHandler);
        apmSuccessDialogHandler = new DepositApmSuccessDialogHandler(getContext());
        DialogManager.instance(getApp()).registerDialogHandler(apmSuccessDialogHandler);
        errorDialogHandler = new DepositErrorDialogHandler(getContext());
        DialogManager.instance(getApp()).registerDialogHandler(errorDialogHandler);

        cCardSuccessDialogHandler.setDialogListener(new DialogClickListener() {
            @Override
            public void onNegativeButtonClicked(DialogInterface dialog, DialogType dialogType) {
                onEvent(new CloseFragmentEvent(DepositWebFragment.this, true));
            }

            @Override
            public void onPositiveButtonClicked(DialogInterface dialog, DialogType dialogType) {
                onEvent(new UpdateUserInfoRequestEvent(this));
                onEvent(new DepositSuccessfulEvent(this));

                // In fast mode, exactly one unapproved card is requested directly, before the
                // client check. That request is therefore sent even when verifyClient goes on to
                // open document upload or the quiz.
                boolean fastModeEnabled = getApp().getProperties().isFeatureEnabled("credit_card_verification.fast_mode.enabled");

                if (fastModeEnabled && unapprovedCards.size() == 1) {
                    onEvent(new CreditCardRequestEvent(this, unapprovedCards.get(0).getCreditCardId()));
                }

                // verifyClient returns false after it has opened document upload or the quiz
                // popup. In that case the card verification screen is not opened as well.
                if (!verifyClient()) {
                    return;
                }

                // Since && binds tighter than ||, this reads (fast and more than one card) or (not
                // fast and at least one card). With fast mode and one card, nothing opens here
                // because that card was already requested above. With fast mode off and one card,
                // the verification screen opens. With zero cards, nothing opens.
                if (fastModeEnabled && unapprovedCards.size() > 1 || !fastModeEnabled && !unapprovedCards.isEmpty()) {
                    onEvent(new OpenCreditCardVerificationEvent(this));
                }
            }
        });

        apmSuccessDialogHandler.setDialogListener(new DialogClickListener() {
            @Override
            public void onNegativeButtonClicked(DialogInterface dialog, DialogType dialogType) {
                onEvent(new CloseFragmentEvent(DepositWebFragment.this, false));
            }

            @Override
            public void onPositiveButtonClicked(DialogInterface dialog, DialogType dialogType) {
                // The result of verifyClient is ignored here, because nothing follows it in this
                // handler.
                onEvent(new DepositSuccessfulEvent(this));
                verifyClient();
            }
        });

        errorDialogHandler.setDialogListener(new DialogClickListener() {
            @Override
            public void onNegativeButtonClicked(DialogInterface dialog, DialogType dialogType) {
                onEvent(new CloseFragmentEvent(DepositWebFragment.this, false));
            }

            @Override
            public void onPositiveButtonClicked(DialogInterface dialog, DialogType dialogType) {
                // Closes the error dialog, addressed by its handler class, and then requests a
                // fresh deposit URL, so the positive button works as a retry.
                onEvent(new CloseFragmentEvent(DepositErrorDialogHandler.class, true));
                onEvent(new DepositUrlRequestEvent(DepositWebFragment.this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UXCam.occludeSensitiveScreen(false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Detaching the listeners and dropping the handlers releases their references to this
        // fragment once it is destroyed.
        cCardSuccessDialogHandler.setDialogListener(null);
        apmSuccessDialogHandler.setDialogListener(null);
        errorDialogHandler.setDialogListener(null);

        cCardSuccessDialogHandler = null;
        apmSuccessDialogHandler = null;
        errorDialogHandler = null;
        // Cancels a pending card check, so it cannot show dialogs or fire events after the
        // fragment is destroyed.
        handler.removeCallbacks(verifyCreditCardRunnable);
    }

    @Override
    public boolean onEvent(@NonNull UIEvent event) {
        // The processor is tried first and the parent only gets the event if the processor returns
        // false. Every override in processor returns true, so those four event types never reach
        // super.
        return event.processBy(processor) || super.onEvent(event);
    }

    private void sendDepositResultEvent(@NonNull String method, boolean success) {
        // Logs deposit_result with the method name and success as the string "true" or "false".
        Pair<String, String> methodPair = new Pair<>("method", method);
        Pair<String, String> successPair = new Pair<>("success", String.valueOf(success));

        analyticsManager.getValue().logEvent("deposit_result", methodPair, successPair);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int menu_id = item.getItemId();

        // The action bar home button is logged the same way as the hardware back key in onResume,
        // and the default handling still runs afterwards.
        if (menu_id == android.R.id.home) {
            getApp().getVendorFactory().getAnalyticsManager().trackDepositScreenBackBtn();
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubDepositCategory, StringIds.eventsHubDepositScreen, StringIds.eventsHubBackButton);
        }

        return super.onOptionsItemSelected(item);
    }


    /*package-*/ static StateMachineActionEnum findVerificationAction(@NonNull DepositWebFragment depositWebFragment, @NonNull UserInfoResponse userInfo) {
        return depositWebFragment.getActualVerificationAction(userInfo);
    }

    /*package-*/ static void reportDepositResult(@NonNull DepositWebFragment depositWebFragment, String host, boolean success) {
        depositWebFragment.sendDepositResultEvent(host, success);
    }

    /*package-*/ static void refreshUnapprovedCards(@NonNull DepositWebFragment depositWebFragment, @NonNull ListTO listTO) {
        depositWebFragment.updateUnapprovedCards(listTO);
    }

    /*package-*/ static boolean checkClientVerification(@NonNull DepositWebFragment depositWebFragment) {
        return depositWebFragment.verifyClient();
    }

    @Nullable
    private StateMachineActionEnum getActualVerificationAction(@NonNull UserInfoResponse userInfo) {
        // Only UPLOAD_DOCUMENTS and QUIZ are passed through; any other banner action becomes null.
        // Callers treat null as meaning no further client verification is pending.
        StateMachineActionEnum action = userInfo.getStateMachine().getBannerAction().getAction();

        return (action == StateMachineActionEnum.UPLOAD_DOCUMENTS || action == StateMachineActionEnum.QUIZ) ? action : null;
    }

    private void setupInterceptors(@NonNull List<WebUrlInterceptor> interceptors) {
        // Clearing first removes the interceptors of any previously matched provider, so only the
        // current provider's set is active.
        webClient.clearInterceptors();
        for (WebUrlInterceptor interceptor : interceptors) {
            webClient.addInterceptor(interceptor);
        }
    }

    private void updateUnapprovedCards(@NonNull ListTO listTO) {
        // Any status other than APPROVED counts as unapproved, including a null status. For
        // example, one APPROVED card and two with other statuses leave a size of 2.
        unapprovedCards.clear();
        for (CreditCardTO card : (Iterable<CreditCardTO>) listTO) {
            if (card.getStatus() != CreditCardStatusEnum.APPROVED) {
                unapprovedCards.add(card);
            }
        }
    }

    /**
     * Returns false after firing an upload-document or after-deposit quiz event. It returns true
     * when no such action is pending or when the application is null.
     */
    private boolean verifyClient() {
        CosmosApplication application = getApp();
        if (application != null) {
            UserInfoResponse userInfo = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
            StateMachineActionEnum action = getActualVerificationAction(userInfo);

            if (action == StateMachineActionEnum.UPLOAD_DOCUMENTS) {
                onEvent(new OpenUploadDocumentEvent(this));
                return false;
            } else if (action == StateMachineActionEnum.QUIZ) {
                onEvent(new ShowQuizPopupEvent(this, ShowQuizPopupEvent.PopupType.AFTER_DEPOSIT, null));
                return false;
            }
        }
        return true;
    }

    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(DepositErrorEvent event) {
            // A failed deposit is logged and tracked as rejected, and then the error dialog is
            // shown; its positive button retries with a new URL.
            reportDepositResult(DepositWebFragment.this, currentHost, false);
            getApp().getVendorFactory().getAnalyticsManager().trackDepositRejected();
            errorDialogHandler.show();
            return true;
        }

        @Override
        public boolean process(ApmDepositSuccessEvent event) {
            reportDepositResult(DepositWebFragment.this, currentHost, true);
            final UserInfoResponse userInfo = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();

            getApp().getVendorFactory().getAnalyticsManager().trackDepositSuccess(userInfo, webView.getUrl());

            final StateMachineActionEnum verificationAction = findVerificationAction(DepositWebFragment.this, userInfo);

            // Passes true when neither document upload nor the quiz is pending for the user.
            apmSuccessDialogHandler.show(verificationAction == null);

            return true;
        }

        @Override
        public boolean process(CreditCardDepositSuccessEvent event) {
            reportDepositResult(DepositWebFragment.this, currentHost, true);

            // The result was already reported above. If an indication is showing while on
            // safecharge, this is treated as a repeat success and the verification wait is not
            // started again.
            if (getIndicationManager().isIndicationShown() && currentHost.equals(HOST_FRAGMENT_SAFECHARGE)) {
                return true;
            }
            // Analytics events for deposit success
            getApp().getVendorFactory().getAnalyticsManager().trackDepositSuccess(UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo(), event.getUrl().toString());
            // indication will be auto closed after card verification
            onEvent(new ShowIndicationEvent(webView, DefaultIndicationTypes.DEFAULT));
            // The web client is told to block hiding the indication. The runnable later hides it
            // explicitly with a HideIndicationEvent.
            webClient.blockHideIndication();
            // Runs the card and state check 5 seconds after the success event.
            handler.postDelayed(verifyCreditCardRunnable, CHECK_CREDIT_CARD_DELAY);
            return true;
        }

        @Override
        public boolean process(ExternalUriEvent event) {
            // Opens the URI through ACTION_VIEW in whichever activity handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, event.getUri()));
            return true;
        }
    };

    /**
     * First requests a state machine update, then requests the cards. When the card data arrives
     * it refreshes the unapproved list, adds a one-shot user info listener and requests another
     * state update. On that update it hides the indication and shows the card dialog with the
     * pending-verification flag and the unapproved count.
     */
    private Runnable verifyCreditCardRunnable = () -> {

        if (getApp() != null) {
            final UserInfoLO instance = UserInfoLO.getInstance(getApp().getRegistry());
            instance.requestStateMachineUpdate();
            onEvent(new CreditCardRequestEvent(this, 0L, new SimpleLiveObjectListener() {
                @Override
                public void dataChanged(LiveObject liveObject) {
                    ListTO cards = ((UserCreditCardsLO) liveObject).getCreditCards().getCreditCards();

                    refreshUnapprovedCards(DepositWebFragment.this, cards);

                    // The listener is added before the update request on the next step, so the
                    // resulting data change is not missed.
                    instance.addLiveObjectListener(new SimpleLiveObjectListener() {
                        @Override
                        public void dataChanged(LiveObject liveObject) {
                            // Removing the listener first means the further update requested below
                            // does not show the dialog a second time.
                            liveObject.removeLiveObjectListener(this);

                            onEvent(new HideIndicationEvent(webView, DefaultIndicationTypes.DEFAULT));
                            // The handler is null once onDestroy has run; the dialog is then
                            // skipped.
                            if (cCardSuccessDialogHandler != null) {
                                cCardSuccessDialogHandler.show(findVerificationAction(DepositWebFragment.this, instance.getUserInfo()) == null, unapprovedCards.size());

                                instance.requestStateMachineUpdate();
                            }
                        }
                    });

                    instance.requestStateMachineUpdate();
                }
            }));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused to receive key events. The key listener returns
        // false, so back presses are still handled normally after being logged.
        requireView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                getApp().getVendorFactory().getAnalyticsManager().trackDepositScreenBackBtn();
                getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubDepositCategory, StringIds.eventsHubDepositScreen, StringIds.eventsHubBackButton);
            }
            return false;
        });

        PDFUrlInterceptor pdfUrlInterceptor = new PDFUrlInterceptor(this);
        // Each host check is a separate if, so a host containing two of the substrings ends up
        // with the last matching provider. The same PDF interceptor instance is reused across
        // swaps. For example, a host containing praxis installs the success, error and PDF
        // interceptors.
        webClient.addUrlObserver(url -> {
            if (url.getHost().contains(HOST_FRAGMENT_SAFECHARGE)) {
                currentHost = HOST_FRAGMENT_SAFECHARGE;
                setupInterceptors(Arrays.asList(new SafeChargeDeclinedInterceptor(this),
                        new SafeChargeErrorInterceptor(this),
                        new SafeChargeSuccessInterceptor(this),
                        pdfUrlInterceptor));
            }

            if (url.getHost().contains(HOST_FRAGMENT_SOLIDPAY)) {
                currentHost = HOST_FRAGMENT_SOLIDPAY;
                setupInterceptors(Arrays.asList(new SuccessInterceptor(this),
                        new ErrorInterceptor(this),
                        pdfUrlInterceptor));
            }

            if (url.getHost().contains(HOST_FRAGMENT_PRAXIS)) {
                currentHost = HOST_FRAGMENT_PRAXIS;
                setupInterceptors(Arrays.asList(new SuccessInterceptor(this),
                        new ErrorInterceptor(this),
                        pdfUrlInterceptor));
            }

            if (url.getHost().contains(HOST_FRAGMENT_TAURUSHARE)) {
                currentHost = HOST_FRAGMENT_TAURUSHARE;
                setupInterceptors(Arrays.asList(new SuccessInterceptor(this),
                        new ErrorInterceptor(this),
                        pdfUrlInterceptor));
            }

            // Fires on the first observed URL after a provider host has been recognised, with that
            // provider's name as the method.
            if (currentHost != null && !isAnalyticsEventSent) {
                Pair<String, String> methodPair = new Pair<>("method", currentHost);

                analyticsManager.getValue().logEvent("deposit_page", methodPair);

                isAnalyticsEventSent = true;
            }

        });
    }

    @Override
    public boolean isShowCustomView() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and logs screen opened. The cast assumes the host activity is an
        // AbstractActionBarActivity, whose action bar then gets the deposit custom view.
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubDepositCategory, StringIds.eventsHubDepositScreen, StringIds.eventsHubScreenOpened);
        ((AbstractActionBarActivity) requireActivity()).getActionBarHelper().setCustomView(ResourceIds.depositCustomView);
    }
}
