/*
 * Builds one check box per option when bound and reports the whole answer on every tick change or
 * edit of the other field. init rebuilds the boxes, resets the other field and registers a
 * must-answer check keyed by the options layout. reportAnswer reads the boxes' ticks and tags to
 * build the answer, so the box listeners, the text watcher and fillData all go through it.
 * fillData needs init first and replays a stored answer by ticking boxes, which fires the same
 * listeners.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.multi.checkbox;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireListener;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.CommonViewHolder;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerOptionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTypeEnum;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A question answered by ticking any of its options. The answer holds the keys of the ticked
 * options, in option order; ticking an other-field option shows a free-text field whose text goes
 * with the answer.
 */
public class MultiCheckboxViewHolder extends CommonViewHolder {

    private final TextView title;
    private final LinearLayout options;
    private final View otherContainer;
    private final ButtonEditText other;
    /**
     * One box per option in option order, each tagged with its option. This is the source for both
     * the answer keys and the other-field check.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    private QuestionTO question;
    private QuestionnaireListener listener;

    /**
     * Held in a field so this exact watcher can be removed when the row is rebound. Every edit
     * re-reports the full answer.
     */
    private final SimpleTextWatcher otherTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            reportAnswer();
        }
    };

    public MultiCheckboxViewHolder(View view, QuestionnaireDataHolder dataHolder) {
        super(view, dataHolder);
        title = (TextView) view.findViewById(ViewIds.multiCheckboxQuestionTitle);
        options = (LinearLayout) view.findViewById(ViewIds.multiCheckboxQuestionOptions);
        otherContainer = view.findViewById(ViewIds.multiCheckboxQuestionOtherContainer);
        other = (ButtonEditText) view.findViewById(ViewIds.multiCheckboxQuestionOther);
    }

    @Override
    public void init(DiffableObject object, QuestionnaireListener listener) {
        this.question = (QuestionTO) object;
        this.listener = listener;
        title.setText(getTitleText(question.getTitleInfo()));
        // Detached while rebuilding. Otherwise the text reset below would report an empty answer
        // for the newly bound question and wipe its stored one.
        other.removeTextChangedListener(otherTextWatcher);
        options.removeAllViews();
        boxes.clear();
        for (Object item : question.getOptions()) {
            AnswerOptionTO option = (AnswerOptionTO) item;
            CheckBox box = new CheckBox(getContext());
            box.setTag(option);
            box.setText(getTitleText(question.getTitleInfo(), option.getTitleInfo()));
            // A tick change first shows or hides the other field, so reportAnswer then sees the
            // current ticks. It then clears the error shown under the options layout.
            box.setOnCheckedChangeListener((button, checked) -> {
                updateOtherField();
                reportAnswer();
                FieldValueContainer container = validatorMap.get(options);
                if (container != null) {
                    container.clearError();
                }
            });
            options.addView(box);
            boxes.add(box);
        }
        other.setText("");
        otherContainer.setVisibility(View.GONE);
        other.addTextChangedListener(otherTextWatcher);
        addFieldValidators();
    }

    /**
     * Unticking the other option hides the field but keeps its text; reportAnswer sends that text
     * only while such an option is ticked.
     */
    private boolean isOtherChecked() {
        for (CheckBox box : boxes) {
            if (box.isChecked() && ((AnswerOptionTO) box.getTag()).isOtherField()) {
                return true;
            }
        }
        return false;
    }

    private void updateOtherField() {
        otherContainer.setVisibility(isOtherChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * No ticked option gives no answer.
     */
    private void reportAnswer() {
        // Keys follow option order, not tick order. With options A, B and C (other), ticking C
        // then A with text "x" gives keys [A, C] and other "x". Ticking only B gives [B] and other
        // "".
        ListTO keys = new ListTO();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                keys.add(StringTO.of(((AnswerOptionTO) box.getTag()).getTitleInfo().getKey()));
            }
        }
        AnswerTO answer = AnswerTO.EMPTY;
        if (!keys.isEmpty()) {
            answer = new AnswerTO();
            answer.setAnswerKeys(keys);
            answer.setOther(isOtherChecked() ? other.getText().toString() : "");
        }
        listener.setAnswer(question.getTitleInfo().getKey(), answer);
    }

    @Override
    public void addFieldValidators() {
        // Only NOT_EMPTY_FIELD validators add a check, keyed by the options layout.
        for (ValidatorTO validator : (Iterable<ValidatorTO>) question.getValidators()) {
            if (ValidatorTypeEnum.NOT_EMPTY_FIELD.equals(validator.getValidatorType())) {
                addRadioFieldValidator(question.getTitleInfo().getKey(), options, ViewIds.multiCheckboxQuestionError,
                        DynamicStringResourceSupplier.getErrorString(dataHolder.getApp(), validator.getErrorTO()));
            }
        }
    }

    @Override
    public void fillData() {
        // A stored empty answer leaves the row as init reset it.
        AnswerTO answer = dataHolder.getAnswer(question.getTitleInfo().getKey());
        if (answer.equals(AnswerTO.EMPTY)) {
            return;
        }
        String otherText = answer.getOther();
        // Each tick fires the box listener, so partial answers with "" as other text are reported
        // along the way. Keys that match no option are skipped.
        for (Object key : answer.getAnswerKeys()) {
            String value = ((StringTO) key).getValue();
            for (CheckBox box : boxes) {
                if (value.equals(((AnswerOptionTO) box.getTag()).getTitleInfo().getKey())) {
                    box.setChecked(true);
                }
            }
        }
        // Setting the text fires the watcher, which reports the final answer, including the text
        // if an other option is ticked.
        other.setText(otherText);
    }
}
