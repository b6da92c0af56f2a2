/*
 * Renders a single-choice question as a spinner with an optional free-text "other" field. init
 * stores the question and listener, builds the spinner through SpinnerFieldUtils with a callback,
 * and registers the spinner validator. Selecting an option flagged isOtherField shows the other
 * field and attaches its focus listener, text watcher and validators. Selecting any other option
 * removes them, clears the text, hides the container and publishes the option key directly. Text
 * typed into the other field is published together with the currently selected option's key.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.text.Editable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.cosmos.common.util.SpinnerFieldUtils;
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
import com.fenvetro.mobtr.api.ListTO;

import app.resources.DrawableRes;
import app.resources.ViewIds;

import java.util.ArrayList;

public class SpinnerViewHolder extends CommonViewHolder {

    private QuestionTO question;

    private final TextView title;
    private final View otherContainer;
    private final ButtonEditText other;

    /**
     * The spinner is assigned in init, not in the constructor, so the watcher, validators and
     * fillData all require init to have run.
     */
    private Spinner spinner;

    /**
     * The listener is kept as a field because otherTextWatcher is created with the holder and
     * reads it only when it fires.
     */
    private QuestionnaireListener listener;

    public SpinnerViewHolder(View view, QuestionnaireDataHolder dataHolder) {
        super(view, dataHolder);
        title = (TextView) view.findViewById(ViewIds.spinnerQuestionTitle);
        otherContainer = view.findViewById(ViewIds.spinnerQuestionOtherContainer);
        other = (ButtonEditText) view.findViewById(ViewIds.spinnerQuestionOther);
    }

    /**
     * A single watcher instance is kept so that terminateOtherField removes exactly the one
     * initOtherField added.
     */
    private SimpleTextWatcher otherTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            // The answer key is the selected spinner item, so typed text is always tied to the
            // option that opened the field.
            AnswerOptionTO ao = (AnswerOptionTO) spinner.getSelectedItem();
            listener.setAnswer(question.getTitleInfo().getKey(), getAnswerTO(str,ao.getTitleInfo().getKey()));

            FieldValueContainer container = validatorMap.get(other);
            if (container != null) {
                container.clearError();
            }
        }
    };

    @Override
    public void addFieldValidators() {
        String spinnerKey = question.getTitleInfo().getKey();
        // The spinner validator is keyed by the question key and reports into
        // spinnerQuestionError, the same error view the other field's validators use.
        addSpinnerFieldValidator(spinnerKey,spinner,ViewIds.spinnerQuestionError);
    }

    private void addOtherFieldValidators(){
        String questionKey = question.getTitleInfo().getKey();
        // Only NOT_EMPTY_FIELD validators apply to the other text; they are added each time the
        // field is shown and handed to terminateValidator when it is hidden.
        for(ValidatorTO vTO: (Iterable<ValidatorTO>) question.getValidators()){
            if(ValidatorTypeEnum.NOT_EMPTY_FIELD.equals(vTO.getValidatorType())){
                FieldValueValidator[] validators = new FieldValueValidator[1];
                validators[0] = new EmptyValueValidator(new MarketsFieldValidationErrorStringProvider(getContext()),
                        DynamicStringResourceSupplier.getErrorString(dataHolder.getApp(), vTO.getErrorTO())) {
                    @Override
                    public String getErrorString() {
                        return fieldName;
                    }
                };
                addEditTextFieldValidator(questionKey,other,ViewIds.spinnerQuestionError,validators,DrawableRes.fieldErrorBackground);
            }
        }
    }

    @Override
    public void fillData() {
        AnswerTO answerTO = dataHolder.getAnswer(question.getTitleInfo().getKey());
        if(answerTO.equals(AnswerTO.EMPTY))
            return; //no data

        ListTO answerKeys = answerTO.getAnswerKeys();
        String answerKey = ((StringTO) answerKeys.get(0)).getValue(); // always only one key

        // The match index i is also used on question.getOptions(), so this relies on the adapter
        // listing options in the question's order.
        for(int i = 0; i < spinner.getAdapter().getCount(); i++) {
            String itemKey = ((AnswerOptionTO) spinner.getAdapter().getItem(i)).getTitleInfo().getKey();
            if (itemKey.equals(answerKey)) {
                spinner.setSelection(i);
                if (((AnswerOptionTO) question.getOptions().get(i)).isOtherField()){
                    // Saved text is restored only when the matched option is the "other" one;
                    // plain options carry no text.
                    other.setText(answerTO.getOther());
                }
                break;
            }
        }
    }

    private void initOtherField(final QuestionnaireListener listener) {
        addFocusChangeListener(other);
        other.addTextChangedListener(otherTextWatcher);
        addOtherFieldValidators();
        otherContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The watcher is removed before setText(""), so clearing the field does not publish an empty
     * answer over the option just selected.
     */
    private void terminateOtherField() {
        other.setOnFocusChangeListener(null);
        other.removeTextChangedListener(otherTextWatcher);
        terminateValidator(other);
        other.setText("");
        otherContainer.setVisibility(View.GONE);
    }

    @Override
    public void init(DiffableObject object, final QuestionnaireListener listener) {
        this.question = (QuestionTO) object;
        this.listener = listener;
        title.setText(getTitleText(question.getTitleInfo()));

        // A typed ArrayList copy of the options is handed to SpinnerFieldUtils as the adapter
        // data.
        ArrayList<AnswerOptionTO> options = new ArrayList<>(question.getOptions());
        spinner = SpinnerFieldUtils.initSpinnerField(getContext(), itemView, ViewIds.spinnerQuestion, options, new SpinnerFieldUtils.SpinnerSelectCallBack<AnswerOptionTO>() {

            @Override
            public String getTitle(AnswerOptionTO item) {
                return getTitleText(question.getTitleInfo(),item.getTitleInfo()).toString();
            }

            @Override
            public void onItemSelected(AnswerOptionTO item) {
                // Choosing the "other" option publishes nothing here, since its answer comes from
                // the text watcher; other options first hide and clear the field, then publish the
                // key with empty text.
                if (item.isOtherField()) {
                    showOtherField(SpinnerViewHolder.this, listener);
                } else {
                    hideOtherField(SpinnerViewHolder.this);
                    listener.setAnswer(question.getTitleInfo().getKey(), getAnswerTO("",item.getTitleInfo().getKey()));
                }
                // Unlike the other field's lookup, this container is fetched by the spinner's view
                // id rather than by the view.
                FieldValueContainer container = validatorMap.get(spinner.getId());
                container.clearError();
            }
        },true);
        addFieldValidators();
    }

    static void showOtherField(SpinnerViewHolder holder, QuestionnaireListener listener) {
        holder.initOtherField(listener);
    }

    static void hideOtherField(SpinnerViewHolder holder) {
        holder.terminateOtherField();
    }
}
