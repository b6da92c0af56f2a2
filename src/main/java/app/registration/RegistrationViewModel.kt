/*
 * Holds the state of a multi-page registration form: answers keyed by field key, views and
 * FormFields per page index, and the filtered steps. It also exposes LiveData for page validity,
 * the answers JSON, localizations, company-change details and finish. Questionnaire JSON is parsed
 * through JsonRegistrationRepository, and LinearStepsUtils turns it into visible steps. So
 * setQuestionnaireJson must come before initStepsUtils, and initStepsUtils before
 * applyAnswersToSteps or getLinearStepsUtils. Likewise setCompanyChangeResponseJson must come
 * before loadCompanyChange. Otherwise a lateinit field throws
 * UninitializedPropertyAccessException. registerView and setQuestionsForPage fill the per-page
 * maps that validatePage reads.
 */
package app.registration

import android.app.Application
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputLayout
import form.QuestionType
import form.TinType
import ua.gartevan.dynamicregistration.companychangemodel.CompanyChangeDetailsModel
import ua.gartevan.dynamicregistration.jsonmodels.RegistrationResponseModel
import ua.gartevan.dynamicregistration.registrationmodel.Question
import ua.gartevan.dynamicregistration.registrationmodel.RegistrationForm
import ua.gartevan.dynamicregistration.registrationmodel.RegistrationModel
import ua.gartevan.dynamicregistration.registrationmodel.Step
import form.FormField

class RegistrationViewModel(app: Application) : AndroidViewModel(app) {

    private lateinit var questionnaireJson: String
    private lateinit var registrationRepository: RegistrationRepository
    private lateinit var companyChangeResponseJson: String
    private lateinit var linearRegistrationStepsUtils: LinearStepsUtils

    private val companyChangeDetails = MutableLiveData<CompanyChangeDetailsModel>()
    private val answersJson = MutableLiveData<String>()
    private var validationPatterns: Map<String, String> = emptyMap()
    private val answers = mutableMapOf<String, String>()
    private var allowedCountries: List<String> = emptyList()
    private var currentStepId: String? = null
    /**
     * Maps page index to field key to view. It is filled by registerView and read by validatePage
     * and clearFieldError.
     */
    private val viewsByPage: MutableMap<Int, MutableMap<String, View>> = mutableMapOf()
    private val questionsByPage: MutableMap<Int, List<FormField>> = mutableMapOf()
    private val localizations = MutableLiveData<Map<String, String>>()
    private val finishEvent = MutableLiveData<Unit>()
    private var onCompleted: (() -> Unit)? = null
    private var lastInput = ""
    private var currentStepIndex = 0
    private val nextEnabled = MutableLiveData<Boolean>()
    private val pageValid = MutableLiveData<Boolean>()

    fun initStepsUtils() {
        // The repository sets its value synchronously, so .value is ready here. If parsing fails
        // or there are no steps, the steps utility stays uninitialized.
        val regModel: RegistrationModel? = loadRegistrationModel().value
        val regForm: RegistrationForm? = regModel?.registrationForm
        val steps: List<Step>? = regForm?.steps

        steps?.let {
            linearRegistrationStepsUtils = LinearStepsUtils(it)
            linearRegistrationStepsUtils.filterSteps(answers)
        }
    }

    private fun hasCheckedAnswer(question: Question): Boolean {
        // True when any answer offers an "other" option; fillMissingAnswers then also needs a
        // "<name>_other" key.
        return question.answers.any { it.hasOtherOption }
    }

    private fun hasMinLength(value: String, min: Int): Boolean = value.length >= min

    private fun matchesValidation(input: String, validator: String?): Boolean {
        // Passes when no non-empty pattern is registered under that key, including a null key.
        // Otherwise the whole input must match. Example: {"X":"\\d{3}"}, key "X", input "12"
        // fails.
        return validationPatterns[validator].isNullOrEmpty() ||
                Regex(validationPatterns[validator]!!).matches(input)
    }

    private fun setPageValid(valid: Boolean) {
        pageValid.value = valid
    }

