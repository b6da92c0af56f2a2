/*
 * Turns one registration step plus the answers given so far into the ordered list of FormField
 * objects a screen shows. buildFields runs the whole pipeline. Questions whose deriving rules hide
 * them are dropped, and a "_other" text question is inserted after a question whose answer offers
 * an other option. Each remaining question then becomes a select or text field, and optional
 * header and footer labels wrap the list. The answer map passed in is shared and mutated:
 * disabling rules and deselected other-options remove entries from it, so the caller sees those
 * removals afterwards.
 */
package form

import android.content.Context
import form.DerivingAction
import form.QuestionType
import form.TinType
import country.flags.CountryFlags
import localization.TextProvider
import ua.gartevan.dynamicregistration.registrationmodel.Countries
import ua.gartevan.dynamicregistration.registrationmodel.Question
import ua.gartevan.dynamicregistration.registrationmodel.Step

class StepFormBuilder(
    private val context: Context,
    private val textProvider: TextProvider,
) {

    // Hidden as soon as a HIDE rule matches; otherwise the last rule decides by whether its question is unanswered.
    private fun isHidden(question: Question, values: Map<String, String>): Boolean {
        // With no deriving rules the fold returns its seed false, so the question shows. The
        // `return true` inside the lambda leaves isHidden itself, not just the current fold step.
        return question.deriving
            .fold(false) { _, next ->
                if (next.answer == values[next.question] &&
                    next.strategy == DerivingAction.HIDE.value
                ) {
                    return true
                }
                values[next.question] == null
            }
    }

    /**
     * all() stops at the first DISABLE rule whose expected answer matches the stored one. Before
     * stopping, it deletes this question's own answer from values, so a disabled field shows empty
     * and the stale answer is dropped. With no rules the result is true.
     */
    private fun isEnabled(question: Question, values: MutableMap<String, String>): Boolean = question
        .deriving
        .all {
            if (it.answer == values[it.question] && it.strategy == DerivingAction.DISABLE.value) {
                values.remove(question.name)
                return@all false
            }
            true
        }

    /**
     * The validator is checked before the type, so a PHONE question with a TIN validator gets the
     * TIN text, not the phone text.
     */
    private fun getValidatorFor(question: Question): String = if (question.validator == TinType.TIN.value) {
        textProvider.tinText()
    } else if (question.validator == TinType.TIN2.value) {
        textProvider.tin2Text()
    } else if (question.type == QuestionType.PHONE.value) {
        textProvider.phoneText()
    } else {
        textProvider.genericError()
    }

    private fun getDefaultText() = textProvider.defaultText()

    private fun createField(
        question: Question,
        countries: Map<String, Countries>,
        values: MutableMap<String, String>,
    ): FormField = when (question.type) {
        // These types become select fields; the text-field types and every unlisted type,
        // including unknown ones, become text fields.
        QuestionType.MULTISELECT_ALL.value,
        QuestionType.MULTI_CHECKBOX.value,
        QuestionType.LIST.value,
        QuestionType.RADIO.value,
        QuestionType.HORIZONTAL_RADIO.value,
        QuestionType.PHONE.value,
        QuestionType.COUNTRY.value,
        QuestionType.ALLOWED_COUNTRIES.value,
        -> createSelectField(question, countries, values)
        QuestionType.EDIT_TEXT.value,
        QuestionType.EDIT_TEXT_AREA.value,
        QuestionType.DATE.value,
        -> createTextField(question, values)
        else -> createTextField(question, values)
    }

    private fun createTextField(
        question: Question,
        values: MutableMap<String, String>,
    ): FormField.TextField = FormField.TextField(
        resolveTitle(question.name),
        question.type,
        isEnabled(question, values),
        question.validator,
        getDisplayValue(question, values),
        question.name,
        resolveValidator(question),
        question.related,
        question.notEmpty,
    )

    private fun resolveValidator(question: Question) = if (question.validator == TinType.TIN.value) {
        textProvider.tinText()
    } else if (question.validator == TinType.TIN2.value) {
        textProvider.tin2Text()
    } else if (question.type == QuestionType.PHONE.value) {
        textProvider.phoneText()
    } else {
        textProvider.genericError()
    }

    /**
     * Falls back to the provider's default title only when the lookup returns an empty string.
     */
    private fun resolveTitle(title: String) = if (textProvider.findText(title).isNotEmpty()) {
        textProvider.findText(title)
    } else {
        textProvider.defaultTitle(title)
    }

    /**
     * The title comes straight from findText with no fallback, unlike text fields. An empty lookup
     * therefore gives an empty title. refreshRequirements is always true here.
     */
    private fun createSelectField(
        question: Question,
        countries: Map<String, Countries>,
        values: MutableMap<String, String>,
    ): FormField.SelectField = FormField.SelectField(
        textProvider.findText(question.name),
        question.type,
        isEnabled(question, values),
        question.validator,
        getDisplayValue(question, values),
        question.name,
        getValidatorFor(question),
        question.related,
        question.notEmpty,
        getDefaultText(),
        buildOptions(question, values, countries),
        true,
    )

    private fun getDisplayValue(
        question: Question,
        values: MutableMap<String, String>,
    ) = if (question.type == QuestionType.COUNTRY.value || question.type == QuestionType.ALLOWED_COUNTRIES.value) {
        // For country types, the stored code "00" shows the localized text under "<name>.00"; any
        // other code, or no code at all, is passed to CountryFlags.
        if (values[question.name] == "00") {
            textProvider.findText("${question.name}.00")
        } else {
            CountryFlags.getFlagEmoji(context, values[question.name])
        }
    } else {
        when (question.type) {
            // Free-text and checkbox types show the raw stored value, or "" when there is none;
            // PHONE always shows "". Other selects pass the stored value through formatValue.
            QuestionType.EDIT_TEXT.value,
            QuestionType.EDIT_TEXT_AREA.value,
            QuestionType.DATE.value,
            QuestionType.MULTI_CHECKBOX.value,
            QuestionType.MULTISELECT_ALL.value,
            QuestionType.CHECKBOX.value,
            -> values[question.name] ?: ""
            QuestionType.PHONE.value -> ""
            else -> textProvider.formatValue(question.name, values[question.name] ?: "")
        }
    }

    private fun buildOptions(
        question: Question,
        values: MutableMap<String, String>,
        countries: Map<String, Countries>,
    ): MutableList<SelectionOption> {
        val options = when (question.type) {
            QuestionType.COUNTRY.value -> CountryFlags.buildCountryItems(context, false, countries)
            QuestionType.ALLOWED_COUNTRIES.value -> CountryFlags.buildCountryItems(context, true, countries)
            QuestionType.PHONE.value -> CountryFlags.buildCountryItemsWithSubtitle(context, false, countries)
            else -> buildAnswerOptions(question, values)
        }

        // For this validator, the option whose key equals the answer to the first related question
        // is removed, and a "00" option is put first. For example, if related[0] is answered "UA",
        // the UA option disappears and the list starts with "00". related must have at least one
        // entry, or indexing it throws.
        return if (question.validator == TinType.NOT_USER_COUNTY.value) {
            options.filterNot {
                it.key == (values[question.related[0]] ?: "")
            }.toMutableList().also {
                it.add(0, SelectionOption("00", textProvider.findText("${question.name}.00"), "", ""))
            }
        } else {
            options.toMutableList()
        }
    }

    private fun buildFieldList(
        step: Step,
        countries: Map<String, Countries>,
        values: MutableMap<String, String>,
        isBatch: Boolean,
    ): List<FormField> = mutableListOf<FormField>()
        .apply {
            // expandQuestions finishes before any field is created, so hiding sees the map before
            // isEnabled removes disabled answers. Field creation runs in order, so a later field's
            // checks do see removals made by earlier fields.
            addAll(
                expandQuestions(step.questions, values, isBatch)
                    .map { createField(it, countries, values) },
            )

            // The header goes in at index 0 after the fields are built, and the footer at the end;
            // each is added only when its text is non-empty.
            if (textProvider.headerText(step.name).isNotEmpty()) {
                add(0, createHeader(step))
            }

            if (textProvider.footerText(step.name).isNotEmpty()) {
                add(size, createFooter(step))
            }
        }

    /**
     * Builds the header as an enabled LABEL text field keyed "<step>.header", with no value and no
     * related keys.
     */
    private fun createHeader(step: Step): FormField = FormField.TextField(
        textProvider.headerText(step.name),
        QuestionType.LABEL.value,
        true,
        "",
        "",
        "${step.name}.header",
        "",
        emptyList(),
        true,
    )

    private fun createFooter(step: Step): FormField = FormField.TextField(
        textProvider.footerText(step.name),
        QuestionType.LABEL.value,
        true,
        "",
        "",
        "${step.name}.footer",
        "",
        emptyList(),
        true,
    )

    /**
     * A hidden question is skipped together with its other-field. A generated other-question
     * always sits directly after its parent.
     */
    private fun expandQuestions(
        questions: List<Question>,
        values: MutableMap<String, String>,
        isBatch: Boolean,
    ) = questions
        .fold(mutableListOf<Question>()) { result, next ->
            if (!isHidden(next, values)) {
                result.add(next)
                if (needsOtherField(next, values, isBatch)) {
                    result.add(createOtherQuestion(next))
                }
            }
            result
        }.toList()

    /**
     * Creates the follow-up question named "<name>_other" with EDIT_TEXT type, so it becomes a
     * plain text field.
     */
    private fun createOtherQuestion(question: Question) = Question(
        emptyList(),
        emptyList(),
        "${question.name}_other",
        true,
        1,
        emptyList(),
        QuestionType.EDIT_TEXT.value,
        "",
        1,
    )

    private fun needsOtherField(
        question: Question,
        values: MutableMap<String, String>,
        isBatch: Boolean,
    ) = buildString {
        values.forEach {
            append("${it.key} ")
        }
    }.run {
        // In batch mode, any answer offering an other option adds the field regardless of the
        // stored value, and values are left untouched. Otherwise the field is added only when the
        // stored answer names such an option; when it does not, a leftover "<name>_other" answer
        // is removed. No stored answer means nothing is added or removed.
        var result = false
        if (isBatch) {
            result = question.answers.any { it.hasOtherOption }
        } else if (values.containsKey(question.name)) {
            result = values[question.name].let { value ->
                question.answers.any { value == it.name && it.hasOtherOption }
            }
            if (!result) {
                values.remove("${question.name}_other")
            }
        }
        result
    }

    /**
     * Drops answers that their own HIDE rules exclude under the current values. Each remaining
     * answer's name becomes the key, the formatted name becomes the display text, and both extra
     * strings stay empty.
     */
    private fun buildAnswerOptions(question: Question, values: MutableMap<String, String>): MutableList<SelectionOption> =
        question.answers
            .filter {
                !it.deriving.any { derive ->
                    derive.answer == values[derive.question] && derive.strategy == DerivingAction.HIDE.value
                }
            }.map {
                SelectionOption(
                    it.name,
                    textProvider.formatValue(question.name, it.name),
                    "",
                    "",
                )
            }.toMutableList()

    /**
     * isBatch defaults to false, so other-fields then follow the stored answers and may prune
     * stale "_other" entries from previousInput.
     */
    fun buildFields(
        step: Step,
        countries: Map<String, Countries>,
        previousInput: MutableMap<String, String>,
        isBatch: Boolean = false,
    ) = buildFieldList(step, countries, previousInput, isBatch)
}
