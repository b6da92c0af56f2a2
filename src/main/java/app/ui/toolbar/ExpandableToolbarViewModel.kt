/*
 * Builds the account summary rows for an expandable toolbar and keeps them current. The cached
 * account renders on creation, and then every non-null emission from observeAccount triggers a
 * rebuild that cancels the previous one. Rows are assembled on Dispatchers.Default with localized
 * labels and hints. They are then published to items on the main scope, together with the equity
 * subtitle and a GONE visibility.
 */
package app.ui.toolbar

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accountinfo.AccountInfoItem
import app.binding.adapters.DataHolders
import app.repository.AccountRepository
import app.repository.BaseDataRepository
import app.resources.StringIds
import java.lang.Math
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.mobtr.api.LongDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

private typealias ObservedAccount = AccountTO

open class ExpandableToolbarViewModel(
    val app: CosmosApplication,
    private val accountRepository: AccountRepository,
    private val baseDataRepository: BaseDataRepository
) : ViewModel() {
    /**
     * Null until the first build finishes; afterwards it holds the latest row list, set from the
     * main-thread viewModelScope.
     */
    private val _items = MutableLiveData<List<AccountInfoItem>?>()
    val items: LiveData<List<AccountInfoItem>?>
        get() = _items
    open val subtitle = ObservableField("")
    /**
     * Starts VISIBLE and is set to GONE after each completed build; nothing here sets it back.
     */
    open val visibility = ObservableInt(View.VISIBLE)
    /**
     * The build in flight, kept so that a newer account can cancel it.
     */
    private var accountJob: Job? = null

    fun trackAccountPrompt(promptType: Int) {
        app.vendorFactory.analyticsManager.trackAccountPromptDialog(promptType)
    }

    /**
     * Runs after the property initializers above, which handleAccount relies on; moving this block
     * above them would touch uninitialized fields.
     */
    init {
        // The cached account, if any, is rendered at once instead of waiting for the first
        // emission.
        accountRepository.getAccount()?.let(::handleAccount)
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope. Null emissions are skipped, so the last
            // rows stay shown.
            accountRepository.observeAccount().collect {
                it?.let(::handleAccount)
            }
        }
    }

    protected open fun handleAccount(account: ObservedAccount) {
        // Cancelling first keeps a slow build for an older account from overwriting the rows of a
        // newer one, since a cancelled withContext discards its result.
        accountJob?.cancel()
        accountJob = viewModelScope.launch {
            _items.value =
                buildAccountInfoList(account)

            subtitle.set(account.formatCurrency2(account.equity))
            visibility.set(View.GONE)
        }
    }

    /**
     * Rows come out in a fixed order: balance, equity, P/L, free margin, then optional pending
     * deposit, bonuses and spread rebate, then used margin, margin level, optional withdrawal and
     * maintenance margin. Seven rows always appear, so a demo account gets exactly those seven and
     * other accounts get up to eleven.
     */
    @SuppressLint("DefaultLocale")
    private suspend fun buildAccountInfoList(account: ObservedAccount): List<AccountInfoItem> =
        withContext(Dispatchers.Default) {
            val localizationService = app.localizationService
            val list = mutableListOf<AccountInfoItem>()

            // Fetched on every build; only its pendingDeposits is used.
            val response = baseDataRepository.fetchUserData()
            // Demo accounts skip the pending deposit, bonuses, spread rebate and withdrawal rows.
            val isDemo =
                app.loginInfo.currentCredentials.accountType == AccountTypeEnum.DEMO_ACCOUNT

            list.addItem(
                localizationService,
                id = "account_balance",
                value = account.formatCurrency2(account.cash),
                textId = "account_balance_hint",
                analyticsLabelId = StringIds.ACCOUNT_BALANCE
            )

            list.addItem(
                localizationService,
                id = "account_equity",
                value = account.formatCurrency2(account.equity),
                textId = "ma_equity_hint",
                analyticsLabelId = StringIds.ACCOUNT_EQUITY
            )

            // The flag only switches the row id, label and hint; both branches format fpl as the
            // value.
            val isGrossNet = app.properties.isGrossNetPnLEnabled(app)
            list.addItem(
                localizationService,
                id = if (isGrossNet) "account_net_pl" else "account_open_pl",
                value = if (isGrossNet) account.formatCurrency2(account.fpl) else account.formatCurrency2(account.fpl),
                textId = if (isGrossNet) "net_pnl_tooltip_text" else "account_info_pl_hint",
                analyticsLabelId = StringIds.ACCOUNT_PL,
            )

            list.addItem(
                localizationService,
                id = "account_free_margin",
                value = account.formatCurrency2(account.freeMargin),
                textId = "ma_free_margin_hint",
                analyticsLabelId = StringIds.ACCOUNT_FREE_MARGIN
            )

            // Converted to double only to drop NaN and zero; the shown text is formatted from the
            // raw value.
            val pendingDeposits = LongDecimal.toDouble(response.pendingDeposits)
            if (!isDemo && !pendingDeposits.isNaN() && pendingDeposits != 0.0) {
                list.addItem(
                    localizationService,
                    id = "account_pending_deposit",
                    value = account.formatCurrency2(response.pendingDeposits),
                    textId = "account_pending_deposit_hint",
                    analyticsLabelId = StringIds.ACCOUNT_PENDING_DEPOSIT
                )
            }

            if (!isDemo && account.pendingBonusesTotal.isNotZeroValue()) {
                list.addItem(
                    localizationService,
                    id = "account_bonuses",
                    value = account.formatCurrency2(account.pendingBonusesTotal),
                    textId = "account_bonuses_hint",
                    analyticsLabelId = StringIds.ACCOUNT_BONUSES
                )

            }

            // The spread rebate row needs the global feature flag plus an enabled, unexpired
            // rebate on a non-demo account.
            val isSpreadRebateFeatureEnabled = DataHolders.getPropertiesDataHolder(app)
                .isFeatureEnabled("funds-management.spread-rebate.enabled")
            if (!isDemo && isSpreadRebateFeatureEnabled &&
                account.isSpreadRebateEnabled && !account.isSpreadRebateExpired
            ) {
                list.addItem(
                    localizationService,
                    id = "account_spread_rebate",
                    value = account.formatCurrency2(account.spreadRebateValue),
                    textId = "account_spread_rebate_hint",
                    analyticsLabelId = StringIds.ACCOUNT_SPREAD_REBATE
                )
            }

            list.addItem(
                localizationService,
                id = "account_used_margin",
                value = account.formatCurrency2(account.margin),
                textId = "ma_used_margin_hint",
                analyticsLabelId = StringIds.ACCOUNT_USED_MARGIN
            )

            // Formatted with two decimals and a trailing percent sign. The hint receives the alert
            // and liquidation levels as format arguments, each rounded or shown as a dash.
            list.addItem(
                localizationService,
                id = "account_margin_level",
                value = ValueFormatUtils.formatLongAsDouble(account.marginLevel, 2, ',') + "%",
                textId = "ma_margin_level_hint",
                analyticsLabelId = StringIds.ACCOUNT_MARGIN_LEVEL,
                textArgs = listOf(
                    account.marginAlertLevel2Value.formatValueOrDash(),
                    account.liquidationLevelValue.formatValueOrDash()
                )
            )

            if (!isDemo) {
                list.addItem(
                    localizationService,
                    id = "account_withdrawal",
                    value = account.formatCurrency2(account.availableForWithdrawal),
                    textId = "ma_available_for_withdrawal_hint",
                    analyticsLabelId = StringIds.ACCOUNT_WITHDRAWAL
                )
            }

            list.addItem(
                localizationService,
                id = "account_maintenance_margin",
                value = account.formatCurrency2(account.maintenanceMargin),
                textId = "account_maintenance_margin_hint",
                analyticsLabelId = StringIds.ACCOUNT_MAINTENANCE_MARGIN
            )

            list
        }

    /**
     * Every amount uses the account's own currencyFormatPattern, so all rows share one style.
     */
    private fun ObservedAccount.formatCurrency2(amount: Long): String {
        return ValueFormatUtils.formatCurrency(amount, currencyFormatPattern, ',')
    }

    /**
     * Rounds to the nearest whole number, so a value that reads 49.5 as a double gives "50".
     * Infinite or NaN values give DASH.
     */
    private fun Long.formatValueOrDash(): String {
        return if (!LongDecimal.isInfinite(this) && !LongDecimal.isNaN(this)) {
            Math.round(LongDecimal.toDouble(this)).toString()
        } else
            DASH
    }

    /**
     * False for NaN and for any value that LongDecimal.compare ranks equal to 1L; true otherwise.
     */
    private fun Long.isNotZeroValue(): Boolean {
        return !LongDecimal.isNaN(this) && LongDecimal.compare(1L, this) != 0
    }

    /**
     * The label is looked up with id as its key and the hint with textId. textArgs are spread as
     * varargs, and there are none when the list is empty.
     */
    private fun MutableList<AccountInfoItem>.addItem(
        localizationService: LocalizationService,
        id: String,
        textId: String,
        analyticsLabelId: Int,
        value: String,
        textArgs: List<String> = emptyList(),
    ) {
        this.add(
            AccountInfoItem(
                id = id,
                label = localizationService.getTextForKey(id),
                value = value,
                hintText = localizationService.getFormattedTextForKey(textId, *textArgs.toTypedArray()),
                analyticsLabelId = analyticsLabelId
            )
        )
    }

    private companion object {
        /**
         * Em dash shown in hints in place of a level that is infinite or NaN.
         */
        private const val DASH = "\u2014"
    }
}
