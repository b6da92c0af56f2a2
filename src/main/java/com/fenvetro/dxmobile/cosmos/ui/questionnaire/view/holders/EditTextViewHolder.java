/*
 * Binds a free-text question to a title and a ButtonEditText, and reports every edit to the
 * questionnaire listener as an answer. init must run first: it stores the question, and then the
 * text watcher and validators read it. Each text change pairs the typed text with the key of the
 * question's first option and clears any error on the field. fillData restores saved text only
 * when the saved answer key matches that first option.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireListener;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerOptionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTypeEnum;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;
import com.fenvetro.mobtr.api.DiffableObject;

import app.resources.DrawableRes;
import app.resources.ViewIds;

public class EditTextViewHolder extends CommonViewHolder {
    protected TextView title;
    protected ButtonEditText editText;
    protected QuestionTO question;

    public EditTextViewHolder(View itemView, QuestionnaireDataHolder dataHolder) {
        super(itemView, dataHolder);
        title = (TextView) itemView.findViewById(ViewIds.editTextQuestionTitle);
        editText = (ButtonEditText) itemView.findViewById(ViewIds.editTextQuestionInput);
    }

    /**
     * The watcher reads the question field when it fires, not when it is registered, so it answers
     * for whichever question init last stored.
     */
    private void addTextWatcher(final QuestionnaireListener listener) {
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // The key comes from the first option, while the typed text is the other argument;
                // fillData reads them back through getAnswerKeys and getOther.
                AnswerOptionTO ao = (AnswerOptionTO) question.getOptions().get(0); //always only one option
                listener.setAnswer(question.getTitleInfo().getKey(), getAnswerTO(str,ao.getTitleInfo().getKey()));

                // The lookup is keyed by the EditText view and is null-checked, so a field with no
                // registered container still records answers.
                FieldValueContainer container = validatorMap.get(editText);
                if (container != null) {
                    container.clearError();
                }
            }
        };
        editText.addTextChangedListener(simpleTextWatcher);
    }

    @Override
    public void addFieldValidators() {
        String questionKey = question.getTitleInfo().getKey();
        // Only NOT_EMPTY_FIELD validators are acted on, and any other type is ignored; each match
        // registers its own one-element validator array.
        for(ValidatorTO vTO: (Iterable<ValidatorTO>) question.getValidators()){
            if(ValidatorTypeEnum.NOT_EMPTY_FIELD.equals(vTO.getValidatorType())){
                FieldValueValidator[] validators = new FieldValueValidator[1];
                // The error text is resolved from the validator's error TO and passed as the
                // second constructor argument, and getErrorString is overridden to return the
                // inherited fieldName.
                validators[0] = new EmptyValueValidator(new MarketsFieldValidationErrorStringProvider(getContext()),
                        DynamicStringResourceSupplier.getErrorString(dataHolder.getApp(), vTO.getErrorTO())) {
                        @Override
                        public String getErrorString() {
                            return fieldName;
                        }
                };
                // The error view and background come from the protected hooks below, so a subclass
                // can redirect them without overriding this loop.
                addEditTextFieldValidator(questionKey,editText,getErrorField(),validators,getErrorBackground());
            }
        }
    }

    @Override
    public void fillData() {
        // getAnswer must not return null, because equals is called on its result.
        AnswerTO answerTO = dataHolder.getAnswer(question.getTitleInfo().getKey());
        if(answerTO.equals(AnswerTO.EMPTY))
            return; //no data

        String key = ((StringTO) answerTO.getAnswerKeys().get(0)).getValue();
        String keyForEdit = ((AnswerOptionTO) question.getOptions().get(0)).getTitleInfo().getKey();

        // If the saved key belongs to no option of this question, the field keeps its current
        // text; setText also fires any watcher already added, which republishes the same answer.
        if(key.equals(keyForEdit)){
            editText.setText(answerTO.getOther());
        }
    }

    protected int getErrorField(){
        return ViewIds.editTextQuestionError;
    }

    protected int getErrorBackground(){
        return DrawableRes.fieldErrorBackground;
    }

    @Override
    public void init(DiffableObject object, final QuestionnaireListener listener) {
        question = (QuestionTO) object;
        title.setText(getTitleText(question.getTitleInfo()));
        addFocusChangeListener(editText);
        addTextWatcher(listener);
        addFieldValidators();
    }
}
