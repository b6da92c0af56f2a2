/*
 * Forwards each registration request from the ViewModel to a service built from the given context
 * and ViewModel. The only thing it adds is the sign-up payload for completion.
 */
package com.fenvetro.dxmobile.cosmos.dynamicregistration

import android.content.Context
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO

class DynamicRegistrationDataRepository(
    context: Context,
    clientRegistrationDataViewModel: ClientRegistrationDataViewModel
) {
    private val dynamicRegistrationService: DynamicRegistrationService

    init {
        // The ViewModel passed in is where the service posts results, so the repository returns
        // nothing and keeps no state of its own.
        dynamicRegistrationService = DynamicRegistrationServiceImpl(context, clientRegistrationDataViewModel)
    }

    fun sendRegistrationAnswers(answersJson: String) {
        dynamicRegistrationService.sendRegistrationAnswers(answersJson)
    }

    fun getQuestionnaire() {
        dynamicRegistrationService.getQuestionnaire()
    }

    fun completeRegistration() {
        // The caller supplies no data: the finish request is always built here with both flags
        // true.
        val marketsSignUpTO = MarketsSignUpTO()
        marketsSignUpTO.isRegistrationFinished = true
        marketsSignUpTO.isRiskAccepted = true
        dynamicRegistrationService.completeRegistration(marketsSignUpTO)
    }

    fun sendCountryToGateway(country: String) {
        dynamicRegistrationService.sendCountryToGateway(country)
    }

    fun sendCompanyChangeConfirmation(changeConfirmed: Boolean) {
        dynamicRegistrationService.sendCompanyChangeConfirmation(changeConfirmed)
    }
}
