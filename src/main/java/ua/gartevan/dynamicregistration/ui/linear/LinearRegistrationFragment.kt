/*
 * Renders one step of a linear registration form and sends this step's input to an activity-scoped
 * RegistrationViewModel, which every step fragment shares. The step index comes from the fragment
 * arguments. The fragment then observes the view model's LiveData: localizations create the field
 * builder, and each registration model emission rebuilds the step's views. renderStep clears the
 * container and builds the fields. It registers each input view with the view model under the step
 * index and the question key, so validation errors can find it. User input goes through
 * onUserInput into the shared answers map. When the page is valid, the answers are posted as JSON.
 */
package ua.gartevan.dynamicregistration.ui.linear

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import common.ActivityResultHandler
import form.QuestionType
import app.databinding2.FragmentLinearRegistrationBinding
import app.forms.DropDownField
import app.forms.HintTextField
import app.forms.PhoneField
import app.forms.RadioField
import app.forms.TextField
import form.FormField
import form.StepFormBuilder
import androidx.core.text.HtmlCompat
import app.inputfields.AutoCompleteInputView
import app.inputfields.CheckBoxInputView
import app.inputfields.ListInputView
import app.inputfields.MultiChoiceInputView
import app.inputfields.OptionComponent
import localization.StringResources
import org.json.JSONObject
import places.PlacesAddressComponent
import res.LayoutRes
import resources.ResourceDefaults
import ua.gartevan.dynamicregistration.components.filled.FilledDateComponent
import ua.gartevan.dynamicregistration.registrationmodel.RegistrationModel
import ua.gartevan.dynamicregistration.registrationmodel.Step
import app.registration.RegistrationViewModel

class LinearRegistrationFragment : Fragment() {

    /**
     * Index among the filtered steps. It stays 0 when no argument is set, and step 0 also merges
     * the account data into the answers.
     */
    var stepIndex = 0
    private lateinit var binding: FragmentLinearRegistrationBinding
    private lateinit var viewModel: RegistrationViewModel
    /**
     * Assigned only in the localization observer. If renderStep runs before localizations emit,
     * reading this property throws UninitializedPropertyAccessException.
     */
    private lateinit var dynamicFormGenerator: StepFormBuilder
    /**
     * Filled during renderStep and emptied on every re-render. onActivityResult forwards results
     * to each handler in this list.
     */
    private val activityResultHandlers = mutableListOf<ActivityResultHandler>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentLinearRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the fragment renders step 0.
        arguments?.let {
            stepIndex = it.getInt(STEP)
        }
        // Scoped to the activity, so all step fragments read and write the same answers, views and
        // validity state.
        viewModel = ViewModelProviders.of(requireActivity()).get(RegistrationViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each emission replaces the builder, so later renders use the newest strings.
        viewModel.getLocalizations().observe(viewLifecycleOwner) { localizations ->
            dynamicFormGenerator = StepFormBuilder(requireActivity(), StringResources(localizations))
        }

        viewModel.loadRegistrationModel().observe(viewLifecycleOwner) { registrationModel ->
            if (stepIndex == 0) {
                // Only the first step's fragment merges account data, so prefilled values go in
                // once per model emission and not once per live fragment.
                viewModel.mergeAnswers(registrationModel.accountData.values)
            }
            renderStep(registrationModel)
        }

        // Several step fragments can be alive at once. Only the one whose index matches the
        // current step validates, and the emitted value itself is ignored.
        viewModel.getNextEnabled().observe(viewLifecycleOwner) {
            if (viewModel.getCurrentStepIndex() == stepIndex) {
                viewModel.validatePage(stepIndex)
            }
        }

        viewModel.getFinishEvent().observe(viewLifecycleOwner) {
            // Re-renders only if this step still exists after filtering. If filtering leaves 3
            // steps, a fragment with index 3 skips rendering.
            if (stepIndex < viewModel.getLinearStepsUtils().getFilteredCount()) {
                viewModel.loadRegistrationModel().value?.let { renderStep(it) }
            }
        }

        // Posts only when the page is valid, there is at least one answer, and this fragment is
        // the current step. JSONObject(map) turns the answers into a JSON string.
        viewModel.getPageValid().observe(viewLifecycleOwner) { isValid ->
            if (isValid && viewModel.getAnswers().isNotEmpty() &&
                viewModel.getCurrentStepIndex() == stepIndex
            ) {
                viewModel.postAnswers(JSONObject(viewModel.getAnswers()).toString())
            }
        }
    }

