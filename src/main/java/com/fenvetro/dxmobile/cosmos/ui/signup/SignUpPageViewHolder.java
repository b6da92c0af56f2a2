package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.validation.CosmosEditTextFieldContainer;
import com.fenvetro.dxmobile.cosmos.validation.CosmosSpinnerFieldContainer;
import com.fenvetro.dxmobile.cosmos.validation.CosmosTextInputFieldContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.mobtr.api.BaseEnum;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a sign-up flow: a column of form items in the page's container, each validated
 * when the user moves on. Validators are kept by the view they check (or its id) and registered
 * with the data holder under this page's step.
 */
public abstract class SignUpPageViewHolder extends SimpleViewHolder {

    protected final LinearLayout itemsContainer;
    protected final Map<Object, FieldValueContainer> validatorMap = new HashMap<>();
    protected final FieldValidationErrorStringProvider errorProvider;
    protected final SignUpNextBtnInterface signUpNextBtnInterface;

    public SignUpPageViewHolder(Context context, View container, UIEventListener eventListener,
                                SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, container, eventListener);
        this.signUpNextBtnInterface = signUpNextBtnInterface;
        this.errorProvider = new MarketsFieldValidationErrorStringProvider(context);
        this.itemsContainer = container.findViewById(ViewIds.containerViewId);
        getDataHolder().addListener(this);
    }

    protected abstract int getSignUpStepNumber();

    protected abstract void initSignUpStepItems();

    protected abstract void setDataFromTO();

    /**
     * Sets the page up for the registration mode it belongs to; pages without such setup keep
     * this empty default.
     */
    protected void initRegistrationMode() {
    }

    protected SignUpDataHolder getDataHolder() {
        return signUpNextBtnInterface.getDataHolder();
    }

    public int getScreenTitleId() {
        return getDataHolder().getScreenItem(getSignUpStepNumber()).getScreenTitleId();
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    // ---------------------------------------------------------------- building items

    /**
     * A new item for the container: a column starting with the title (given the id when it is
     * not 0, so callers can find it).
     */
    protected LinearLayout newItem(CharSequence title, int titleViewId) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        TextView titleView = new TextView(getContext());
        titleView.setId(titleViewId != 0 ? titleViewId : View.generateViewId());
        titleView.setText(title);
        item.addView(titleView);
        return item;
    }

    protected Spinner newSpinner(LinearLayout item) {
        Spinner spinner = new Spinner(getContext());
        spinner.setId(View.generateViewId());
        item.addView(spinner);
        return spinner;
    }

    protected EditText newEditText(LinearLayout item, int inputType) {
        EditText editText = new EditText(getContext());
        editText.setId(View.generateViewId());
        editText.setInputType(inputType);
        item.addView(editText);
        return editText;
    }

    /**
     * A hidden error line under the item's field.
     */
    protected TextView newErrorView(LinearLayout item) {
        TextView error = new TextView(getContext());
        error.setId(View.generateViewId());
        error.setTextColor(Color.RED);
        error.setVisibility(View.GONE);
        item.addView(error);
        return error;
    }

    /**
     * Runs the action with the field's text on every edit.
     */
    protected void onTextChanged(EditText editText, final TextChangedAction action) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.onTextChanged(s.toString().trim());
            }
        });
    }

    /**
     * Adds the item (when not in the container yet) and sets up its spinner with the values, none
     * selected.
     */
    protected <T extends BaseEnum> Spinner addSpinnerField(View item, int spinnerId, List<T> values,
                                                           MarketsTextFieldUtils.SpinnerSelectCallBack<T> callback) {
        if (item.getParent() == null) {
            itemsContainer.addView(item);
        }
        return MarketsTextFieldUtils.initSpinnerField(getContext(), item, spinnerId, values, callback, true);
    }

    /**
     * As addSpinnerField, with a new item put at the position in the container (see addItem).
     */
    protected <T extends BaseEnum> Spinner addSpinnerField(View item, int spinnerId, List<T> values, int position,
                                                           MarketsTextFieldUtils.SpinnerSelectCallBack<T> callback) {
        if (item.getParent() == null) {
            addItem(item, position);
        }
        return MarketsTextFieldUtils.initSpinnerField(getContext(), item, spinnerId, values, callback, true);
    }

    /**
     * Drops a spinner field's item and its validator (kept under the spinner's id).
     */
    protected void terminateSpinnerField(Spinner spinner) {
        removeItem(spinner, spinner.getId());
    }

    /**
     * A click on the question mark view shows the hint in a dialog under the title.
     */
    protected void addQuestionMarkListener(int questionMarkViewId, final int titleId, final int hintId) {
        setQuestionMarkListener(questionMarkViewId, v -> {
            if (MessageDisplayer.isDisplayAllowed(getContext())) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                        .setTitle(titleId).setMessage(hintId).setDefaultPositiveButton().build().show();
            }
        });
    }

    /**
     * A click on the question mark view shows the hint text in a dialog.
     */
    protected void addQuestionMarkListener(int questionMarkViewId, final String hint) {
        setQuestionMarkListener(questionMarkViewId, v -> {
            if (MessageDisplayer.isDisplayAllowed(getContext())) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                        .setMessage(hint).setDefaultPositiveButton().build().show();
            }
        });
    }

    protected void terminateQuestionMarkListener(int questionMarkViewId) {
        setQuestionMarkListener(questionMarkViewId, null);
    }

    private void setQuestionMarkListener(int questionMarkViewId, View.OnClickListener listener) {
        View questionMark = itemsContainer.findViewById(questionMarkViewId);
        if (questionMark != null) {
            questionMark.setOnClickListener(listener);
        }
    }

    /**
     * The spinner must have a value; the error names the field when fieldNameId is a resource.
     */
    protected void addSpinnerFieldValidator(Spinner spinner, int errorViewId, int fieldNameId) {
        TextView errorView = itemsContainer.findViewById(errorViewId);
        String title = fieldNameId > 0 ? getContext().getString(fieldNameId) : "";
        register(spinner.getId(), new CosmosSpinnerFieldContainer(spinner, errorView, title));
    }

    protected void addCheckBoxFieldValidator(final CheckBox checkBox, int errorViewId, final String errorText) {
        final TextView errorView = itemsContainer.findViewById(errorViewId);
        register(checkBox, new BaseFieldValueContainer<View>() {
            @Override
            public View getView() {
                return checkBox;
            }

            @Override
            public String getValue() {
                return checkBox.isChecked() ? String.valueOf(true) : "";
            }

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[0];
            }

            @Override
            public boolean validate() {
                if (checkBox.isChecked()) {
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
        });
    }

    /**
     * A yes/no question must be answered.
     */
    protected void addRadioGroupValidator(final RadioGroup group, final TextView error) {
        register(group, new BaseFieldValueContainer<View>() {
            @Override
            public View getView() {
                return group;
            }

            @Override
            public String getValue() {
                return group.getCheckedRadioButtonId() == -1 ? "" : String.valueOf(group.getCheckedRadioButtonId());
            }

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[0];
            }

            @Override
            public boolean validate() {
                if (group.getCheckedRadioButtonId() != -1) {
                    clearError();
                    return true;
                }
                showError(errorProvider.getEmptySpinnerValueError(""));
                return false;
            }

            @Override
            public void showError(String errorMessage) {
                error.setText(errorMessage);
                error.setVisibility(View.VISIBLE);
            }

            @Override
            public void clearError() {
                error.setVisibility(View.GONE);
            }
        });
    }

    protected void addEditTextValidator(EditText editText, TextView errorView, final FieldValueValidator... validators) {
        register(editText, new CosmosEditTextFieldContainer(editText, errorView) {
            @Override
            public FieldValueValidator[] getValidators() {
                return validators;
            }
        });
    }

    protected void addTextInputLayoutValidator(TextInputLayout textInputLayout, final FieldValueValidator[] validators) {
        register(textInputLayout, new CosmosTextInputFieldContainer(getContext(), textInputLayout) {
            @Override
            public FieldValueValidator[] getValidators() {
                return validators;
            }
        });
    }

    /**
     * Keeps the validator under its key and has it checked when the user leaves this page.
     */
    protected void register(Object key, FieldValueContainer container) {
        validatorMap.put(key, container);
        getDataHolder().addValidationListener(getSignUpStepNumber(), container);
    }

    /**
     * Drops an item and its validator, e.g. a follow-up field that no longer applies.
     */
    protected void removeItem(View field, Object validatorKey) {
        if (field != null) {
            View item = getItemOf(field);
            if (item != null) {
                itemsContainer.removeView(item);
            }
        }
        FieldValueContainer container = validatorMap.remove(validatorKey);
        if (container != null) {
            getDataHolder().removeValidationListener(getSignUpStepNumber(), container);
        }
    }

    // ---------------------------------------------------------------- values

    protected void setEditTextFieldValue(EditText editText, String value) {
        if (editText != null && !TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    protected void setTextInputLayoutValue(TextInputLayout textInputLayout, String value) {
        if (textInputLayout != null && textInputLayout.getEditText() != null) {
            textInputLayout.getEditText().setText(value);
        }
    }

    protected void selectSpinnerItem(Spinner spinner, Object item) {
        if (spinner != null && item != null) {
            MarketsTextFieldUtils.selectSpinnerItem(spinner, item);
        }
    }

    /**
     * The position in the container of the item holding the view; -1 when it is not there.
     */
    protected int getViewParentPosition(View view) {
        View item = getItemOf(view);
        return item == null ? -1 : itemsContainer.indexOfChild(item);
    }

    private View getItemOf(View view) {
        View current = view;
        while (current != null && current.getParent() != itemsContainer) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current;
    }

    /**
     * Adds the item at the position, or at the end when the position is outside the container.
     */
    protected void addItem(View item, int position) {
        if (position < 0 || position > itemsContainer.getChildCount()) {
            itemsContainer.addView(item);
        } else {
            itemsContainer.addView(item, position);
        }
    }

    /**
     * Told the trimmed text of a field after each edit.
     */
    protected interface TextChangedAction {
        void onTextChanged(String text);
    }
}
