/*
 * Shows the first-deposit bonus choices as a selectable list and turns a pick into a deposit URL
 * request. The entries come from getBonusList. It prefers a list held in the deposit bonus data
 * holder. Otherwise it builds one from the user's bonus map for the trading account's currency and
 * appends own-amount and no-bonus entries. Pressing an item logs analytics, then either requests
 * the deposit page directly for no-bonus or opens a dialog whose buttons call goToDepositPage. The
 * press handler, the dialog and goToDepositPage all read the list view's current selection.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils;
import com.fenvetro.dxmobile.markets.api.sm.BonusMapTO;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositTypeEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.ViewIds;
import app.resources.StringIds;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;

public class FirstDepositViewHolder extends GenericViewHolder<BonusMapTO> {

    /**
     * List view whose selected entry decides which deposit request is sent; the constructor and
     * setDataFromObject both refill its adapter.
     */
    private final FirstDepositListView bonusList;

    /**
     * Receives the welcome_bonus_clicked event on each item press.
     */
    private final AnalyticsTracker analyticsManager;

    public FirstDepositViewHolder(Context context, View returnView, UIEventListener listener,
            final AnalyticsTracker analyticsTracker) {
        super(context, returnView, listener);
        analyticsManager = analyticsTracker;
        bonusList = returnView.findViewById(ViewIds.first_deposit_list);
        // Each press logs the 1-based position, so index 2 is sent as 3. No-bonus then goes
        // straight to the deposit page without approval, and any other type opens the confirmation
        // dialog first.
        bonusList.setOnItemPressedListener(selectedBonusIndex -> {
            String[] params = new String[]{
                    getApp().getString(StringIds.event_param_bonus_selected, true),
                    getApp().getString(StringIds.event_param_bonus_position, selectedBonusIndex + 1)
            };
            sendHubEvent(StringIds.hub_bonus_list, StringIds.hub_bonus_item_pressed, params);
            if (((FirstDepositBonusTO) bonusList.getSelectedBonus()).getFirstDepositType()
                    .equals(FirstDepositTypeEnum.NO_BONUS)) {
                goToDepositPage(false);
            } else {
                showBonusMessage();
            }
            analyticsManager.logEvent("welcome_bonus_clicked");
        });
        // This local shadows the field, so the field is reached through this.bonusList below.
        ListTO bonusList = getBonusList();
        this.bonusList.getAdapter().setListDataContainer(new SimpleListDataContainer<FirstDepositBonusTO>(bonusList));
        this.bonusList.getPerformer().addListener(this);
        // Checks the first entry up front so that a selection exists before any press.
        this.bonusList.setItemChecked(0, true);
    }

    /**
     * Builds the entries shown in the list. Example: a bonus map with two bonuses yields four
     * entries, the two clones followed by an own-amount entry (UNDEFINED) and a no-bonus entry
     * (NO_BONUS). When the deposit bonus data holder has a non-empty list, that list is returned
     * instead and the built one is dropped.
     */
    private ListTO getBonusList() {
        BonusMapTO bonusMapTO = getBonusMapTO();
        ListTO fdbList = new ListTO();
        // Elements that are not FirstDepositBonusTO are skipped.
        for (Object fdb : BonusUtils.getFirstDepositBonusList(bonusMapTO)) {
            if (fdb instanceof FirstDepositBonusTO) {
                FirstDepositBonusTO firstDepositBonusTO = (FirstDepositBonusTO) ((FirstDepositBonusTO) fdb).clone();
                // Bonuses arriving as UNDEFINED are relabelled NORMAL, since UNDEFINED marks the
                // own-amount entry added below and goToDepositPage and showBonusMessage branch on
                // it. The change is made on the object returned by clone().
                if (FirstDepositTypeEnum.UNDEFINED.equals(firstDepositBonusTO.getFirstDepositType())) {
                    firstDepositBonusTO.setFirstDepositType(FirstDepositTypeEnum.NORMAL);
                }
                fdbList.add(firstDepositBonusTO);
            }
        }
        FirstDepositBonusTO specAmountBonus = new FirstDepositBonusTO();
        specAmountBonus.setFirstDepositType(FirstDepositTypeEnum.UNDEFINED);
        fdbList.add(specAmountBonus);
        FirstDepositBonusTO noDepositBonus = new FirstDepositBonusTO();
        noDepositBonus.setFirstDepositType(FirstDepositTypeEnum.NO_BONUS);
        fdbList.add(noDepositBonus);
        return !DataHolders.Companion.getDepositBonusDataHolder(getApp()).getDepositBonusesList().isEmpty() ?
                DataHolders.Companion.getDepositBonusDataHolder(getApp()).getDepositBonusesList() : fdbList;
    }

    /**
     * Looks up the bonus configuration keyed by the currency of the trading account held in the
     * deposit amounts data holder. It falls back to the user's general bonus map when that
     * currency has no entry.
     */
    private BonusMapTO getBonusMapTO() {
        UserInfoLO userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
        UserInfoResponse userInfo = userInfoLO.getUserInfo();
        BonusMapTO bonusMapTO = (BonusMapTO) userInfo.getBonusConfiguration().get(ManageAccountUtils.getCurrencyTO(getApp(),
                        getDataHolder().getTradingAccountId()));
        return bonusMapTO == null ? userInfo.getBonusMap() : bonusMapTO;
    }

    private DepositAmountsDataHolder getDataHolder() {
        return DataHolders.Companion.getDepositAmountsDataHolder(getApp());
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * Fills the own-amount example from the first two list entries. The four values are the first
     * entry's minimum, its bonus amount, its minimum again, and one less than the second entry's
     * minimum. Example: minimums 100 and 500 give a last value of 499. Fewer than two entries
     * yield an empty string. With no server bonuses, the two entries read are the appended
     * own-amount and no-bonus ones.
     */
    private String getOwnAmountWithBonusExample() {
        ListTO bonusList = getBonusList();
        getApp().getAccount();
        int size = bonusList.size();
        if (size == 0 || size == 1) {
            return "";
        }
        FirstDepositBonusTO normal = (FirstDepositBonusTO) bonusList.get(0);
        FirstDepositBonusTO biggest = (FirstDepositBonusTO) bonusList.get(1);
        String currencyFormatPattern = ManageAccountUtils.getCurrencyFormatPattern(getApp(),
                getDataHolder().getTradingAccountId());
        return getContext()
                .getString(StringIds.own_amount_bonus_example,
                        ValueFormatUtils.formatCurrency(
                                normal.getMinimumAmount(),
                                currencyFormatPattern,
                                ValueFormatUtils.separator(getApp())),
                        ValueFormatUtils.formatCurrency(
                                normal.getAmount(),
                                currencyFormatPattern,
                                ValueFormatUtils.separator(getApp())),
                        ValueFormatUtils.formatCurrency(
                                normal.getMinimumAmount(),
                                currencyFormatPattern,
                                ValueFormatUtils.separator(getApp())),
                        ValueFormatUtils.formatCurrency(
                                LongDecimal.compose(LongDecimal.toDouble(biggest.getMinimumAmount()) - 1),
                                currencyFormatPattern,
                                ValueFormatUtils.separator(getApp())));
    }

    /**
     * Sends the deposit URL request for the current selection. No-bonus carries no extra data, and
     * own amount carries only the approval flag. Any other type also carries its minimum amount as
     * the opening amount and the trading account id. Nothing is sent if the selection is not a
     * FirstDepositBonusTO.
     */
    private void goToDepositPage(boolean bonusApproved) {
        if (bonusList.getSelectedBonus() instanceof FirstDepositBonusTO) {
            FirstDepositBonusTO firstDepositBonusTO = (FirstDepositBonusTO) bonusList.getSelectedBonus();
            if (firstDepositBonusTO.getFirstDepositType().equals(FirstDepositTypeEnum.NO_BONUS)) {
                onEvent(new DepositUrlRequestEvent(this));
            } else if (firstDepositBonusTO.getFirstDepositType().equals(FirstDepositTypeEnum.UNDEFINED)) {
                onEvent(new DepositUrlRequestEvent(this).setBonusApproval(bonusApproved));
            } else {
                onEvent(new DepositUrlRequestEvent(this)
                        .setOpenAmount(LongDecimal.toString(
                                firstDepositBonusTO.getMinimumAmount()))
                        .setBonusApproval(bonusApproved)
                        .setTradingAccountId(getDataHolder().getTradingAccountId()));
            }
        }
    }

    /**
     * Logs an events-hub event under the deposit category with the given hub and button string ids
     * and optional parameters.
     */
    private void sendHubEvent(int hubId, int buttonNameChallenge, String... args) {
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                StringIds.events_hub_deposit,
                hubId,
                buttonNameChallenge,
                args
        );
    }

    /**
     * The argument is not read; the list is rebuilt from user info and the data holders.
     */
    @Override
    public void setDataFromObject(final BonusMapTO data) {
        bonusList.getAdapter().setListDataContainer(new SimpleListDataContainer<FirstDepositBonusTO>(getBonusList()));
    }

    /**
     * Shows the confirmation dialog for a bonus or own-amount selection, then logs that it was
     * shown once the display call returns.
     */
    private void showBonusMessage() {
        final FirstDepositBonusTO firstDepositBonusTO = (FirstDepositBonusTO) bonusList.getSelectedBonus();
        Spanned message;
        String okBtn;
        // Own amount gets the worked example text; other bonus types get the text supplied by the
        // localization service.
        if (firstDepositBonusTO.getFirstDepositType().equals(FirstDepositTypeEnum.UNDEFINED)) {
            message = Utils.fromHtml(getOwnAmountWithBonusExample());
        } else {
            message = Utils.fromHtml(getApp().getLocalizationService().getSmsVerificationCheckboxTitle());
        }
        String title = getContext().getString(StringIds.bonus_dialog_title);
        // The positive button label also depends on whether the selection is own amount.
        if (firstDepositBonusTO.getFirstDepositType().equals(FirstDepositTypeEnum.UNDEFINED)) {
            okBtn = getContext().getString(StringIds.own_amount_positive_button);
        } else {
            okBtn = getContext().getString(StringIds.bonus_positive_button);
        }
        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                null,
                message,
                title,
                okBtn,
                (d, w) -> {
                    // The approval flag is the inverse of the feature flag: with
                    // deposit.other.specify.amount.dialog.enabled on, the request carries approval
                    // false.
                    goToDepositPage(!getApp()
                            .getProperties()
                            .isFeatureEnabled("deposit.other.specify.amount.dialog.enabled"));
                    sendHubEvent(StringIds.hub_bonus_dialog, StringIds.hub_bonus_dialog_positive);
                },
                (d, w) -> {
                    // For own amount the negative button does nothing. For other bonus types it
                    // continues to the deposit page without bonus approval and logs the negative
                    // choice.
                    if (!firstDepositBonusTO.getFirstDepositType().equals(FirstDepositTypeEnum.UNDEFINED)) {
                        goToDepositPage(false);
                        sendHubEvent(StringIds.hub_bonus_dialog, StringIds.hub_bonus_dialog_negative);
                    }
                },
                null,
                false
        );
        sendHubEvent(StringIds.hub_bonus_dialog, StringIds.hub_bonus_dialog_shown);
    }
}
