/*
 * Adds value-of-positions and balance rows, each with a label, a value and a help icon, to the
 * account row. Each override calls the base step first and then handles its own views, so the base
 * rows are still filled. This class looks up the P/L help icon again into its own field. Its
 * listener is set after the base one has run, so it replaces the base listener, and that icon
 * shows the help_account_open_p_l text instead.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication

/**
 * Works with any item layout; rows whose ids are missing stay null and are skipped, just as in the
 * base class.
 */
class SDAccountDataViewHolder(itemView: View) : AccountDataViewHolder(itemView) {
    private val maQmValueOfPos: ImageView?
    private val maQmBalance: ImageView?
    private val maQmPl: ImageView?

    private val tvMaValueOfPos: TextView?
    private val tvMaBalance: TextView?

    private val tvMaValueOfPosValue: TextView?
    private val tvMaBalanceValue: TextView?

    init {
        // Subclass init runs after the base init, so the base's lookups are already done by this
        // point.
        maQmValueOfPos = itemView.findViewById(ViewIds.ma_qm_value_of_pos)
        maQmBalance = itemView.findViewById(ViewIds.ma_qm_balance)
        maQmPl = itemView.findViewById(ViewIds.ma_qm_pl)

        tvMaValueOfPos = itemView.findViewById(ViewIds.tv_ma_value_of_pos)
        tvMaBalance = itemView.findViewById(ViewIds.tv_ma_balance)

        tvMaValueOfPosValue = itemView.findViewById(ViewIds.tv_ma_value_of_pos_value)
        tvMaBalanceValue = itemView.findViewById(ViewIds.tv_ma_balance_value)
    }

    protected override fun initClickListeners(app: CosmosApplication) {
        // The base listeners must be set first. Setting the P/L listener afterwards is what
        // replaces the base's P/L hint on the shared icon.
        super.initClickListeners(app)
        if (maQmValueOfPos != null) {
            maQmValueOfPos.setOnClickListener(View.OnClickListener { v ->
                val helpText: String? = app.getLocalizationService()
                    .getTextForKey("ma_value_of_position_hint")
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(helpText)
            })
        }
        if (maQmBalance != null) {
            maQmBalance.setOnClickListener(View.OnClickListener { v ->
                val helpText: String? = app.getLocalizationService()
                    .getTextForKey("account_balance_hint")
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(helpText)
            })
        }
        // Overwrites the listener the base set on this same icon, which includes dropping the
        // base's gross/net key choice.
        if (maQmPl != null) {
            maQmPl.setOnClickListener(View.OnClickListener { v ->
                val helpText: String? = app.getLocalizationService()
                    .getTextForKey("help_account_open_p_l")
                app.getVendorFactory().newDefaultMessageDisplayer(v.getContext())
                    .showMessage(helpText)
            })
        }
    }

    protected override fun setTitles(app: CosmosApplication) {
        // Base labels are set first, and then the two extra labels come from their own
        // localization keys.
        super.setTitles(app)
        if (tvMaValueOfPos != null) {
            tvMaValueOfPos.setText(
                app.getLocalizationService().getTextForKey("ma_value_of_position")
            )
        }
        if (tvMaBalance != null) {
            tvMaBalance.setText(app.getLocalizationService().getTextForKey("account_balance"))
        }
    }

    protected override fun updateValues(app: CosmosApplication, manageAccountsTO: ManageAccountsTO) {
        // Base values are set first. The extra amounts use the same currency pattern and separator
        // as the base amounts.
        super.updateValues(app, manageAccountsTO)
        if (tvMaValueOfPosValue != null) {
            tvMaValueOfPosValue.setText(
                ValueFormatUtils.formatCurrency(
                    manageAccountsTO.positionsValue,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                )
            )
        }
        // Balance is shown for every account type; only the base's withdrawal row depends on
        // whether the account is REAL.
        if (tvMaBalanceValue != null) {
            tvMaBalanceValue.setText(
                ValueFormatUtils.formatCurrency(
                    manageAccountsTO.balance,
                    manageAccountsTO.currencyFormatPattern,
                    ValueFormatUtils.separator(
                        app
                    )
                )
            )
        }
    }
}
