/*
 * Declares the per-brand switches and texts that screens and login code query. Every member except
 * getDepositFragment has a default, so an implementation must supply the deposit screen and
 * overrides only what differs. Boolean defaults are false except isKeepLoggedEnabled, which is
 * true. brandName and riskWarningText default to empty strings and deepLinkBrandName to null.
 */
package com.fenvetro.dxmobile.cosmos.helpers

import androidx.appcompat.app.AppCompatActivity
import app.resources.StringIds
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel

interface BrandConfig {
    val isReferFirebaseDL: Boolean
        get() = false

    /**
     * Accepts a null link type; the default skips no link.
     */
    fun isDeepLinkSkipped(linkType: CosmosDeepLinkingModel.LinkType?): Boolean = false

    val isForceSwitchAccount: Boolean get() = false

    /**
     * Returns a lookup key, whereas termsConditionsLinkText returns a StringIds resource id.
     */
    val termsConditionsLinkStringKey: String
        get() = "legal_documents_popup_terms_conditions"

    val termsConditionsLinkText: Int
        get() = StringIds.termsConditionsLinkText

    /**
     * Does nothing by default, so brands without custom styling need no override.
     */
    fun applyActivityStyle(activity: AppCompatActivity?) {}

    /**
     * Has no default; the nullable return lets a brand offer no deposit screen.
     */
    fun getDepositFragment(titleId: Int, url: String?, amount: String?): GenericFragment?

    val brandName: String
        get() = ""

    val deepLinkBrandName: String?
        get() = null

    val riskWarningText: String
        get() = ""

    val emailHintKey: String
        get() = "cosmos_email_address"

    val isBrokerEnabled: Boolean
        get() = false

    val isBannerDisabled: Boolean
        get() = false

    val isFullRegistrationDisabled: Boolean
        get() = false

    val isRegisterHeaderVisible: Boolean
        get() = false

    fun forceLoginOpen(): Boolean = false

    fun shouldHandleEmptyUserId(): Boolean = false

    fun isMenuItemHidden(menuItem: String?): Boolean = false

    val isEmailLoginDisabled: Boolean
        get() = false

    val isDepositDisabled: Boolean
        get() = false

    fun logout() {
    }
    val isKeepLoggedEnabled: Boolean
        get() = true
}
