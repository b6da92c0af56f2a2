/*
 * Renders a single-choice question as radio buttons built at runtime from its options. init sets
 * the title, shows the description only when it has text, picks layout from the render style,
 * creates the buttons, then attaches the check listener and validators. A check clears the group's
 * error and publishes an answer with empty text and the checked button's tag, which holds the
 * option key. fillData checks the buttons whose tags match the stored answer keys.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireListener;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerOptionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.RenderStyleEnum;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTypeEnum;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.DimensionIds;
import resources.StyleIds;
import app.resources.ViewIds;

import java.util.Random;

public class RadioViewHolder extends CommonViewHolder {
    private QuestionTO question;
    private final TextView title;
    private final TextView desc;
    private final RadioGroup radioGroupContainer;

    public RadioViewHolder(View view, QuestionnaireDataHolder dataHolder) {
        super(view, dataHolder);
        title = (TextView) view.findViewById(ViewIds.radioQuestionTitle);
        desc = (TextView) view.findViewById(ViewIds.radioQuestionDescription);
        radioGroupContainer = (RadioGroup) view.findViewById(ViewIds.radioQuestionGroup);
    }

    @Override
    public void init(DiffableObject object, final QuestionnaireListener listener) {
        question = (QuestionTO) object;
        title.setText(getTitleText(question.getTitleInfo()));
        Spanned descStr = getTitleText(question.getDescriptionInfo());
        // TextUtils.isEmpty also treats null as empty, and the else branch sets VISIBLE again so a
        // GONE from an earlier bind does not persist.
        if (TextUtils.isEmpty(descStr)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(descStr);
        }

        // RADIO style stacks buttons vertically with a bold title, and every other style lays them
        // out horizontally with normal weight; Typeface.create keeps the current family and
        // changes only the style.
        if (question.getQuestionRenderStyle() == RenderStyleEnum.RADIO) {
            radioGroupContainer.setOrientation(LinearLayout.VERTICAL);
            title.setTypeface(Typeface.create(title.getTypeface(), Typeface.BOLD));
        } else {
            radioGroupContainer.setOrientation(LinearLayout.HORIZONTAL);
            title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
        }

        initRadioButtons();
        addOnCheckedChangeListener(listener);
        addFieldValidators();
    }

    private void addOnCheckedChangeListener(final QuestionnaireListener listener) {
        radioGroupContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The container is looked up by the group view itself, the same view passed to
                // addRadioFieldValidator below.
                FieldValueContainer container = validatorMap.get(radioGroupContainer);
                container.clearError();
                // findViewById on the group resolves checkedId to the button created in
                // initRadioButtons, and that button's tag is the option key.
                listener.setAnswer(question.getTitleInfo().getKey(),
                        getAnswerTO("", (String) radioGroupContainer.findViewById(checkedId).getTag()));
            }
        });
    }

    private void initRadioButtons() {
        ListTO options = question.getOptions();
        // Each option becomes one button: vertical RADIO style gets a bottom margin and horizontal
        // style a right margin, both read from dimension resources and truncated to int.
        for (int i = 0; i < options.size(); i++) {
            AnswerOptionTO ao = (AnswerOptionTO) options.get(i);
            RadioButton button = new RadioButton(getContext());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (question.getQuestionRenderStyle() == RenderStyleEnum.RADIO) {
                lp.bottomMargin = (int) getContext().getResources().getDimension(DimensionIds.radioButtonBottomMargin);
            } else {
                lp.rightMargin = (int) getContext().getResources().getDimension(DimensionIds.radioButtonRightMargin);
            }
            button.setLayoutParams(lp);
            // RadioGroup reports the checked child by id, so each button is given one, and the
            // listener maps it back through findViewById.
            button.setId(Math.abs(new Random().nextInt()));
            // The option key is kept in the tag, and both the check listener and fillData match on
            // it.
            button.setTag(ao.getTitleInfo().getKey());
            button.setText(getTitleText(question.getTitleInfo(), ao.getTitleInfo()));
            button.setTextAppearance(getContext(), StyleIds.radioButtonTextAppearance);

            radioGroupContainer.addView(button);
        }
    }

    @Override
    public void addFieldValidators() {
        String questionKey = question.getTitleInfo().getKey();
        for(ValidatorTO vTO: (Iterable<ValidatorTO>) question.getValidators()){
            if(ValidatorTypeEnum.NOT_EMPTY_FIELD.equals(vTO.getValidatorType())){
                // Only NOT_EMPTY_FIELD validators register, and the error always goes to the
                // radioQuestionError view.
                addRadioFieldValidator(questionKey,radioGroupContainer,ViewIds.radioQuestionError,DynamicStringResourceSupplier.getErrorString(dataHolder.getApp(),vTO.getErrorTO()));
            }
        }
    }

    @Override
    public void fillData() {
        AnswerTO answerTO = dataHolder.getAnswer(question.getTitleInfo().getKey());
        if(answerTO.equals(AnswerTO.EMPTY))
            return; //no data

        // Each stored key checks the first button with a matching tag; checking one child of a
        // RadioGroup unchecks the others, so with keys [a, b] button b ends checked, and each
        // setChecked also fires the check listener, which republishes the answer.
        for (int i =0;i < answerTO.getAnswerKeys().size();i++){
            String answerKey = ((StringTO) answerTO.getAnswerKeys().get(i)).getValue();
            for(int j=0;j < radioGroupContainer.getChildCount();j++){
                // The cast assumes every child of the group is a RadioButton.
                RadioButton radioButton = (RadioButton)radioGroupContainer.getChildAt(j);
                if(answerKey.equals(radioButton.getTag())){
                    radioButton.setChecked(true);
                    break;
                }
            }
        }
    }
}
