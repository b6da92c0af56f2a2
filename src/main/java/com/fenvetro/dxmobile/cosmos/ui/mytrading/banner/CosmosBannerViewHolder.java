/*
 * Renders one dismissible, tappable banner from the banner action in a UserInfoResponse.
 * setDataFromObject hands each response to updateBanner, which computes the text with
 * getBannerText and then asks isBannerInvisible whether to hide the container. The action on show
 * and a cancelled flag live in a separate banner data holder: updateBanner writes both, the click
 * listener reads the action to choose one event to fire, and the close button sets the flag. A
 * held MARGIN_CALL or DEPOSIT_BONUS action is never replaced by an incoming banner action. Several
 * text branches also send an analytics event each time the text is computed.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerDemoScreenClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerVerifyCreditCardClickedEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.cosmos.util.DateTimeViewHelper;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.sm.BonusMapTO;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.BaseEnum;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.List;

import app.binding.adapters.DataHolders;

public class CosmosBannerViewHolder extends GenericViewHolder<UserInfoResponse> {

    /**
     * Root of the banner; its visibility alone decides whether the banner shows, and it is both
     * the tap target and the view the close button hides.
     */
    private final View bannerContainer;
    private final View bannerItem;
    /**
     * Set to GONE each time a banner is shown; nothing here makes it visible.
     */
    private final View pendingBonusContainer;
    private final TextView textView;
    private final ImageView iconView;
    private final ImageView closeBannerButton;
    /**
     * Keeps the held action and the cancelled flag between updates, so a dismissed banner can stay
     * hidden across later responses.
     */
    private final CosmosBannerDataHolder dataHolder;
    /**
     * Started instead of setting bannerText while the held action is MARGIN_CALL, and stopped for
     * every other action.
     */
    DateTimeViewHelper mDateTimeViewHelper;
    /**
     * Last computed text; updateBanner sets it before calling isBannerInvisible, which hides the
     * banner when it is null or empty.
     */
    String bannerText;

    /**
     * Looks up the views and attaches both listeners; the listeners work through the data holder,
     * not through fields of this instance.
     */
    public CosmosBannerViewHolder(Context context, final View itemView, UIEventListener eventListener) {
        super(context, itemView, eventListener);
        dataHolder = DataHolders.Companion.getCosmosBannerDataHolder(getApp());
        bannerContainer = itemView.findViewById(ViewIds.bannerContainer);
        bannerItem = itemView.findViewById(ViewIds.bannerItem);
        pendingBonusContainer = itemView.findViewById(ViewIds.pendingBonusContainer);
        textView = (TextView) itemView.findViewById(ViewIds.bannerText);
        iconView = (ImageView) itemView.findViewById(ViewIds.bannerIcon);
        closeBannerButton = (ImageView) itemView.findViewById(ViewIds.bannerClose);
        // Bound to the text view found inside bannerContainer, together with the margin-call
        // string resource.
        mDateTimeViewHelper = new DateTimeViewHelper(getContext(), (TextView) bannerContainer.findViewById(ViewIds.bannerText),
                StringIds.bannerMarginCall);

        bannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The action is read from the data holder at tap time, not from the last response, so
            // a held MARGIN_CALL or DEPOSIT_BONUS decides the event even after newer banner
            // actions arrive; the branches are tested in order and exactly one event fires.
            if (dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.FIRST_DEPOSIT_NO_BONUS)) {
                // the listener itself is the event source here
                getPerformer().fireEvent(new DepositRequestedEvent(this, false));
            } else if (dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.SWITCH_TO_REAL)) {
                // Uses CosmosBannerViewHolder.this so the outer view holder, not the anonymous
                // listener, is the event source.
                getPerformer().fireEvent(new SwitchAccountRequestedEvent(CosmosBannerViewHolder.this));
            } else if (dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.CREDIT_CARD_VERIFY)) {
                getPerformer().fireEvent(new BannerVerifyCreditCardClickedEvent(CosmosBannerViewHolder.this));
            } else if (dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.MARGIN_CALL)) {
                getPerformer().fireEvent(new ShowMCPopupEvent(CosmosBannerViewHolder.this));
            } else if (dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_FULL_REGISTRATION) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_FULL_REGISTRATION_BONUS) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_DEPOSIT) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_DEPOSIT_BONUS) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_VERIFY_ACCOUNT) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_VERIFY_ACCOUNT_BONUS) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_SMS_VERIFICATION) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_QUIZ) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_QUIZ_FAILED) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_DOCUMENTS_EXPIRED) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_DOCUMENTS_GOING_TO_EXPIRE) ||
                    dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ)) {
                // One event covers every demo step listed above and carries the held action, so
                // the receiver can tell which step was tapped.
                getPerformer().fireEvent(new BannerDemoScreenClickedEvent(CosmosBannerViewHolder.this, dataHolder.getCurrentAction()));
            } else {
                // Every other action, including DEPOSIT_BONUS, UNDEFINED and the non-demo steps
                // with no branch of their own, ends up here with the action attached.
                getPerformer().fireEvent(new BannerClickedEvent(CosmosBannerViewHolder.this, dataHolder.getCurrentAction()));
            }
            }
        });

        // Dismissal only hides the view and sets the flag; updateBanner then keeps the banner
        // hidden while the incoming action equals the held one, or while the held action is
        // MARGIN_CALL, and clears the flag once it shows a banner again.
        closeBannerButton.setOnClickListener(v -> {
            bannerContainer.setVisibility(View.GONE);
            dataHolder.setCancelled(true);
        });
    }

    /**
     * Only SWITCH_TO_REAL has an icon; null for any other action makes updateBanner hide the icon
     * view.
     */
    private Drawable getBannerIcon(Context context, StateMachineActionTO stateMachineActionTO) {
        if (stateMachineActionTO.getAction().equals(StateMachineActionEnum.SWITCH_TO_REAL)) {
            return context.getResources().getDrawable(DrawableRes.icSwitchToReal);
        } else {
            return null;
        }
    }


    /**
     * Picks the text for the incoming action and uses a bonus variant when BonusUtils reports the
     * matching bonus active in the response's bonus configuration. Actions with no branch get an
     * empty string, which isBannerInvisible treats as hidden. The branch order matters, since the
     * DEPOSIT_BONUS check must come before the plain SWITCH_TO_REAL branch.
     */
    private String getBannerText(final Context context, StateMachineActionTO stateMachineActionTO,
                                 BonusMapTO bonusMapTO, UserInfoResponse uir) {
        String bannerName = null;
        BaseEnum enm = stateMachineActionTO.getAction();

        AccountTO mAccountTO = getApp().getAccount();
        // Checked first because every bonus amount below is formatted in this account's currency;
        // the no-account message is not empty, so it does not by itself hide the banner.
        if (mAccountTO == null) {
            return context.getString(StringIds.bannerNoAccount);
        }
        double totalBonus = 0;
        // Taken from uir, while the deposit branches use the bonusMapTO parameter; updateBanner
        // passes the same response's bonus map for both.
        MapTO mapTO = uir.getBonusMap().getBonusConfiguration();

        if (enm.equals(StateMachineActionEnum.SMS_VERIFICATION)) {
            BonusType bonusType = BonusType.SMS_VERIFICATION_BONUS;

            bannerName = !BonusUtils.isBonusActive(mapTO, bonusType) ?
                    context.getString(StringIds.bannerSmsVerification) :
                    context.getString(StringIds.bannerSmsVerificationBonus, mAccountTO
                            .formatCurrency(BonusUtils.getBonusAmount(mapTO, bonusType)));
        } else if (enm.equals(StateMachineActionEnum.DEPOSIT)) {
            // A null or empty first-deposit bonus list selects the plain deposit text; any entry
            // selects the bonus text, which carries no amount.
            List<FirstDepositBonusTO> firstDepositBonusTOS = BonusUtils.getFirstDepositBonusList(bonusMapTO);

            if (firstDepositBonusTOS == null || firstDepositBonusTOS.isEmpty()) {
                bannerName = context.getString(StringIds.bannerDeposit);
            } else {
                bannerName = context.getString(StringIds.bannerDepositBonus);
            }
        } else if (enm.equals(StateMachineActionEnum.UPLOAD_DOCUMENTS)) {
            BonusType bonusType;
            bonusType = BonusType.VERIFIED_ID_BONUS;

            // The bonus text needs both the ID and the residence bonus to be active; if either one
            // is inactive, the plain text is used and an upload-documents event is sent.
            if (!BonusUtils.isBonusActive(mapTO, bonusType)) {
                trackEventsHubEvent(StringIds.eventUploadDocuments, StringIds.eventBannerLabel);
                bannerName = context.getString(StringIds.bannerUploadDocuments);
            } else {
                bonusType = BonusType.VERIFIED_RESIDENCE_BONUS;

                if (!BonusUtils.isBonusActive(mapTO, bonusType)) {
                    trackEventsHubEvent(StringIds.eventUploadDocuments, StringIds.eventBannerLabel);
                    bannerName = context.getString(StringIds.bannerUploadDocuments);
                } else {
                    // Adds the two converted amounts as doubles and parses the decimal string
                    // back, so converted amounts of 10.0 and 15.0 give "25.0", which is formatted
                    // as one total.
                    totalBonus = CosmosUtils.cashConverter(BonusUtils.getBonusAmount(mapTO, BonusType.VERIFIED_ID_BONUS)) +
                            CosmosUtils.cashConverter(BonusUtils.getBonusAmount(mapTO, BonusType.VERIFIED_RESIDENCE_BONUS));
                    bannerName = context.getString(StringIds.bannerUploadDocumentsBonus,
                            mAccountTO.formatCurrency(LongDecimal.parse(String.valueOf(totalBonus))));
                }
            }
        } else if ((enm.equals(StateMachineActionEnum.UNDEFINED) || enm.equals(StateMachineActionEnum.SWITCH_TO_REAL)) &&
                dataHolder.getCurrentAction().getAction().equals(StateMachineActionEnum.DEPOSIT_BONUS)) {
            // Reached when the incoming action is UNDEFINED or SWITCH_TO_REAL while the holder
            // still holds DEPOSIT_BONUS; it must stay ahead of the SWITCH_TO_REAL branch below, or
            // that branch would catch it. The minimum and bonus amounts come from the holder's
            // deposit-bonus banner.
            bannerName = context.getString(StringIds.bannerDepositBonusMinimum,
                    mAccountTO.formatCurrency(dataHolder.getDepositBonusBanner().getMinimumAmount()),
                    mAccountTO.formatCurrency(dataHolder.getDepositBonusBanner().getAmount()));
        } else if (enm.equals(StateMachineActionEnum.SWITCH_TO_REAL)) {
            bannerName = context.getString(StringIds.bannerSwitchToReal);
        } else if (enm.equals(StateMachineActionEnum.CREDIT_CARD_VERIFY)) {
            bannerName = context.getString(StringIds.bannerCreditCardVerify);
        } else if (enm.equals(StateMachineActionEnum.FIRST_DEPOSIT_NO_BONUS)) {
            bannerName = context.getString(StringIds.bannerDeposit);
        } else if (enm.equals(StateMachineActionEnum.FULL_REGISTRATION)) {
            // Sent on every computation of this text, and the no-bonus event may follow it.
            trackEventsHubEvent(StringIds.eventFullRegistration, StringIds.eventBannerLabel);

            // When SMS verification is enabled and its bonus is active, the SMS bonus text wins;
            // otherwise bannerName stays null and the full-registration bonus decides below.
            if (getApp().getProperties().isFeatureEnabled("sms.verification.enabled")) {
                BonusType bonusType = BonusType.SMS_VERIFICATION_BONUS;

                if (BonusUtils.isBonusActive(mapTO, bonusType)) {
                    bannerName = context.getString(StringIds.bannerFullRegistrationSmsBonus, mAccountTO
                            .formatCurrency(BonusUtils.getBonusAmount(mapTO, bonusType)));
                }
            }

            if (bannerName == null) {
                BonusType bonusType = BonusType.FULL_REGISTRATION_BONUS;

                if (!BonusUtils.isBonusActive(mapTO, bonusType)) {
                    trackEventsHubEvent(StringIds.eventFullRegistrationNoBonus, StringIds.eventBannerLabel);
                    bannerName = context.getString(StringIds.bannerFullRegistration);
                } else {
                    String amount = mAccountTO.formatCurrency(BonusUtils.getBonusAmount(mapTO, BonusType.FULL_REGISTRATION_BONUS));
                    // Fills the key's second placeholder with an empty string.
                    bannerName = getApp().getLocalizationService().getFormattedTextForKey("banner_eligible_start_with_full_registration",
                            new String[]{amount, ""});
                }
            }
        } else if (enm.equals(StateMachineActionEnum.DEMO_FULL_REGISTRATION)) {
            // Same selection as FULL_REGISTRATION, except that only the no-bonus path sends an
            // event, and it is the demo one.
            if (getApp().getProperties().isFeatureEnabled("sms.verification.enabled")) {
                BonusType bonusType = BonusType.SMS_VERIFICATION_BONUS;

                if (BonusUtils.isBonusActive(mapTO, bonusType)) {
                    bannerName = context.getString(StringIds.bannerFullRegistrationSmsBonus, mAccountTO
                            .formatCurrency(BonusUtils.getBonusAmount(mapTO, bonusType)));
                }
            }

            if (bannerName == null) {
                BonusType bonusType = BonusType.FULL_REGISTRATION_BONUS;

                if (!BonusUtils.isBonusActive(mapTO, bonusType)) {
                    trackEventsHubEvent(StringIds.eventDemoFullRegistrationNoBonus, StringIds.eventBannerLabel);
                    bannerName = context.getString(StringIds.bannerFullRegistration);
                } else {
                    String amount = mAccountTO.formatCurrency(BonusUtils.getBonusAmount(mapTO, BonusType.FULL_REGISTRATION_BONUS));
                    bannerName = getApp().getLocalizationService().getFormattedTextForKey("banner_eligible_start_with_full_registration",
                            new String[]{amount, ""});
                }
            }
        } else if (enm.equals(StateMachineActionEnum.DEMO_SMS_VERIFICATION)) {
            BonusType bonusType = BonusType.SMS_VERIFICATION_BONUS;

            bannerName = !BonusUtils.isBonusActive(mapTO, bonusType) ?
                    context.getString(StringIds.bannerSmsVerification) :
                    context.getString(StringIds.bannerSmsVerificationBonus, mAccountTO
                            .formatCurrency(BonusUtils.getBonusAmount(mapTO, bonusType)));
        } else if (enm.equals(StateMachineActionEnum.DEMO_DEPOSIT) ||
                enm.equals(StateMachineActionEnum.DEMO_DEPOSIT_BONUS)) {
            // Unlike the live DEPOSIT branch, both outcomes here also send a demo analytics event.
            List<FirstDepositBonusTO> firstDepositBonusTOS = BonusUtils.getFirstDepositBonusList(bonusMapTO);

            if (firstDepositBonusTOS == null || firstDepositBonusTOS.isEmpty()) {
                trackEventsHubEvent(StringIds.eventDemoDeposit, StringIds.eventBannerLabel);
                bannerName = context.getString(StringIds.bannerDeposit);
            } else {
                trackEventsHubEvent(StringIds.eventDemoDepositBonus, StringIds.eventBannerLabel);
                bannerName = context.getString(StringIds.bannerDepositBonus);
            }
        } else if (enm.equals(StateMachineActionEnum.DEMO_VERIFY_ACCOUNT_BONUS) ||
                enm.equals(StateMachineActionEnum.DEMO_VERIFY_ACCOUNT)) {
            BonusType bonusType;
            bonusType = BonusType.VERIFIED_ID_BONUS;

            // Same two-bonus rule as UPLOAD_DOCUMENTS, but it sends demo events, including one on
            // the bonus path.
            if (!BonusUtils.isBonusActive(mapTO, bonusType)) {
                trackEventsHubEvent(StringIds.eventDemoVerifyAccount, StringIds.eventBannerLabel);
                bannerName = context.getString(StringIds.bannerUploadDocuments);
            } else {
                bonusType = BonusType.VERIFIED_RESIDENCE_BONUS;

                if (!BonusUtils.isBonusActive(mapTO, bonusType)) {
                    trackEventsHubEvent(StringIds.eventDemoVerifyAccount, StringIds.eventBannerLabel);
                    bannerName = context.getString(StringIds.bannerUploadDocuments);
                } else {
                    totalBonus = CosmosUtils.cashConverter(BonusUtils.getBonusAmount(mapTO, BonusType.VERIFIED_ID_BONUS)) +
                            CosmosUtils.cashConverter(BonusUtils.getBonusAmount(mapTO, BonusType.VERIFIED_RESIDENCE_BONUS));
                    trackEventsHubEvent(StringIds.eventDemoVerifyAccountBonus, StringIds.eventBannerLabel);
                    bannerName = context.getString(StringIds.bannerUploadDocumentsBonus,
                            mAccountTO.formatCurrency(LongDecimal.parse(String.valueOf(totalBonus))));
                }
            }
        } else if (enm.equals(StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY)) {
            trackEventsHubEvent(StringIds.eventDemoCreditCardVerify, StringIds.eventBannerLabel);
            bannerName = context.getString(StringIds.bannerCreditCardVerify);
        } else if (enm.equals(StateMachineActionEnum.QUIZ) ||
                enm.equals(StateMachineActionEnum.DEMO_QUIZ)) {
            // Live and demo quiz actions both use the quiz bonus to choose between the plain and
            // the bonus text.
            BonusType bonusType = BonusType.QUIZ_ASIC_BONUS;
            bannerName = !BonusUtils.isBonusActive(mapTO, bonusType) ?
                    context.getString(StringIds.bannerQuiz) :
                    context.getString(StringIds.bannerQuizBonus, mAccountTO
                            .formatCurrency(BonusUtils.getBonusAmount(mapTO, bonusType)));
        } else if (enm.equals(StateMachineActionEnum.QUIZ_FAILED) ||
                enm.equals(StateMachineActionEnum.DEMO_QUIZ_FAILED)) {
            bannerName = context.getString(StringIds.bannerQuizFailed);
        } else if (enm.equals(StateMachineActionEnum.DOCUMENTS_IN_REVIEW)) {
            bannerName = context.getString(StringIds.bannerDocumentsInReview);
        } else if (enm.equals(StateMachineActionEnum.DOCUMENTS_EXPIRED) ||
                enm.equals(StateMachineActionEnum.DEMO_DOCUMENTS_EXPIRED)) {
            bannerName = context.getString(StringIds.bannerDocumentsExpired);
        } else if (enm.equals(StateMachineActionEnum.DOCUMENTS_GOING_TO_EXPIRE) ||
                enm.equals(StateMachineActionEnum.DEMO_DOCUMENTS_GOING_TO_EXPIRE)) {
            bannerName = context.getString(StringIds.bannerDocumentsGoingToExpire);
        } else if (enm.equals(StateMachineActionEnum.ECDD_PENDING_PHONE_VERIFICATION)) {
            bannerName = context.getString(StringIds.bannerPhoneVerification);
        } else if (enm.equals(StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ)
                && getApp().getProperties().isFeatureEnabled("multiple.quiz.enabled")) {
            // Reached only when the multiple-quiz feature is on; with it off, this action falls
            // through to the empty string and the banner hides.
            bannerName = getApp().getLocalizationService().getTextForKey("multiple_quizzes_state_machine_action_banner_name_QUIZ");
        } else {
            // Any action not matched above yields empty text, which hides the banner.
            bannerName = "";
        }

        return bannerName;
    }

    /**
     * True when any clause holds (&& binds before ||). The clauses are: a demo account with full
     * registration done and a LOW score, unless the multi-quiz case applies; an EMPTY banner
     * action while the held action is neither MARGIN_CALL nor DEPOSIT_BONUS; a dismissed banner
     * whose incoming action equals the held one; a dismissed margin call; or empty bannerText.
     */
    private boolean isBannerInvisible(UserInfoResponse info) {
        boolean isDemo = getApp().getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.DEMO_ACCOUNT);
        StateMachineActionTO bannerActionTO = info.getStateMachine().getBannerAction();
        BaseEnum currentActionBannerName = dataHolder.getCurrentAction().getAction();

        // For example, with DEPOSIT_BONUS held and cancelled, an incoming SWITCH_TO_REAL fails the
        // third clause because the actions differ, so only the other clauses can hide it.
        return isDemo && info.isFullRegistrationCompleted() && info.getScoreLevel() == MarketsScoreLevelEnum.LOW
                && !isStaGlobalMultiQuizEnabled(info) ||
                StateMachineActionTO.EMPTY.equals(bannerActionTO) && !currentActionBannerName.equals(StateMachineActionEnum.MARGIN_CALL) && !currentActionBannerName.equals(StateMachineActionEnum.DEPOSIT_BONUS) ||
                bannerActionTO.getAction().equals(currentActionBannerName) && dataHolder.isCancelled() ||
                currentActionBannerName.equals(StateMachineActionEnum.MARGIN_CALL) && dataHolder.isCancelled() ||
                TextUtils.isEmpty(bannerText);
    }

    /**
     *  Checks whether the partner company has the multi-quiz banner enabled.
     */
    private boolean isStaGlobalMultiQuizEnabled(UserInfoResponse info) {
        // All three conditions must hold, and the partner name is trimmed and upper-cased first,
        // so surrounding spaces and letter case don't affect the match.
        return info.getPartnerCompanyName().trim().toUpperCase().equals("STA GLOBAL") &&
                info.getStateMachine().getBannerAction().getAction().equals(
                        StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ) &&
                getApp().getProperties().isFeatureEnabled("multiple.quiz.enabled");
    }

    /**
     * Every banner event goes to the same events-hub screen; tag and text are string resource ids,
     * and the last argument is always null.
     */
    private void trackEventsHubEvent(int tag, int text) {
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubScreen, tag, text, null);
    }

    /**
     * Computes the text first, because isBannerInvisible reads bannerText, and reads the held
     * action before it may be replaced.
     */
    private void updateBanner(UserInfoResponse data) {
        StateMachineActionTO bannerActionTO = data.getStateMachine().getBannerAction();
        BonusMapTO bonusMapTO = data.getBonusMap();
        bannerText = getBannerText(getContext(), bannerActionTO, bonusMapTO, data);
        // Read before setCurrentAction below, so the margin-call check further down sees the
        // previously held action.
        BaseEnum currentActionBannerName = dataHolder.getCurrentAction().getAction();

        if (isBannerInvisible(data)) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }

        // Showing a banner clears any earlier dismissal.
        dataHolder.setCancelled(false);
        // A held MARGIN_CALL or DEPOSIT_BONUS is not replaced by the incoming action, so taps and
        // the deposit-bonus text stay tied to it.
        if (!currentActionBannerName.equals(StateMachineActionEnum.MARGIN_CALL) &&
                !currentActionBannerName.equals(StateMachineActionEnum.DEPOSIT_BONUS)) {
            dataHolder.setCurrentAction(bannerActionTO);
        }

        // For a held margin call, the helper is started and bannerText is not written; for any
        // other action, the helper is stopped and the computed text is set directly.
        if (currentActionBannerName.equals(StateMachineActionEnum.MARGIN_CALL)) {
            mDateTimeViewHelper.onStart();
        } else {
            mDateTimeViewHelper.onStop();
            textView.setText(bannerText);
        }

        // The icon follows the incoming action, not the held one.
        Drawable icon = getBannerIcon(getContext(), bannerActionTO);
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        }

        pendingBonusContainer.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected UserInfoResponse getObjectFromUpdate(Object object) {
        // A UserInfoResponse is used as is. An AccountLO update instead pulls the registry's user
        // info, and only when it is up to date. Anything else gives null.
        if (object instanceof UserInfoResponse) {
            return (UserInfoResponse) object;
        } else {
            UserInfoLO userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
            return object instanceof AccountLO ?
                    (userInfoLO.isUpToDate() ? userInfoLO.getUserInfo() : null) : null;
        }
    }

    @Override
    protected CosmosApplication getApp() {
        // Narrows the base application to CosmosApplication for its account, login info and
        // properties; any other application type fails this cast with a ClassCastException.
        return (CosmosApplication) super.getApp();
    }

    @Override
    public void setDataFromObject(UserInfoResponse userInfoResponse) {
        // Each response recomputes the text, the visibility and the held action.
        updateBanner(userInfoResponse);
    }
}
