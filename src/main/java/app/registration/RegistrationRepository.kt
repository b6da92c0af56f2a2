/*
 * Contract for sources of registration data: the company-change details, the registration response
 * and the registration model, each returned as LiveData.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ua.gartevan.dynamicregistration.companychangemodel.CompanyChangeDetailsModel
import ua.gartevan.dynamicregistration.jsonmodels.RegistrationResponseModel
import ua.gartevan.dynamicregistration.registrationmodel.RegistrationModel

interface RegistrationRepository {
    fun getCompanyChangeDetails(): MutableLiveData<CompanyChangeDetailsModel>

    fun getRegistrationResponse(): MutableLiveData<RegistrationResponseModel>

    fun getRegistrationModel(): LiveData<RegistrationModel>
}
