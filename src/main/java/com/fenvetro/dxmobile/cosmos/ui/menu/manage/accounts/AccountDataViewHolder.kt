/*
 * Shows one account's figures as a child row of an expandable list. The constructor looks up six
 * help icons, six labels and six value views once. Any of them may be missing from a layout, so
 * each step skips views that are null. onBind fills the labels, then the values from a
 * ManageAccountsTO, then sets click listeners on the help icons. Each listener shows localized
 * hint text in a message displayer. All three steps are open, so a subclass can add rows by
 * calling super and then handling its own views. The profit/loss label and hint use other keys
 * when gross/net P&L is enabled.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

/**
 * Built around one item view; a holder can be bound to different accounts, and each bind rewrites
 * every view that is present.
 */
open class AccountDataViewHolder(itemView: View) : ChildViewHolder(itemView) {
    /**
     * Nullable because findViewById returns null when the item layout lacks that id.
     */
    private val maQmPl: ImageView?
    private val maQmEquity: ImageView?
    private val maQmFreeMargin: ImageView?
    private val maQmUsedMargin: ImageView?
    private val maQmMarginLevel: ImageView?
    private val maQmAvailableForWithdrawal: ImageView?
    private val tvMaPl: TextView?
    private val tvMaEquity: TextView?
    private val tvMaFreeMargin: TextView?
    private val tvMaUsedMargin: TextView?
    private val tvMaMarginLevel: TextView?
    private val tvMaAvFWithdrawal: TextView?

    private val tvMaPlValue: TextView?
    private val tvMaEquityValue: TextView?
    private val tvMaFreeMarginValue: TextView?
    private val tvMaUsedMarginValue: TextView?
    private val tvMaMarginLevelValue: TextView?
    private val tvMaAvFWithdrawalValue: TextView?

    init {
        // Lookups run once per holder, and the results are reused on every bind.
        maQmPl = itemView.findViewById(ViewIds.ma_qm_pl)
        maQmEquity = itemView.findViewById(ViewIds.ma_qm_equity)
        maQmFreeMargin = itemView.findViewById(ViewIds.ma_qm_free_margin)
        maQmUsedMargin = itemView.findViewById(ViewIds.ma_qm_used_margin)
        maQmMarginLevel = itemView.findViewById(ViewIds.ma_qm_margin_level)
        maQmAvailableForWithdrawal = itemView.findViewById(ViewIds.ma_qm_available_for_withdrawal)

        tvMaPl = itemView.findViewById(ViewIds.tv_ma_pl)
        tvMaEquity = itemView.findViewById(ViewIds.tv_ma_equity)
        tvMaFreeMargin = itemView.findViewById(ViewIds.tv_ma_free_margin)
        tvMaUsedMargin = itemView.findViewById(ViewIds.tv_ma_used_margin)
        tvMaMarginLevel = itemView.findViewById(ViewIds.tv_ma_margin_level)
        tvMaAvFWithdrawal = itemView.findViewById(ViewIds.tv_ma_av_f_withdrawal)


        tvMaPlValue = itemView.findViewById(ViewIds.tv_ma_pl_value)
        tvMaEquityValue = itemView.findViewById(ViewIds.tv_ma_equity_value)
        tvMaFreeMarginValue = itemView.findViewById(ViewIds.tv_ma_free_margin_value)
        tvMaUsedMarginValue = itemView.findViewById(ViewIds.tv_ma_used_margin_value)
        tvMaMarginLevelValue = itemView.findViewById(ViewIds.tv_ma_margin_level_value)
        tvMaAvFWithdrawalValue = itemView.findViewById(ViewIds.tv_ma_av_f_withdrawal_value)

    }

