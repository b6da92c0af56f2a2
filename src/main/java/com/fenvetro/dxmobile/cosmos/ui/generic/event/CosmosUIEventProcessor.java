/*
 * Declares one handler overload per Cosmos event type, added to the markets processor. Each
 * event's processBy checks for this interface, casts to it and calls the overload for its own
 * type, so the right handler is chosen at compile time with no type switch. A true result means
 * the event was handled. A false result lets the caller offer the event elsewhere, as
 * CosmosQuizFragment.onEvent does by falling back to super.onEvent. The overloads have no default
 * bodies, so every implementer must provide all of them.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic.event;

import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.SubscriptionsSettingsRequestEvent;
import com.fenvetro.dxmobile.cosmos.events.ListItemSelectedEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizNextStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizPreviousStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizStatusChangedEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.OpenAlertEditorEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.QuestionMarkDialogEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.RequestQuotesEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.SubmitAlertEvent;
import com.fenvetro.dxmobile.cosmos.events.RequestInstrumentAlertsEvent;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.events.QuestionnaireNextStepEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.AddMethodActionEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.BrowseWithdrawalDocumentEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalInfoEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.RevokeMethodActionEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.TradingInstrumentsListView;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.events.AlertIndicatorClickEvent;
import com.fenvetro.dxmobile.cosmos.events.BonusOffersRequestEvent;
import com.fenvetro.dxmobile.cosmos.events.CheckLiveChatGroupEvent;
import com.fenvetro.dxmobile.cosmos.events.ExternalUriEvent;
import com.fenvetro.dxmobile.cosmos.events.FetchCommentariesFeedEvent;
import com.fenvetro.dxmobile.cosmos.events.FetchCompanyLocalizationsEvent;
import com.fenvetro.dxmobile.cosmos.events.FetchDepositAmountsEvent;
import com.fenvetro.dxmobile.cosmos.events.FetchDepositBonusesEvent;
import com.fenvetro.dxmobile.cosmos.events.FetchNewsFeedEvent;
import com.fenvetro.dxmobile.cosmos.events.HideProgressEvent;
import com.fenvetro.dxmobile.cosmos.events.OpenContactUsEvent;
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent;
import com.fenvetro.dxmobile.cosmos.events.OpenHomeScreenEvent;
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent;
import com.fenvetro.dxmobile.cosmos.events.RateUsEvent;
import com.fenvetro.dxmobile.cosmos.events.ShowProgressEvent;
import com.fenvetro.dxmobile.cosmos.events.UpdateUserInfoRequestEvent;
import com.fenvetro.dxmobile.cosmos.platform.settings.events.GetPlatformSettingsEvent;
import com.fenvetro.dxmobile.cosmos.platform.settings.ui.UpdateUserSettingEvent;
import com.fenvetro.dxmobile.cosmos.ui.auth.CosmosSuccessfulLoginEvent;
import com.fenvetro.dxmobile.cosmos.ui.bonus.OpenPendingBonusEvent;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.ApmDepositSuccessEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.CreditCardDepositSuccessEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositErrorEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.FirstDepositBonusEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenCustomAmountFragmentEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenFirstDepositCysecEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.SpecialOffersEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.OpenElectiveProfessionalDescEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.OpenElectiveProfessionalLastPageEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.ChangePasswordRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.LeverageRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.SubscriptionServiceRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.FetchManageAccountsDataEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.ManageAccountsCreateAccountEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.ManageAccountsDepositEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerDemoScreenClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerVerifyCreditCardClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BonusQuestionClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.CheckVerifyAccountEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.DemoToRealSuggestionEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.OpenPositionRiskWarningEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowChartPromptEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowInfoPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowNoDepositPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseFinishedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseStartedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.OpenPdfDocumentEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpNextPressedEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpNextStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpPreviousStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.CancelWithdrawalRequestEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalHistoryEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenMakeWithdrawalEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenManageWithdrawalEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenWithdrawalHistoryEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.SubmitWithdrawalRequestEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.WithdrawalDocumentUploadedEvent;

/**
 * Handlers of the Cosmos events (trading screen, deposit, bonuses, settings, sign-up steps,
 * withdrawal) on top of the markets ones; each returns true when it handled the event.
 */
public interface CosmosUIEventProcessor extends MarketsUIEventProcessor {

    /**
     * Adding an event type means adding an overload here plus a processBy in the event that calls
     * it; an event whose processBy has no matching overload does not compile.
     */
    boolean process(AlertIndicatorClickEvent event);

    /**
     * Reached from SuccessInterceptor once a cashier path contains "/success"; the event carries
     * no data.
     */
    boolean process(ApmDepositSuccessEvent event);

    boolean process(BannerClickedEvent event);

    boolean process(BannerDemoScreenClickedEvent event);

    boolean process(BannerVerifyCreditCardClickedEvent event);

    boolean process(BonusOffersRequestEvent event);

    boolean process(BonusQuestionClickedEvent event);

    boolean process(CancelWithdrawalRequestEvent event);

    boolean process(ChangePasswordRequestEvent event);

    boolean process(CheckLiveChatGroupEvent event);

