/*
 * Gives CosmosUIEventProcessor a base where every process overload passes its event, untouched, to
 * the inherited processDefault and returns that call's boolean as its own. The class has no
 * fields, and no overload calls another, so handlers can be called in any order and share nothing.
 * A subclass overrides only the overloads it acts on, and every other event type keeps going to
 * processDefault. An override that also wants the fallback can call super.process(event). Because
 * each method carries @Override and the class is not abstract, any event type added to
 * CosmosUIEventProcessor needs a matching forwarder here or this class stops compiling.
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
import com.fenvetro.dxmobile.cosmos.common.event.DefaultMarketsUIEventProcessor;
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
 * Sends every Cosmos event to processDefault, which handles none; subclasses override the
 * handlers they need.
 */
public class DefaultCosmosEventProcessor extends DefaultMarketsUIEventProcessor implements CosmosUIEventProcessor {

    /**
     * Like every overload below, this one never reads or null-checks the event, so a null or
     * unexpected event reaches processDefault exactly as given, and the caller gets whatever
     * boolean that method returns.
     */
    @Override
    public boolean process(AlertIndicatorClickEvent event) {
        return processDefault(event);
    }

    /**
     * Java picks the overload at compile time from the argument's declared type, so a deposit
     * event held in a variable of a wider type does not arrive here. Callers must pass the
     * specific event type.
     */
    @Override
    public boolean process(ApmDepositSuccessEvent event) {
        return processDefault(event);
    }