    /**
     * Clears the field's old error, then stores the raw string in the shared map, overwriting any
     * earlier answer for the same key.
     */
    private fun onUserInput(questionType: String, uniqueKey: String, userInput: String) {
        viewModel.clearFieldError(uniqueKey)
        viewModel.getAnswers()[uniqueKey] = userInput
        if (questionType == QuestionType.LIST.value || questionType == QuestionType.COUNTRY.value) {
            // List and country answers are passed back into buildFields, so the step is rebuilt to
            // reflect the new selection.
            viewModel.loadRegistrationModel().value?.let { refresh -> renderStep(refresh) }
        } else if (questionType == QuestionType.SINGLE_LIST.value) {
            // A single-list choice completes the step through the view model's callback. Nothing
            // happens if that callback is null.
            viewModel.getOnCompleted()?.invoke()
        } else if (questionType == QuestionType.EDIT_TEXT.value && uniqueKey == "google_places_address") {
            // Once google_places_address has a value, the places condition in renderStep fails and
            // the re-render shows plain address fields instead.
            viewModel.loadRegistrationModel().value?.let { refresh -> renderStep(refresh) }
        }
    }

    private fun renderStep(model: RegistrationModel) {
        // Removes the previous views so a re-render does not stack duplicate fields.
        binding.contentRoot.removeAllViews()
        val step = viewModel.getLinearStepsUtils().getFilteredStep(stepIndex)
        // Counted on the step's raw questions, not on the fields built from them.
        val isSingleStep = step.questions.size == 1
        val questions = dynamicFormGenerator.buildFields(
            step,
            model.registrationForm.countries,
            viewModel.getAnswers(),
            isSingleStep
        )
        viewModel.setAllowedCountries(model.registrationForm.allowedCountries)
        viewModel.setQuestionsForPage(stepIndex, questions)
        // Old view registrations are dropped here and rebuilt by the loop below, after the new
        // question list has been set.
        viewModel.clearViewsForPage(stepIndex)
        viewModel.fillMissingAnswers(stepIndex, step.questions)

        // A single-question step uses that question's title as the header, unless the question is
        // a checkbox or label. Any other step uses its localized step name.
        binding.titleText.text = HtmlCompat.fromHtml(
            if (isSingleStep && questions.isNotEmpty() &&
                questions[0].type != QuestionType.CHECKBOX.value &&
                questions[0].type != QuestionType.LABEL.value
            ) {
                questions[0].title
            } else {
                resolveStepTitle(step.name)
            },
            63
        )
        // Makes links inside the HTML title clickable.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        updateHeaderImage(step.category)

        // Stops components from a previous render from receiving activity results.
        activityResultHandlers.clear()
        for (question in questions) {
            if (question.type == QuestionType.EDIT_TEXT.value) {
                // An empty residence address step is filled through the places lookup instead of plain fields
                if (step.name == "residence_address" && step.questions.any { it.name == "city" } &&
                    viewModel.getAnswers()["address_1"] == null &&
                    viewModel.getAnswers()["city"] == null &&
                    viewModel.getAnswers()["zip_code"] == null &&
                    viewModel.getAnswers()["google_places_address"] == null
                ) {
                    // The places component stands in for the whole step and is registered under
                    // google_places_address. The return skips all remaining questions.
                    val placesComponent = PlacesAddressComponent(binding.contentRoot, this)
                    placesComponent.bindAddress(
                        questions,
                        viewModel.getLocalizations().value
                            ?.get("registration_enter_manually")
                            ?: "Enter manually"
                    ) { q, k, a -> onUserInput(q, k, a) }
                    viewModel.registerView(
                        stepIndex,
                        "google_places_address",
                        placesComponent.inputField.getView()
                    )
                    // This component is the only one the fragment adds to activityResultHandlers.
                    activityResultHandlers.add(placesComponent)
                    return
                }

                val editText = HintTextField(binding.contentRoot)
                editText.bind(question) { q, k, a -> onUserInput(q, k, a) }
                editText.layout.binding.textInput.imeOptions =
                    computeImeOptions(step, question)
                viewModel.registerView(stepIndex, question.uniqueKey, editText.layout.getView())
            } else if (question.type == QuestionType.EDIT_TEXT_AREA.value) {
                val editText = TextField(binding.contentRoot)
                editText.bind(question) { q, k, a -> onUserInput(q, k, a) }
                viewModel.registerView(stepIndex, question.uniqueKey, editText.layout.getView())
            } else if (question.type == QuestionType.LIST.value) {
                // On a single-question step, one list view is bound to all built questions. When
                // there are exactly two, the second key is registered to the same view, so errors
                // for either key point at it.
                if (isSingleStep) {
                    val listInput = ListInputView(binding.contentRoot)
                    listInput.bind(questions) { q, k, a -> onUserInput(q, k, a) }
                    viewModel.registerView(stepIndex, question.uniqueKey, listInput.uiView.getView())
                    if (questions.size == 2) {
                        viewModel.registerView(stepIndex, questions[1].uniqueKey, listInput.uiView.getView())
                    }
                } else {
                    // On a step with several questions, a list question becomes an autocomplete
                    // field.
                    val autoComplete = AutoCompleteInputView(binding.contentRoot)
                    autoComplete.bind(question) { q, k, a -> onUserInput(q, k, a) }
                    viewModel.registerView(stepIndex, question.uniqueKey, autoComplete.uiView.getView())
                }
            } else if (question.type == QuestionType.COUNTRY.value ||
                question.type == QuestionType.ALLOWED_COUNTRIES.value
            ) {
                val option = DropDownField(binding.contentRoot)
                option.bind(question) { q, k, a -> onUserInput(q, k, a) }
                viewModel.registerView(stepIndex, question.uniqueKey, option.layout.getView())
            } else if (question.type == QuestionType.RADIO.value ||
                question.type == QuestionType.HORIZONTAL_RADIO.value
            ) {
                val radio = RadioField(binding.contentRoot)
                radio.bind(question) { q, k, a -> onUserInput(q, k, a) }
                viewModel.registerView(stepIndex, question.uniqueKey, radio.layout.getView())
            } else if (question.type == QuestionType.PHONE.value) {
                val phone = PhoneField(binding.contentRoot)
                phone.phoneCode = viewModel.getCurrentStepId()
                phone.bind(question) { q, k, a -> onUserInput(q, k, a) }
                phone.layout.setHint(question.title)
                // The phone field's secondary input always closes the keyboard, whatever its
                // position in the step.
                phone.layout.binding.secondaryInput.imeOptions = EditorInfo.IME_ACTION_DONE
                viewModel.registerView(stepIndex, question.uniqueKey, phone.layout.getView())
            } else if (question.type == QuestionType.DATE.value) {
                val dateField = FilledDateComponent(binding.contentRoot)
                dateField.setActivity(requireActivity())
                dateField.bind(question) { q, k, a -> onUserInput(q, k, a) }
                viewModel.registerView(stepIndex, question.uniqueKey, dateField.binding.getView())
            } else if (question.type == QuestionType.CHECKBOX.value) {
                val checkbox = CheckBoxInputView(binding.contentRoot, LayoutRes.checkboxItem)
                checkbox.bind(question) { q, k, a -> onUserInput(q, k, a) }
                viewModel.registerView(stepIndex, question.uniqueKey, checkbox.uiView.view)
            } else if (question.type == QuestionType.MULTI_CHECKBOX.value ||
                question.type == QuestionType.MULTISELECT_ALL.value
            ) {
                val multiCheckbox = MultiChoiceInputView(binding.contentRoot)
                multiCheckbox.bind(question) { q, k, a -> onUserInput(q, k, a) }
                viewModel.registerView(stepIndex, question.uniqueKey, multiCheckbox.uiView.getView())
            } else {
                // Any other type falls back to an option view. It is not registered with the view
                // model, so no view is tied to its key for errors.
                val option = OptionComponent(binding.contentRoot, LayoutRes.option)
                option.bind(question) { q, k, a -> onUserInput(q, k, a) }
            }
        }
    }