    // Validates the questions of a page and marks invalid fields; skips questions that are not
    // validated. pageValid is only set when updateLiveData is true.
    fun validatePage(pageIndex: Int, updateLiveData: Boolean = true): Boolean {
        val questions = questionsByPage[pageIndex]
        // A page with no registered FormFields starts invalid and stays invalid.
        var allValid = questions != null

        // True when the filtered step has exactly one question and the first field is a LIST. Its
        // EDIT_TEXT fields are then skipped, and the list branch below checks the "other" text
        // instead.
        val isListUserInput =
            (questions != null &&
                    ::linearRegistrationStepsUtils.isInitialized &&
                    getLinearStepsUtils().getFilteredStep(pageIndex).questions.size == 1 &&
                    questions?.get(0)?.type == QuestionType.LIST.value)

        if (questions != null) for (q in questions) {
            // Skipped fields leave allValid untouched, and their error state is not changed.
            if (!q.isEnabled ||
                !q.notEmpty ||
                q.type == QuestionType.LABEL.value ||
                q.type == QuestionType.NONE.value ||
                (isListUserInput && q.type == QuestionType.EDIT_TEXT.value)
            ) continue

            // A field with no answer at all is invalid.
            var valid = answers[q.uniqueKey]?.let { ans ->
                when {
                    q.validator == TinType.TIN.value || q.validator == TinType.TIN2.value ->
                        matchesValidation(
                            ans ?: "",
                            if (q.related.isNotEmpty()) answers[q.related[0]] else ""
                        )

                    q.type == QuestionType.PHONE.value ->
                        hasMinLength((ans ?: "").substringAfter("-"), 6)

                    q.type == QuestionType.CHECKBOX.value ->
                        ans?.isNotBlank() == true && ans.toBoolean()

                    isListUserInput && questions.size == 2 && q.type == QuestionType.LIST.value ->
                        when {
                            ans.isNullOrBlank() -> false
                            ans.contains("other") -> {
                                val otherAns = answers[questions[1].uniqueKey]
                                otherAns?.isNotBlank() == true
                            }

                            else -> true
                        }

                    else -> ans?.isNotBlank() == true
                }
            } ?: false

            // Precondition: registerView must have run for this page, or this throws
            // NullPointerException. A key with no view only skips the error display.
            val view = viewsByPage[pageIndex]!![q.uniqueKey]
            if (valid) {
                when (view) {
                    is TextInputLayout -> view.error = null
                    is RadioButton -> view.error = null
                    is CheckBox -> view.error = null
                }
            } else {
                when (view) {
                    is TextInputLayout -> view.error = q.error
                    is RadioButton -> view.error = q.error
                    is CheckBox -> view.error = q.error
                }
            }
            (view as? TextInputLayout)?.isErrorEnabled = (view as? TextInputLayout)?.error != null
            allValid = allValid && valid
        }

        // Only set pageValid when requested
        if (updateLiveData) setPageValid(allValid)
        return allValid
    }

    fun clearFieldError(userInputKey: String) {
        // Reads the page at currentStepIndex, so setCurrentStepIndex must match the page being
        // edited.
        val view = viewsByPage[currentStepIndex]?.get(userInputKey)
        when (view) {
            is TextInputLayout -> {
                view.error = null
                view.isErrorEnabled = false
            }

            is RadioButton -> view.error = null
            is CheckBox -> view.error = null
        }
    }

    /**
     * Returns the same object as getNextEnabled, but typed as mutable.
     */
    fun getNextEnabledData(): MutableLiveData<Boolean> = nextEnabled

    fun getLinearStepsUtils(): LinearStepsUtils = linearRegistrationStepsUtils

    fun getNextEnabled(): LiveData<Boolean> = nextEnabled

    fun getPageValid(): LiveData<Boolean> = pageValid

    fun postAnswers(answers: String) {
        // Example: "[1,2]" becomes {"values":[1,2]}. An empty string is ignored, so observers are
        // not notified.
        if (answers.isNotEmpty()) answersJson.value = "{\"values\":$answers}"
    }

    fun mergeAnswers(sbAnswers: Map<String, String>): Map<String, String> {
        // Incoming keys overwrite existing ones. The returned map is the live answers map itself.
        answers.putAll(sbAnswers)
        return answers
    }

    fun registerView(pageIndex: Int, key: String, view: View) {
        if (viewsByPage[pageIndex] == null) viewsByPage[pageIndex] = mutableMapOf()
        viewsByPage[pageIndex]?.put(key, view)
    }

    fun setQuestionsForPage(pageIndex: Int, userInputList: List<FormField>) {
        questionsByPage[pageIndex] = userInputList
    }

    fun emitFinish() {
        finishEvent.value = Unit
    }

    fun setOnCompleted(callback: (() -> Unit)?) {
        onCompleted = callback
    }

    fun setLastInput(input: String) {
        lastInput = input
    }

    fun setCurrentStepIndex(index: Int) {
        currentStepIndex = index
    }

    fun setValidationPatterns(patterns: Map<String, String>) {
        validationPatterns = patterns
    }

    fun setCurrentStepId(stepId: String?) {
        currentStepId = stepId
    }

