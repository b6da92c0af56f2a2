/*
 * Binds a one-box question row. init resets the box and hooks a listener: ticked, it reports the
 * first option's key as the answer; unticked, an empty answer. init then registers a must-answer
 * check for each NOT_EMPTY_FIELD validator. fillData needs init first, since it reads the question
 * init stores.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.view.View;
import android.widget.CheckBox;

import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireListener;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerOptionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTypeEnum;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.DiffableObject;

import app.resources.ViewIds;

/**
 * A question answered by ticking one box (such as a confirmation): ticked, the answer is the
 * question's only option; unticked, the question has no answer.
 */
public class CheckboxViewHolder extends CommonViewHolder {

    private final CheckBox checkBox;
    private QuestionTO question;

    public CheckboxViewHolder(View view, QuestionnaireDataHolder dataHolder) {
        super(view, dataHolder);
        checkBox = (CheckBox) view.findViewById(ViewIds.checkboxQuestion);
    }

    @Override
    public void init(DiffableObject object, final QuestionnaireListener listener) {
        question = (QuestionTO) object;
        // The listener is detached before the reset. Otherwise unticking a recycled box would fire
        // the old listener, which reads the question field already set to the new question and
        // would wipe its stored answer.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(false);
        checkBox.setText(getTitleText(question.getTitleInfo()));
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            // The question must have at least one option; get(0) throws on an empty list.
            AnswerOptionTO option = (AnswerOptionTO) question.getOptions().get(0);
            listener.setAnswer(question.getTitleInfo().getKey(),
                    checked ? getAnswerTO("", option.getTitleInfo().getKey()) : AnswerTO.EMPTY);
            // The check is keyed by the box itself, so this is the container
            // addRadioFieldValidator stored.
            FieldValueContainer container = validatorMap.get(checkBox);
            if (container != null) {
                container.clearError();
            }
        });
        addFieldValidators();
    }

    @Override
    public void addFieldValidators() {
        // Only NOT_EMPTY_FIELD validators add a check; other types are ignored.
        for (ValidatorTO validator : (Iterable<ValidatorTO>) question.getValidators()) {
            if (ValidatorTypeEnum.NOT_EMPTY_FIELD.equals(validator.getValidatorType())) {
                addRadioFieldValidator(question.getTitleInfo().getKey(), checkBox, ViewIds.checkboxQuestionError,
                        DynamicStringResourceSupplier.getErrorString(dataHolder.getApp(), validator.getErrorTO()));
            }
        }
    }

    @Override
    public void fillData() {
        // The box is unticked after init, so ticking it here fires the listener. That stores the
        // option's answer again and clears any error.
        checkBox.setChecked(!dataHolder.getAnswer(question.getTitleInfo().getKey()).getAnswerKeys().isEmpty());
    }
}
