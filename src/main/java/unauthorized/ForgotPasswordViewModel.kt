/*
 * Drives a password-restore form. It holds the trimmed email, validates it, and asks the
 * repository to send a confirmation email. Validation text goes to an observable field. The
 * request outcome is published either as a one-off success event or as an error message, with the
 * loading flag set around the call. Email changes are checked live only after the first submit
 * attempt.
 */
package unauthorized

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accountswitch.RestResult
import app.binding.adapters.AnalyticsTracker
import app.repository.SignUpRepository
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.SupportViewModel

class ForgotPasswordViewModel(
    private val app: CosmosApplication,
    private val unauthorizedUserRepository: SignUpRepository,
    private val validatorHelper: SupportViewModel,
    private val analyticsManager: AnalyticsTracker,
) : ViewModel() {
    /**
     * Set by the first restorePassword call and never reset, which turns on validation in setEmail
     * from then on.
     */
    private var emailSubmitted = false
    private val loading: ObservableBoolean = ObservableBoolean(false)
    private var email: String = ""
    private val emailField: ObservableField<String> = ObservableField()
    private val restoreSuccess: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val errorMessages: MutableLiveData<Event<String>> = MutableLiveData()

    private fun validateEmail(): Boolean {
        // Whatever the validator passes to the lambda is written into emailField for the bound
        // view. The boolean result decides whether the request is sent.
        return validatorHelper.validate(input = email, type = SupportViewModel.FieldType.EMAIL) {
            emailField.set(it)
        }
    }

    fun getEmail(): String {
        return email
    }

    fun getEmailField(): ObservableField<String> {
        return emailField
    }

    fun getRestoreSuccess(): LiveData<Event<Unit>> {
        return restoreSuccess
    }

    fun getErrorMessages(): LiveData<Event<String>> {
        return errorMessages
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun restorePassword() {
        emailSubmitted = true
        if (validateEmail()) {
            viewModelScope.launch(Dispatchers.IO) {
                loading.set(true)
                val result = unauthorizedUserRepository.sendConfirmationEmail(email)
                // Any status other than SUCCESS takes the failure branch and logs success as
                // false.
                if (result.status == RestResult.Status.SUCCESS) {
                    restoreSuccess.postValue(Event(Unit))
                    analyticsManager.logEvent(
                        "forgot_password",
                        "success" to "true"
                    )
                } else {
                    analyticsManager.logEvent(
                        "forgot_password",
                        "success" to "false"
                    )
                    // A non-null body on failure is cast to SendEmailToClientActionResponseTO, and
                    // its error is turned into text by DynamicStringResourceSupplier. Otherwise
                    // the result's own message is posted, if there is one.
                    if (result.data != null) {
                        val errorString =
                            DynamicStringResourceSupplier.getErrorString(app, (result.data as SendEmailToClientActionResponseTO).error)
                        errorMessages.postValue(Event(errorString))
                    } else {
                        result.message?.let { errorMessages.postValue(Event(it)) }
                    }
                }
                loading.set(false)
            }

        }
    }

    fun setEmail(value: String) {
        // Trimming here means both validation and the request see the email without surrounding
        // spaces.
        email = value.trim()
        if (emailSubmitted) validateEmail()
    }

}
