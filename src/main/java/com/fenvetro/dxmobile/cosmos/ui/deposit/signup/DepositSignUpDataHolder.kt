/*
 * Holds state for the deposit-time sign-up: one personal-info screen item and the deposit amount
 * being requested. It also answers whether the user's stored personal data may be edited or must
 * be filled in. These checks read a feature flag and the current user info on every call, so the
 * result follows the latest server state.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.signup

import com.fenvetro.dxmarket.client.DXMarketApplication
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpScreenItem
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO

class DepositSignUpDataHolder(app: DXMarketApplication) : SignUpDataHolder(app) {

    var requestedDepositAmount: String = ""

    override fun getViewsCount(): Int {
        return  signUpScreenItems.size
    }

    override fun setSignUpTO(signUpTO: MarketsSignUpTO) {
        super.setSignUpTO(signUpTO)
        // The screen list is rebuilt on each new TO, so repeated calls still leave exactly one
        // item; the TO's mode is then forced to full.
        clearScreenItems()
        initScreenItems()
        signUpTO.mode = MarketsSignUpModeEnum.FULL
    }

    override fun initScreenItems() {
        signUpScreenItems.add(
            SignUpScreenItem(FullSignUpDataHolder.GA_SCREEN_SIGN_UP_PERSONAL_INFO, SignUpDataHolder.SIGN_UP_PERSONAL_INFO_TITLE)
        )
    }

    fun isPersonalDataEditEnabled(): Boolean {
        // With the flag off, editing is always allowed; with it on, editing is allowed only when
        // isFirstDeposit is false or a required field is blank.
        if (!getApp().properties.isFeatureEnabled("deposit.before.registration.enabled")) {
            return true
        }
        val userInfo = UserInfoLO.getInstance(getApp().registry).userInfo
        return !userInfo.isFirstDeposit || isPersonalDataEmpty()
    }

    fun isPersonalDataRequired(): Boolean {
        val userInfo = UserInfoLO.getInstance(getApp().registry).userInfo
        return getApp().properties.isFeatureEnabled("deposit.before.registration.enabled") &&
                !userInfo.isFirstDeposit &&
                isPersonalDataEmpty()
    }

    private fun isPersonalDataEmpty(): Boolean {
        val userInfo = UserInfoLO.getInstance(getApp().registry).userInfo
        // Counts as empty if any of first name, last name, address or city is empty; birth date
        // and country are not checked.
        return (userInfo.userData.firstName.isEmpty() || userInfo.userData.lastName.isEmpty() ||
                userInfo.userData.address.isEmpty() || userInfo.userData.city.isEmpty())
    }
}