    boolean process(CheckVerifyAccountEvent event);

    boolean process(CosmosSuccessfulLoginEvent event);

    /**
     * Reached from SafeChargeSuccessInterceptor; the event's url is the full result page, query
     * included.
     */
    boolean process(CreditCardDepositSuccessEvent event);

    boolean process(DemoToRealSuggestionEvent event);

    /**
     * Shared by ErrorInterceptor, SafeChargeErrorInterceptor and SafeChargeDeclinedInterceptor, so
     * the event does not say which failure page was hit.
     */
    boolean process(DepositErrorEvent event);

    /**
     * The amount and account arrive as strings that default to "" but may be null if a setter was
     * given null; bonus approval defaults to false.
     */
    boolean process(DepositUrlRequestEvent event);

    /**
     * Among others, PDFUrlInterceptor sends this with the parsed uri of a PDF link found on a
     * cashier page.
     */
    boolean process(ExternalUriEvent event);

    boolean process(FetchCommentariesFeedEvent event);

    boolean process(FetchCompanyLocalizationsEvent event);

    boolean process(FetchDepositAmountsEvent event);

    boolean process(FetchDepositBonusesEvent event);

    boolean process(FetchManageAccountsDataEvent event);

    boolean process(FetchNewsFeedEvent event);

    /**
     * The event is data-free; the handler must get any bonus data from elsewhere.
     */
    boolean process(FirstDepositBonusEvent event);

    boolean process(GetPlatformSettingsEvent event);

    boolean process(GetWithdrawalHistoryEvent event);

    boolean process(HideProgressEvent event);

    boolean process(LeverageRequestEvent event);

    boolean process(ManageAccountsCreateAccountEvent event);

    boolean process(ManageAccountsDepositEvent event);

    boolean process(MultipleQuizzesPopupEvent event);

    boolean process(OpenContactUsEvent event);

    /**
     * Url and amount are both null when the event was built with the one-argument constructor.
     */
    boolean process(OpenCustomAmountFragmentEvent event);

    boolean process(OpenElectiveProfessionalDescEvent event);

    boolean process(OpenElectiveProfessionalLastPageEvent event);

    /**
     * The event is data-free.
     */
    boolean process(OpenFirstDepositCysecEvent event);

    boolean process(OpenFragmentEvent event);

    boolean process(OpenHomeScreenEvent event);

    boolean process(OpenMakeWithdrawalEvent event);

    boolean process(OpenManageWithdrawalEvent event);

    boolean process(OpenPdfDocumentEvent event);

    boolean process(OpenPendingBonusEvent event);

    boolean process(OpenPositionRiskWarningEvent event);

    boolean process(OpenUrlEvent event);

    boolean process(OpenWithdrawalHistoryEvent event);

    boolean process(PendingBonusRequestEvent event);

    boolean process(RateUsEvent event);

    boolean process(ShowChartPromptEvent event);

    boolean process(ShowInfoPopupEvent event);

    boolean process(ShowMCPopupEvent event);

    boolean process(ShowNoDepositPopupEvent event);

    boolean process(ShowPreRegistrationPopupEvent event);

    boolean process(ShowProgressEvent event);

    boolean process(ShowQuizPopupEvent event);

    boolean process(ShowcaseFinishedEvent event);

    boolean process(ShowcaseStartedEvent event);

    boolean process(SignUpFinishEvent event);

    boolean process(SignUpNextPressedEvent event);

    boolean process(SignUpNextStepEvent event);

    boolean process(SignUpPreviousStepEvent event);

    boolean process(SocialSignUpFinishEvent event);

    /**
     * The event is data-free.
     */
    boolean process(SpecialOffersEvent event);

    boolean process(SubmitWithdrawalRequestEvent event);

    boolean process(SubscriptionServiceRequestEvent event);

    boolean process(SwitchAccountRequestedEvent event);

    /**
     * CosmosQuizFragment overrides this to set the activity title, and returns true even when no
     * activity is attached.
     */
    boolean process(UpdateActivityTitleEvent event);

    boolean process(UpdateUserInfoRequestEvent event);

    boolean process(UpdateUserSettingEvent event);

    boolean process(WithdrawalDocumentUploadedEvent event);

    boolean process(TradingInstrumentsListView.MyTradingListClickedEvent event);

    boolean process(OpenAlertEditorEvent event);

    boolean process(QuestionMarkDialogEvent event);

    boolean process(RequestQuotesEvent event);

    boolean process(SubmitAlertEvent event);

    boolean process(RequestInstrumentAlertsEvent event);

    boolean process(QuestionnaireNextStepEvent event);

    boolean process(AddMethodActionEvent event);

    boolean process(BrowseWithdrawalDocumentEvent event);

    boolean process(GetWithdrawalInfoEvent event);

    boolean process(RevokeMethodActionEvent event);

    boolean process(SubscriptionsSettingsRequestEvent event);

    boolean process(ListItemSelectedEvent event);

    boolean process(QuizFinishEvent event);

    boolean process(QuizNextStepEvent event);

    boolean process(QuizPreviousStepEvent event);

    boolean process(QuizStatusChangedEvent event);
}
