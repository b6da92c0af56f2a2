/*
 * Sends the registration requests to the server and publishes their replies into the ViewModel's
 * LiveData. Each method raises the loading flag, then builds a FreeFormAction or
 * MarketsSignUpAction with its own FifoUIEventPerformer and a listener, and calls execute. The
 * listener casts the delivered object and stores it in the matching field. Because the flag and
 * fields are assigned through value, which LiveData allows only on the main thread, these methods
 * and the listeners must run there.
 */
package com.fenvetro.dxmobile.cosmos.dynamicregistration

import android.content.Context
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpAction
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse
import com.fenvetro.dxmobile.markets.api.wrap.StringTO
import com.fenvetro.mobtr.api.struct.MapTO
import com.fenvetro.mobtr.model.LiveObject

class DynamicRegistrationServiceImpl(
    val context: Context,
    private val clientRegistrationDataViewModel: ClientRegistrationDataViewModel
) : DynamicRegistrationService {

    override fun sendRegistrationAnswers(answersJson: String) {
        clientRegistrationDataViewModel.loadingProgressBar.value = true
        // The JSON string goes into the request body unchanged; no params are set for this call.
        FreeFormAction(AndroidActionData(context, FifoUIEventPerformer()), object :
            SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                // The as cast throws if current is null or not a FreeFormResponse, so the action
                // must deliver exactly that type.
                val response: FreeFormResponse = liveObject.current as FreeFormResponse
                clientRegistrationDataViewModel.sendAnswersResponse.value = response
            }
        }
        ).setBody(answersJson).setRequestPath("/dxmobile/registrationUpdateCustomerAccountCall").execute()
    }

    override fun getQuestionnaire() {
        clientRegistrationDataViewModel.loadingProgressBar.value = true

        FreeFormAction(AndroidActionData(context, FifoUIEventPerformer()), object :
            SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                val response: FreeFormResponse = liveObject.current as FreeFormResponse
                // The flag is lowered before the response is posted, so an observer reacting to
                // questionnaireResponse already sees loading ended.
                clientRegistrationDataViewModel.loadingProgressBar.value = false
                clientRegistrationDataViewModel.questionnaireResponse.value = response
            }
        }).setRequestPath("/dxmobile/registrationQueryConfigurationWithCustomerAccountCall")
            .execute()
    }

    override fun completeRegistration(marketsSignUpTO: MarketsSignUpTO) {
        clientRegistrationDataViewModel.loadingProgressBar.value = true
        // MarketsSignUpAction takes the context and performer directly rather than an
        // AndroidActionData, and the sign-up object as its last argument.
        MarketsSignUpAction(
            context, FifoUIEventPerformer(),
            object : SimpleLiveObjectListener() {
                override fun dataChanged(liveObject: LiveObject) {
                    // Throws if the delivered object is not a MarketsSignUpActionResponseTO.
                    val response: MarketsSignUpActionResponseTO =
                        liveObject.current as MarketsSignUpActionResponseTO

                    clientRegistrationDataViewModel.loadingProgressBar.value = false
                    clientRegistrationDataViewModel.finishRegistrationResponse.value = response
                }
            }, marketsSignUpTO).execute()
    }

    override fun sendCountryToGateway(country: String) {
        clientRegistrationDataViewModel.loadingProgressBar.value = true
        // The country travels as a params entry keyed "country" and wrapped as StringTO, e.g. "DE"
        // becomes country -> StringTO.of("DE").
        val pData = MapTO()
        pData.put("country", StringTO.of(country))

        FreeFormAction(AndroidActionData(context, FifoUIEventPerformer()), object :
            SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                val response: FreeFormResponse = liveObject.current as FreeFormResponse
                clientRegistrationDataViewModel.loadingProgressBar.value = false
                clientRegistrationDataViewModel.companyChangeDetailsResponse.value = response
            }
        }).setParams(pData).setRequestPath("/dxmobile/companyProbeCall").execute()
    }

    override fun sendCompanyChangeConfirmation(changeConfirmed: Boolean) {
        clientRegistrationDataViewModel.loadingProgressBar.value = true
        // An empty map is sent; the only input, changeConfirmed, is carried by the choice of path.
        val pData = MapTO()
        FreeFormAction(AndroidActionData(context, FifoUIEventPerformer()), object :
            SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                val response: FreeFormResponse = liveObject.current as FreeFormResponse
                clientRegistrationDataViewModel.loadingProgressBar.value = false
                // Confirm and reject replies both go to this one field, so its value alone does
                // not show which path answered.
                clientRegistrationDataViewModel.companyChangeConfirmationResponse.value = response
            }
        }).setParams(pData)
            .setRequestPath(if (changeConfirmed) "/dxmobile/companyChangeConfirmCall" else "/dxmobile/companyChangeRejectCall")
            .execute()
    }
}
