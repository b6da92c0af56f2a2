/*
 * Adapts a Material TextInputLayout to the field container contract, using the layout's own error
 * display. getValue reads the inner EditText, trims it, and treats the placeholder string as
 * empty. validate runs the same first-failure loop as the EditText container, but getValidators
 * returns an empty array, so validate returns true unless a subclass supplies validators.
 */
package com.fenvetro.dxmobile.cosmos.validation;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.StringIds;

public class CosmosTextInputFieldContainer implements BaseFieldValueContainer<View> {

    private TextInputLayout textInputLayout;
    private Context context;

    public CosmosTextInputFieldContainer(Context context, TextInputLayout textInputLayout) {
        this.context = context;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void clearError() {
        // Disabling the error state also removes the space the layout keeps for the error text.
        textInputLayout.setErrorEnabled(false);
    }

    @Override
    public String getValue() {
        String result = "";
        // The layout must contain an EditText; getEditText returns null otherwise and the next
        // line would throw.
        EditText editText = textInputLayout.getEditText();
        Editable editable = editText.getText();
        // The placeholder text counts as an empty value
        if (editable != null && !context.getString(StringIds.textInputPlaceholder).contentEquals(editable)) {
            result = editable.toString().trim();
        }
        return result;
    }

    @Override
    public View getView() {
        return textInputLayout;
    }

    @Override
    public void showError(String errorText) {
        // Error display is enabled before the text is set so the message is shown.
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorText);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        String value = getValue();
        FieldValueValidator[] validators = getValidators();
        // Clearing first means a field that now passes shows no stale error.
        clearError();
        for (FieldValueValidator validator : validators) {
            result = validator.validateValue(value);
            if (!result) {
                showError(validator.getErrorString());
                break;
            }
        }
        return result;
    }

    @Override
    public FieldValueValidator[] getValidators() {
        // No validators by default, so the loop in validate never runs and the result stays true.
        return new FieldValueValidator[0];
    }
}