    /**
     * The three banner events each have their own overload. A subclass can therefore react to a
     * demo-screen or credit-card banner click without also taking over the plain
     * BannerClickedEvent, and the reverse holds too.
     */
    @Override
    public boolean process(BannerClickedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(BannerDemoScreenClickedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(BannerVerifyCreditCardClickedEvent event) {
        return processDefault(event);
    }

    /**
     * BonusOffersRequestEvent, BonusQuestionClickedEvent, OpenPendingBonusEvent,
     * PendingBonusRequestEvent and FirstDepositBonusEvent are spread through the class. A subclass
     * that handles bonuses must override each one it needs, because overriding one does not change
     * the route of the others.
     */
    @Override
    public boolean process(BonusOffersRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(BonusQuestionClickedEvent event) {
        return processDefault(event);
    }

    /**
     * Withdrawal events are not grouped. Cancel, history, open, submit, document upload, info and
     * the method actions each have a separate forwarder further down, and each one stays on the
     * default path until it is overridden.
     */
    @Override
    public boolean process(CancelWithdrawalRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ChangePasswordRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(CheckLiveChatGroupEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(CheckVerifyAccountEvent event) {
        return processDefault(event);
    }

    /**
     * An override replaces the processDefault result with its own boolean, and that value goes
     * back to whoever dispatched the event. Keeping the return value meaningful matters more than
     * the body.
     */
    @Override
    public boolean process(CosmosSuccessfulLoginEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(CreditCardDepositSuccessEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(DemoToRealSuggestionEvent event) {
        return processDefault(event);
    }

    /**
     * Deposit outcomes come through three overloads: DepositErrorEvent here, and
     * ApmDepositSuccessEvent and CreditCardDepositSuccessEvent above. A subclass that follows a
     * deposit to its end has to override all three, or one outcome goes unseen.
     */
    @Override
    public boolean process(DepositErrorEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(DepositUrlRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ExternalUriEvent event) {
        return processDefault(event);
    }

    /**
     * The Fetch overloads, from FetchCommentariesFeedEvent to FetchNewsFeedEvent, start no request
     * in this class. Any loading depends on processDefault or on a subclass overriding the
     * matching overload.
     */
    @Override
    public boolean process(FetchCommentariesFeedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(FetchCompanyLocalizationsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(FetchDepositAmountsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(FetchDepositBonusesEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(FetchManageAccountsDataEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(FetchNewsFeedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(FirstDepositBonusEvent event) {
        return processDefault(event);
    }

    /**
     * GetPlatformSettingsEvent and UpdateUserSettingEvent are separate overloads. Overriding the
     * read does not catch the write, and overriding the write does not catch the read.
     */
    @Override
    public boolean process(GetPlatformSettingsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(GetWithdrawalHistoryEvent event) {
        return processDefault(event);
    }

    /**
     * HideProgressEvent and ShowProgressEvent are separate forwarders, and nothing here pairs
     * them. A subclass that shows an indicator on one must also handle the other, or the indicator
     * is left however the default path leaves it.
     */
    @Override
    public boolean process(HideProgressEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(LeverageRequestEvent event) {
        return processDefault(event);
    }

    /**
     * Both manage-accounts actions and FetchManageAccountsDataEvent are independent. Overriding
     * the create or deposit action leaves the data fetch on the default path.
     */
    @Override
    public boolean process(ManageAccountsCreateAccountEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ManageAccountsDepositEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(MultipleQuizzesPopupEvent event) {
        return processDefault(event);
    }

    /**
     * The Open overloads, from OpenContactUsEvent to OpenWithdrawalHistoryEvent, cause no screen
     * change in this class. Each one is forwarded like any other event.
     */
    @Override
    public boolean process(OpenContactUsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenCustomAmountFragmentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenElectiveProfessionalDescEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenElectiveProfessionalLastPageEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenFirstDepositCysecEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenFragmentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenHomeScreenEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenMakeWithdrawalEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenManageWithdrawalEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenPdfDocumentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenPendingBonusEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenPositionRiskWarningEvent event) {
        return processDefault(event);
    }

    /**
     * OpenUrlEvent and ExternalUriEvent are distinct overloads, so a subclass that handles links
     * has to override both to catch every link request.
     */
    @Override
    public boolean process(OpenUrlEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenWithdrawalHistoryEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(PendingBonusRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RateUsEvent event) {
        return processDefault(event);
    }

    /**
     * Each popup event, from ShowChartPromptEvent to ShowQuizPopupEvent, has its own forwarder, so
     * overriding one popup does not affect the others. MultipleQuizzesPopupEvent above is separate
     * as well.
     */
    @Override
    public boolean process(ShowChartPromptEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowInfoPopupEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowMCPopupEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowNoDepositPopupEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowPreRegistrationPopupEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowProgressEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowQuizPopupEvent event) {
        return processDefault(event);
    }

    /**
     * ShowcaseStartedEvent and ShowcaseFinishedEvent arrive separately. Any state a subclass sets
     * on start is only undone if it also overrides the finish overload.
     */
    @Override
    public boolean process(ShowcaseFinishedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowcaseStartedEvent event) {
        return processDefault(event);
    }

    /**
     * The five sign-up events, including SocialSignUpFinishEvent and SignUpNextPressedEvent, are
     * independent overloads. A subclass that drives the sign-up steps must override each step
     * event it relies on.
     */
    @Override
    public boolean process(SignUpFinishEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SignUpNextPressedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SignUpNextStepEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SignUpPreviousStepEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SocialSignUpFinishEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SpecialOffersEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SubmitWithdrawalRequestEvent event) {
        return processDefault(event);
    }

    /**
     * SubscriptionServiceRequestEvent and SubscriptionsSettingsRequestEvent further down are
     * different types, so overriding one leaves the other forwarded.
     */
    @Override
    public boolean process(SubscriptionServiceRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SwitchAccountRequestedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(UpdateActivityTitleEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(UpdateUserInfoRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(UpdateUserSettingEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(WithdrawalDocumentUploadedEvent event) {
        return processDefault(event);
    }

    /**
     * The parameter type is nested in TradingInstrumentsListView, which ties this signature to
     * that view class. Moving or renaming the nested type changes both this method and the
     * interface method it implements.
     */
    @Override
    public boolean process(TradingInstrumentsListView.MyTradingListClickedEvent event) {
        return processDefault(event);
    }

    /**
     * The alert events, OpenAlertEditorEvent through RequestInstrumentAlertsEvent, follow the same
     * pass-through. RequestQuotesEvent fetches nothing here.
     */
    @Override
    public boolean process(OpenAlertEditorEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(QuestionMarkDialogEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RequestQuotesEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SubmitAlertEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RequestInstrumentAlertsEvent event) {
        return processDefault(event);
    }

    /**
     * QuestionnaireNextStepEvent and QuizNextStepEvent are unrelated overloads, so handling one
     * step event does not catch the other.
     */
    @Override
    public boolean process(QuestionnaireNextStepEvent event) {
        return processDefault(event);
    }

    /**
     * AddMethodActionEvent and RevokeMethodActionEvent are separate forwarders, so a subclass
     * handling withdrawal methods overrides both to see adds and revokes alike.
     */
    @Override
    public boolean process(AddMethodActionEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(BrowseWithdrawalDocumentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(GetWithdrawalInfoEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RevokeMethodActionEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(SubscriptionsSettingsRequestEvent event) {
        return processDefault(event);
    }

    /**
     * ListItemSelectedEvent is forwarded like the rest. A subclass that reacts to list selection
     * overrides only this one.
     */
    @Override
    public boolean process(ListItemSelectedEvent event) {
        return processDefault(event);
    }

    /**
     * The four quiz events, finish, next, previous and status changed, each reach processDefault
     * on their own. A subclass running a quiz overrides the ones its flow uses.
     */
    @Override
    public boolean process(QuizFinishEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(QuizNextStepEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(QuizPreviousStepEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(QuizStatusChangedEvent event) {
        return processDefault(event);
    }
}
