/*
 * Supplies the default brand configuration from the application's localization service and feature
 * properties. brandName and riskWarningText look up their keys on every read rather than caching
 * the text. The public getDepositFragment chooses between two private builders: an amount-entry
 * fragment, or a web deposit fragment whose arguments are built from the title and URL.
 */
package com.fenvetro.dxmobile.cosmos.helpers.impl

import android.text.TextUtils
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmarket.client.ui.web.DefaultWebFragment
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.helpers.BrandConfig
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosDepositAmountFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.DepositWebFragment

open class BaseBrandConfig(val app: CosmosApplication) : BrandConfig {
    /**
     * Sets the action bar title and passes the amount through, which may be null.
     */
    private fun getDepositAmountFragment(titleId: Int, amount: String?): GenericFragment {
        val result = CosmosDepositAmountFragment()
        result.setActionBarTitleId(titleId)
        result.setAmount(amount)
        return result
    }

    override val brandName: String
        get() = app.localizationService.getTextForKey("brand_name")

    // Without a URL, the amount dialog is shown when the feature is enabled; otherwise the web deposit page.
    override fun getDepositFragment(titleId: Int, url: String?, amount: String?): GenericFragment {
        // TextUtils.isEmpty treats null and "" alike. A null URL with the flag on gives the amount
        // fragment. A null URL with the flag off, or any non-empty URL, gives the web fragment.
        return if (TextUtils.isEmpty(url) && app.properties.isFeatureEnabled("deposit.other.specify.amount.dialog.enabled")) {
            getDepositAmountFragment(titleId, amount)
        } else getDepositFragment(titleId, url)
    }

    override val riskWarningText: String
        get() = app.localizationService.getTextForKey("login_risk_warning")

    /**
     * This two-argument overload is separate from the public override and drops the amount.
     */
    private fun getDepositFragment(titleId: Int, url: String?): GenericFragment {
        val result = DepositWebFragment()
        result.arguments = DefaultWebFragment.prepareArguments(titleId, url)
        return result
    }
}
