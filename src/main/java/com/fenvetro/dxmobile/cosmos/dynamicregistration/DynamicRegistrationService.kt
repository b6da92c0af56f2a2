/*
 * Declares the five registration requests; none returns a value, so implementations report results
 * some other way.
 */
package com.fenvetro.dxmobile.cosmos.dynamicregistration

import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO

interface DynamicRegistrationService {
    fun sendRegistrationAnswers(answersJson: String)
    fun getQuestionnaire()
    fun completeRegistration(marketsSignUpTO: MarketsSignUpTO)
    fun sendCountryToGateway(country: String)
    fun sendCompanyChangeConfirmation(changeConfirmed: Boolean)
}
