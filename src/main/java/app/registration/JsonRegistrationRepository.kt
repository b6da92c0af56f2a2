/*
 * Exposes JSON parsed with Moshi as LiveData through RegistrationRepository, with one LiveData for
 * each of three model types. Every getter parses the same constructor JSON again and sets the
 * result with setValue, so the caller gets the parsed value at once. A failed parse is swallowed
 * and leaves the LiveData holding whatever it held before, which is null on a fresh instance.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import ua.gartevan.dynamicregistration.companychangemodel.CompanyChangeDetailsModel
import ua.gartevan.dynamicregistration.jsonmodels.RegistrationResponseModel
import ua.gartevan.dynamicregistration.registrationmodel.RegistrationModel

open class JsonRegistrationRepository(
    private val moshi: Moshi = MoshiProvider.getMoshi(),
    private val json: String?
) : RegistrationRepository {

    private val registrationModelData = MutableLiveData<RegistrationModel>()
    private val companyChangeData = MutableLiveData<CompanyChangeDetailsModel>()
    private val registrationResponseData = MutableLiveData<RegistrationResponseModel>()

    override fun getCompanyChangeDetails(): MutableLiveData<CompanyChangeDetailsModel> {
        try {
            val adapter = moshi.adapter(CompanyChangeDetailsModel::class.java)
            // setValue must run on the main thread. Any exception thrown by the adapter skips this
            // assignment, so callers reading .value must handle null.
            companyChangeData.value = adapter.fromJson(json)
        } catch (e: Exception) {
        }

        return companyChangeData
    }

    override fun getRegistrationResponse(): MutableLiveData<RegistrationResponseModel> {
        try {
            val adapter = moshi.adapter(RegistrationResponseModel::class.java)
            registrationResponseData.value = adapter.fromJson(json)
        } catch (e: Exception) {
        }

        return registrationResponseData
    }

    override fun getRegistrationModel(): LiveData<RegistrationModel> {
        try {
            val adapter = moshi.adapter(RegistrationModel::class.java)
            registrationModelData.value = adapter.fromJson(json)
        } catch (e: Exception) {
        }

        return registrationModelData
    }
}