    // Every text field but the last one of a multi-field step moves on to the next field
    private fun computeImeOptions(step: Step, question: FormField): Int {
        val editTextCount = step.questions.count { it.type == QuestionType.EDIT_TEXT.value }
        // Matches the question's uniqueKey against the name of the step's last edit-text question.
        // For first_name and last_name, first_name gets NEXT and last_name gets DONE. A step with
        // a single text field gets DONE.
        return if (editTextCount > 1 &&
            question.uniqueKey != step.questions.lastOrNull { it.type == QuestionType.EDIT_TEXT.value }?.name
        ) {
            EditorInfo.IME_ACTION_NEXT
        } else {
            EditorInfo.IME_ACTION_DONE
        }
    }

    private fun updateHeaderImage(category: String) {
        // TextUtils.isEmpty treats both null and "" as no image, and the header is then hidden.
        val hasImage = !TextUtils.isEmpty(category)
        binding.headerImage.visibility = if (hasImage) View.VISIBLE else View.GONE
        if (hasImage) {
            binding.headerImage.setImageResource(resolveDrawableId(category))
        }
    }

    private fun resolveStepTitle(name: String): String {
        val key = "registration.step.$name"
        // Falls back to the raw key, such as registration.step.residence_address, when no
        // translation exists.
        return viewModel.getLocalizations().value?.get(key) ?: key
    }

    private fun resolveDrawableId(name: String): Int {
        // getIdentifier returns 0 for an unknown name. The catch covers runtime exceptions, such
        // as requireContext failing once the fragment is detached, and returns
        // ResourceDefaults.noResource instead.
        return try {
            requireContext().getResources().getIdentifier(
                name,
                "drawable",
                requireContext().getPackageName()
            )
        } catch (e: RuntimeException) {
            Log.e(LinearRegistrationFragment::class.java.simpleName, e.message, e)
            ResourceDefaults.noResource
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every handler sees every result, so each must check requestCode itself.
        for (handler in activityResultHandlers) {
            handler.handleResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val STEP = "registration.step"

        /**
         * The only way shown to pass a step index. The value lives in the arguments Bundle, which
         * the system keeps across fragment recreation.
         */
        fun newInstance(step: Int): LinearRegistrationFragment {
            val fragment = LinearRegistrationFragment()
            val arguments = Bundle(1)
            arguments.putInt(STEP, step)
            fragment.arguments = arguments
            return fragment
        }
    }
}
