/*
 * Holds the registration screen's observable state: one loading flag plus one LiveData per server
 * call. Calls go down through the repository to the service, which writes each reply straight into
 * these fields. Observers therefore get results here rather than from return values.
 */
package com.fenvetro.dxmobile.cosmos.dynamicregistration

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse

class ClientRegistrationDataViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Raised as each request starts; the questionnaire, completion, probe and company-change
     * callbacks lower it again.
     */
    val loadingProgressBar = MutableLiveData<Boolean>()
    val questionnaireResponse = MutableLiveData<FreeFormResponse>()
    val sendAnswersResponse = MutableLiveData<FreeFormResponse>()
    val finishRegistrationResponse = MutableLiveData<MarketsSignUpActionResponseTO>()
    val companyChangeDetailsResponse = MutableLiveData<FreeFormResponse>()
    val companyChangeConfirmationResponse = MutableLiveData<FreeFormResponse>()
    /**
     * Declared after the LiveData fields, so they already exist when this ViewModel is handed
     * through the repository to the service that writes them.
     */
    private val dynamicRegistrationDataRepository = DynamicRegistrationDataRepository(application.applicationContext, this)

    fun sendRegistrationAnswers(answersJson: String) {
        dynamicRegistrationDataRepository.sendRegistrationAnswers(answersJson)
    }

    fun getQuestionnaire() {
        dynamicRegistrationDataRepository.getQuestionnaire()
    }

    fun completeRegistration() {
        dynamicRegistrationDataRepository.completeRegistration()
    }

    // Probe
    fun sendCountryToGateway(country: String) {
        dynamicRegistrationDataRepository.sendCountryToGateway(country)
    }

    fun sendCompanyChangeConfirmation(changeConfirmed: Boolean) {
        dynamicRegistrationDataRepository.sendCompanyChangeConfirmation(changeConfirmed)
    }
}
