package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.client.localization.LocalizationService;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.EditTextFieldContainer;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireListener;
import com.fenvetro.dxmobile.cosmos.validation.CosmosSpinnerFieldContainer;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.TitleInfoTO;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;

import java.util.HashMap;
import java.util.Map;

/**
 * A question row of the questionnaire. init binds it to a question and reports answers to the
 * listener; fillData shows the answer already given; the validators of the row go into
 * validatorMap (by the view they check) and into the data holder, which validates the page.
 */
public abstract class CommonViewHolder extends RecyclerView.ViewHolder {

    protected final QuestionnaireDataHolder dataHolder;
    protected final Map<Object, FieldValueContainer> validatorMap = new HashMap<>();

    public CommonViewHolder(View itemView, QuestionnaireDataHolder dataHolder) {
        super(itemView);
        this.dataHolder = dataHolder;
    }

    public abstract void init(DiffableObject object, QuestionnaireListener listener);

    public abstract void fillData();

    public abstract void addFieldValidators();

    protected Context getContext() {
        return itemView.getContext();
    }

    private LocalizationService getLocalization() {
        return dataHolder.getApp().getLocalizationService();
    }

    /**
     * The localized text of the key, else the text the server sent, as HTML.
     */
    protected Spanned getTitleText(TitleInfoTO titleInfo) {
        return Utils.fromHtml(getLocalization().getTextWithDefault(titleInfo.getKey(), titleInfo.getText()));
    }

    /**
     * An option's text may be localized for its question ("questionKey_optionKey"), else for itself.
     */
    protected Spanned getTitleText(TitleInfoTO questionInfo, TitleInfoTO optionInfo) {
        String own = getLocalization().getTextWithDefault(optionInfo.getKey(), optionInfo.getText());
        return Utils.fromHtml(getLocalization().getTextWithDefault(questionInfo.getKey() + "_" + optionInfo.getKey(), own));
    }

    /**
     * The answer choosing one option, with the free text given.
     */
    protected AnswerTO getAnswerTO(String other, String optionKey) {
        ListTO keys = new ListTO();
        keys.add(StringTO.of(optionKey));
        AnswerTO answer = new AnswerTO();
        answer.setAnswerKeys(keys);
        answer.setOther(other);
        return answer;
    }

    /**
     * The field is checked again when it loses focus.
     */
    protected void addFocusChangeListener(final View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            FieldValueContainer container = validatorMap.get(view);
            if (!hasFocus && container != null) {
                container.validate();
            }
        });
    }

    /**
     * Stops checking the view: its error goes and the page no longer validates it.
     */
    protected void terminateValidator(View view) {
        FieldValueContainer container = validatorMap.remove(view);
        if (container != null) {
            container.clearError();
        }
        dataHolder.removeValidationListener(view);
    }

    protected void addEditTextFieldValidator(String questionKey, EditText editText, int errorViewId,
            final FieldValueValidator[] validators, int errorBackground) {
        TextView errorView = (TextView) itemView.findViewById(errorViewId);
        EditTextFieldContainer container = new EditTextFieldContainer(editText, errorView, true, errorBackground) {
            @Override
            public FieldValueValidator[] getValidators() {
                return validators;
            }
        };
        validatorMap.put(editText, container);
        dataHolder.addValidationListener(questionKey, editText, container);
    }

    /**
     * A spinner whose hint (empty) entry is selected has no answer. The container is kept under the
     * spinner's id.
     */
    protected void addSpinnerFieldValidator(String questionKey, Spinner spinner, int errorViewId) {
        TextView errorView = (TextView) itemView.findViewById(errorViewId);
        CosmosSpinnerFieldContainer container = new CosmosSpinnerFieldContainer(spinner, errorView, null);
        validatorMap.put(spinner.getId(), container);
        dataHolder.addValidationListener(questionKey, spinner, container);
    }

    /**
     * A question answered by choosing (radio buttons, check boxes) must have an answer.
     */
    protected void addRadioFieldValidator(final String questionKey, View choices, int errorViewId, String errorText) {
        TextView errorView = (TextView) itemView.findViewById(errorViewId);
        AnswerFieldContainer container = new AnswerFieldContainer(choices, errorView, errorText) {
            @Override
            protected boolean isAnswered() {
                return !dataHolder.getAnswer(questionKey).getAnswerKeys().isEmpty();
            }
        };
        validatorMap.put(choices, container);
        dataHolder.addValidationListener(questionKey, choices, container);
    }

    /**
     * Checks that the question has an answer; the error shows under the choices.
     */
    protected abstract static class AnswerFieldContainer implements BaseFieldValueContainer<View> {

        private final View view;
        private final TextView errorView;
        private final String errorText;

        protected AnswerFieldContainer(View view, TextView errorView, String errorText) {
            this.view = view;
            this.errorView = errorView;
            this.errorText = errorText;
        }

        protected abstract boolean isAnswered();

        @Override
        public View getView() {
            return view;
        }

        @Override
        public String getValue() {
            return null;
        }

        @Override
        public FieldValueValidator[] getValidators() {
            return new FieldValueValidator[0];
        }

        @Override
        public boolean validate() {
            if (isAnswered()) {
                clearError();
                return true;
            }
            showError(errorText);
            return false;
        }

        @Override
        public void showError(String errorMessage) {
            errorView.setText(errorMessage);
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void clearError() {
            errorView.setVisibility(View.GONE);
        }
    }
}