    /**
     * Runs on every bind. setOnClickListener replaces any earlier listener, so repeated binds do
     * not stack listeners. Each listener captures app and reads localized text at click time.
     */
    protected open fun initClickListeners(app: CosmosApplication) {
        if (maQmPl != null) {
            maQmPl.setOnClickListener(View.OnClickListener { v ->
                val helpText: String? = app.getLocalizationService().getTextForKey(
                    if (app.getProperties().isGrossNetPnLEnabled(
                            app
                        )
                    ) "net_pnl_tooltip_text" else "ma_pl_hint"
                )
                // A new message displayer is made for each click, using the clicked view's
                // context.
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(helpText)
            })
        }
        if (maQmEquity != null) {
            maQmEquity.setOnClickListener(View.OnClickListener { v ->
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(
                        app.getLocalizationService().getTextForKey("ma_equity_hint")
                    )
            })
        }
        if (maQmFreeMargin != null) {
            maQmFreeMargin.setOnClickListener(View.OnClickListener { v ->
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(app.getLocalizationService().getTextForKey("ma_free_margin_hint"))
            })
        }
        if (maQmUsedMargin != null) {
            maQmUsedMargin.setOnClickListener(View.OnClickListener { v ->
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(app.getLocalizationService().getTextForKey("ma_used_margin_hint"))
            })
        }
        if (maQmMarginLevel != null) {
            // The margin-level hint is filled with two account values read at click time. The
            // margin alert level 2 value goes first and the liquidation level second, each passed
            // through CosmosUtils.getRoundedPercentValue.
            maQmMarginLevel.setOnClickListener(View.OnClickListener { v ->
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(
                        app.getLocalizationService().getFormattedTextForKey(
                            "ma_margin_level_hint",
                            *arrayOf(
                                CosmosUtils.getRoundedPercentValue(
                                    app.getAccount()
                                        .getMarginAlertLevel2Value()
                                ), CosmosUtils.getRoundedPercentValue(
                                    app.getAccount()
                                        .getLiquidationLevelValue()
                                )
                            )
                        )
                    )
            })
        }
        if (maQmAvailableForWithdrawal != null) {
            maQmAvailableForWithdrawal.setOnClickListener(View.OnClickListener { v ->
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(
                        app.getLocalizationService()
                            .getTextForKey("ma_available_for_withdrawal_hint")
                    )
            })
        }
    }

    /**
     * Fills titles, then values, then sets listeners. Subclasses override the three steps, and
     * this method calls them in this order.
     */
    fun onBind(app: CosmosApplication, manageAccountsTO: ManageAccountsTO) {
        setTitles(app)
        updateValues(app, manageAccountsTO)
        initClickListeners(app)
    }

    /**
     * Labels come from localization keys. As in the P/L help text, the P/L label key depends on
     * whether gross/net P&L is enabled.
     */
    protected open fun setTitles(app: CosmosApplication) {
        if (tvMaPl != null) {
            tvMaPl.setText(
                app.getLocalizationService().getTextForKey(
                    if (app.getProperties().isGrossNetPnLEnabled(
                            app
                        )
                    ) "net_pnl_tooltip_title" else "ma_pl"
                )
            )
        }
        if (tvMaEquity != null) {
            tvMaEquity.setText(app.getLocalizationService().getTextForKey("ma_equity"))
        }
        if (tvMaFreeMargin != null) {
            tvMaFreeMargin.setText(app.getLocalizationService().getTextForKey("ma_free_margin"))
        }
        if (tvMaUsedMargin != null) {
            tvMaUsedMargin.setText(app.getLocalizationService().getTextForKey("ma_used_margin"))
        }
        if (tvMaMarginLevel != null) {
            tvMaMarginLevel.setText(app.getLocalizationService().getTextForKey("ma_margin_level"))
        }
        if (tvMaAvFWithdrawal != null) {
            tvMaAvFWithdrawal.setText(
                app.getLocalizationService().getTextForKey("ma_available_for_withdrawal")
            )
        }
    }

    /**
     * Each currency amount uses the TO's currencyFormatPattern and the app's separator, so all
     * amounts in one row are formatted the same way.
     */
    protected open fun updateValues(app: CosmosApplication, manageAccountsTO: ManageAccountsTO) {
        if (tvMaPlValue != null) {
            tvMaPlValue.setText(
                ValueFormatUtils.formatCurrency(
                    manageAccountsTO.profitLoss,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                )
            )
        }
        if (tvMaEquityValue != null) {
            tvMaEquityValue.setText(
                ValueFormatUtils.formatCurrency(
                    manageAccountsTO.equity,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                )
            )
        }
        if (tvMaFreeMarginValue != null) {
            tvMaFreeMarginValue.setText(
                ValueFormatUtils.formatCurrency(
                    manageAccountsTO.freeMargin,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                )
            )
        }
        if (tvMaUsedMarginValue != null) {
            tvMaUsedMarginValue.setText(
                ValueFormatUtils.formatCurrency(
                    manageAccountsTO.usedMargin,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                )
            )
        }
        if (tvMaMarginLevelValue != null) {
            // marginLevel is a long formatted with zero decimal places, and a percent sign is
            // appended.
            tvMaMarginLevelValue.setText(ValueFormatUtils.formatLongAsDouble(manageAccountsTO.marginLevel, 0) + "%")
        }
        if (tvMaAvFWithdrawalValue != null) {
            // Only REAL accounts show an amount available for withdrawal; any other account type
            // shows the fixed text N/A.
            val isReal: Boolean =
                manageAccountsTO.tradingAccountType == TradingAccountTypeEnum.REAL
            tvMaAvFWithdrawalValue.setText(
                if (isReal) ValueFormatUtils.formatCurrency(
                    manageAccountsTO.availableForWithdrawal,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                ) else "N/A"
            )
        }
    }
}
