/*
 * Renders one step of a registration form described by a RegistrationModel and feeds the user's
 * answers into an activity-scoped RegistrationViewModel that every step fragment shares. When
 * localizations arrive, a StepFormBuilder is created. Each delivered model is then turned into
 * field descriptors for this step. Those descriptors are dispatched by question type to input
 * components, whose views are registered with the view model. A next signal triggers validation,
 * and a valid page posts all answers as JSON; both happen only when the view model's current step
 * index equals this fragment's step.
 */
package ua.gartevan.dynamicregistration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.inputfields.AutoCompleteInputView
import app.inputfields.CheckBoxInputView
import app.inputfields.DropDownInputView
import app.inputfields.MultiChoiceInputView
import app.inputfields.OptionComponent
import app.inputfields.PhoneInputView
import app.forms.HintTextField
import app.forms.TextField
import app.databinding2.FragmentLinearRegistrationBinding
import app.registration.RegistrationViewModel
import form.QuestionType
import form.StepFormBuilder
import localization.StringResources
import org.json.JSONObject
import ua.gartevan.dynamicregistration.components.DateComponent
import ua.gartevan.dynamicregistration.registrationmodel.RegistrationModel
import res.LayoutRes

class RegistrationFragment : Fragment() {
    private lateinit var viewModel: RegistrationViewModel
    private lateinit var binding: FragmentLinearRegistrationBinding

    /**
     * Set only by the localizations observer. renderStep dereferences it, so localizations must be
     * delivered before the first registration model, or the lateinit access throws.
     */
    private lateinit var dynamicFormGenerator: StepFormBuilder
    /**
     * Index into registrationForm.steps. It is read from the registration_step argument written by
     * newInstance and stays 0 when that argument is absent.
     */
    var step: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLinearRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let { step = it.getInt("registration_step") }
        // Scoped to the activity, so all step fragments share the same answers, registered views
        // and current step index.
        viewModel = ViewModelProviders.of(requireActivity()).get(RegistrationViewModel::class.java)
        viewModel.getLocalizations().observe(viewLifecycleOwner) { localizations ->
            dynamicFormGenerator = StepFormBuilder(
                requireActivity(), StringResources(localizations)
            )
        }
        viewModel.loadRegistrationModel().observe(viewLifecycleOwner) { registrationData ->
            if (step == 0) {
                // Only the first step merges account data values into the answers, before
                // buildFields receives that answer map.
                viewModel.mergeAnswers(registrationData.accountData.values)
            }
            renderStep(registrationData)
        }
        viewModel.getNextEnabled().observe(viewLifecycleOwner) {
            // Every step fragment observes this same shared signal. The index check keeps
            // validation to the fragment of the current step.
            if (viewModel.getCurrentStepIndex() == step) {
                viewModel.validatePage(step)
            }
        }
        viewModel.getPageValid().observe(viewLifecycleOwner) {
            // Empty answers are never posted. For example, a valid page on step 2 with answers
            // {email=a} posts {"email":"a"}, and only from the fragment whose step is 2.
            if (it && viewModel.getAnswers().isNotEmpty() && viewModel.getCurrentStepIndex() == step) {
                val json = JSONObject(viewModel.getAnswers()).toString()
                viewModel.postAnswers(json)
            }
        }
    }

    private fun renderStep(model: RegistrationModel) {
        // onUserInput can call renderStep again on the same fragment. Clearing first keeps a
        // rebuild from appending a second copy of every field.
        binding.contentRoot.removeAllViews()
        val stepForm = model.registrationForm.steps[step]
        val fields = dynamicFormGenerator.buildFields(
            stepForm,
            model.registrationForm.countries,
            viewModel.getAnswers()
        )
        viewModel.setValidationPatterns(model.registrationForm.validationPatterns)
        // The questions are stored and the page's old views are dropped before the loop registers
        // new ones, so the view model holds only views from the latest render.
        viewModel.setQuestionsForPage(step, fields)
        viewModel.clearViewsForPage(step)
        viewModel.fillMissingAnswers(step, stepForm.questions)
        fields.forEach {
            when (it.type) {
                QuestionType.EDIT_TEXT.value -> {
                    HintTextField(binding.contentRoot).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, layout.getView())
                    }
                }
                QuestionType.EDIT_TEXT_AREA.value -> {
                    TextField(binding.contentRoot).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, layout.getView())
                    }
                }
                QuestionType.LIST.value -> {
                    AutoCompleteInputView(binding.contentRoot).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, uiView.getView())
                    }
                }
                // Both radio layouts are shown with the drop-down component.
                QuestionType.RADIO.value, QuestionType.HORIZONTAL_RADIO.value -> {
                    DropDownInputView(binding.contentRoot).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, uiView.getView())
                    }
                }
                // Country and allowed-country questions also use the drop-down component.
                QuestionType.COUNTRY.value, QuestionType.ALLOWED_COUNTRIES.value -> {
                    DropDownInputView(binding.contentRoot).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, uiView.getView())
                    }
                }
                QuestionType.PHONE.value -> {
                    PhoneInputView(binding.contentRoot).also { phoneInput ->
                        phoneInput.phoneCodeItems = viewModel.getCountries()
                        phoneInput.bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, phoneInput.uiView.getView())
                    }
                }
                QuestionType.DATE.value -> {
                    DateComponent(binding.contentRoot).run {
                        setActivity(requireActivity())
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, binding.getView())
                    }
                }
                QuestionType.CHECKBOX.value -> {
                    CheckBoxInputView(binding.contentRoot, LayoutRes.checkBoxLayout).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, uiView.view)
                    }
                }
                QuestionType.MULTI_CHECKBOX.value, QuestionType.MULTISELECT_ALL.value -> {
                    MultiChoiceInputView(binding.contentRoot).run {
                        bind(it, ::onUserInput)
                        viewModel.registerView(step, it.uniqueKey, uiView.getView())
                    }
                }
                else -> {
                    // Unmatched question types fall back to an option component, whose view is not
                    // registered with the view model.
                    OptionComponent(binding.contentRoot, LayoutRes.optionLayout).bind(
                        it,
                        ::onUserInput
                    )
                }
            }
        }


    }

    private fun onUserInput(type: String, key: String, value: String) {
        // The field's error is cleared before the new value is stored.
        viewModel.clearFieldError(key)
        // The answer map is updated in place, so the page-valid observer serialises the latest
        // value without any extra copy step.
        viewModel.getAnswers().put(key, value)
        // Choice-based answers may change the following questions, so the step is rebuilt
        if (type == QuestionType.LIST.value || type == QuestionType.COUNTRY.value || type == QuestionType.RADIO.value || type == QuestionType.HORIZONTAL_RADIO.value) {
            // Only list, country and radio answers reach this point; other types just store the
            // value.
            val registrationModel = viewModel.loadRegistrationModel()
            registrationModel.observe(viewLifecycleOwner, object : Observer<RegistrationModel> {
                override fun onChanged(registrationData: RegistrationModel) {
                    // This observer is one-shot: it removes itself on the first delivered model,
                    // so later emissions do not rebuild the step again.
                    registrationModel.removeObserver(this)
                    renderStep(registrationData)
                }
            })
        }
    }


    companion object {
        /**
         * Stores the step in a one-entry Bundle under the key that onActivityCreated reads. A
         * fragment created without this argument renders step 0.
         */
        fun newInstance(step: Int): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = Bundle(1).apply {
                    putInt("registration_step", step)
                }
            }
        }
    }
}