    /**
     * For each question with no field of the same key on page id, stores "" as its answer,
     * replacing any earlier answer. It does the same for "<name>_other" when the question has an
     * "other" option. firstOrNull stops at the first match, so a flag ends true only if a match
     * was found. If the page has no fields registered, every question gets "".
     */
    fun fillMissingAnswers(id: Int, listQuestion: List<Question>) {
        val questionList = questionsByPage[id]
        for (question in listQuestion) {
            var containsRelatedQuestion = false
            var containsRelatedQuestionOtherTextField = false
            val otherKey = "${question.name}_other"

            questionList?.firstOrNull {
                containsRelatedQuestion = question.name == it.uniqueKey
                containsRelatedQuestion
            }
            questionList?.firstOrNull { containsRelatedQuestionOtherTextField = otherKey == it.uniqueKey; containsRelatedQuestionOtherTextField }

            if (!containsRelatedQuestion)
                answers += Pair(question.name, "")

            if (!containsRelatedQuestionOtherTextField && hasCheckedAnswer(question)) {
                answers += Pair(otherKey, "")
            }
        }
    }

    fun loadCompanyChange() {
        registrationRepository = createCompanyRepository()
        // Builds a new repository on each call. A failed parse posts null.
        companyChangeDetails.value = registrationRepository.getCompanyChangeDetails().value
    }

    fun setCompanyChangeResponseJson(companyChangeResponse: String) {
        companyChangeResponseJson = companyChangeResponse
    }

    fun postLocalizations(localizations: Map<String, String>) {
        this.localizations.value = localizations
    }

    fun setQuestionnaireJson(sbQuestionnaireJson: String) {
        questionnaireJson = sbQuestionnaireJson
    }

    fun applyAnswersToSteps() {
        // Reruns filtering on the current answers, so the number of pages can change.
        getLinearStepsUtils().filterSteps(answers)
    }

    fun getAnswersJson(): LiveData<String> = answersJson

    fun clearAnswersJson() {
        // Sets "" rather than null. postAnswers itself never emits "".
        answersJson.value = ""
    }

    fun clearCompanyChange() {
        // Uses postValue, so this may be called off the main thread; it emits an empty model.
        companyChangeDetails.postValue(CompanyChangeDetailsModel())
    }

    fun clearViewsForPage(pageIndex: Int) {
        // Keeps the page entry, so validatePage does not throw afterwards, but its view lookups
        // return null.
        viewsByPage[pageIndex]?.clear()
    }

    fun getCompanyChangeDetails(): LiveData<CompanyChangeDetailsModel> = companyChangeDetails

    fun createCompanyRepository(): RegistrationRepository {
        // Reads companyChangeResponseJson, which must already be set.
        return JsonRegistrationRepository(json = companyChangeResponseJson)
    }

    fun getOnCompleted(): (() -> Unit)? = onCompleted

    fun getLocalizations(): MutableLiveData<Map<String, String>> = localizations

    fun getQuestionsForPage(pageIndex: Int): List<FormField>? {
        return questionsByPage[pageIndex]
    }

    fun loadRegistrationModel(): LiveData<RegistrationModel> {
        // Replaces the repository on each call and parses questionnaireJson again.
        registrationRepository = createQuestionnaireRepository()
        return registrationRepository.getRegistrationModel()
    }

    fun parseRegistrationResponse(registrationResponseJson: String): RegistrationResponseModel? {
        // Returns null when the JSON fails to parse.
        return repositoryFromJson(registrationResponseJson).getRegistrationResponse().value
    }

    private fun repositoryFromJson(registrationResponseJson: String): RegistrationRepository {
        return JsonRegistrationRepository(json = registrationResponseJson)
    }

    fun getFinishEvent(): LiveData<Unit> = finishEvent

    fun createQuestionnaireRepository(): RegistrationRepository {
        return JsonRegistrationRepository(json = questionnaireJson)
    }

    fun getLastInput(): String = lastInput

    fun getCurrentStepIndex(): Int = currentStepIndex

    fun getAnswers(): MutableMap<String, String> = answers

    /**
     * Keeps the codes of the countries a client may register from, as the form lists them.
     */
    fun setAllowedCountries(codes: List<String>) {
        allowedCountries = codes
    }

    fun getCountries(): List<String> = allowedCountries

    /**
     * The client's country from the account answers the form's country question until the client
     * picks another.
     */
    fun setUserCountry(country: String) {
        // Overwrites any earlier "country" answer; a later mergeAnswers with that key overwrites
        // it in turn.
        answers["country"] = country
    }

    fun getCurrentStepId(): String? = currentStepId
}
