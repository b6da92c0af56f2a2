/*
 * An EditText field whose error comes from a server reply rather than from checking the typed
 * text. The caller stores the reply with setServerValidationResult and then calls validate, which
 * shows that text as the error or clears the error when there is none.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import app.resources.DrawableRes;

public class EditTextFieldServerContainer extends EditTextFieldContainer {

    /**
     * Server error message; null or empty counts as valid.
     */
    private String serverValidationResult;

    private final Context context;

    public EditTextFieldServerContainer(Context context, EditText editText, TextView errorView) {
        this(context, editText, errorView, true, DrawableRes.editTextErrorBackground);
    }

    public EditTextFieldServerContainer(Context context, EditText editText, TextView errorView, boolean errorMode) {
        this(context, editText, errorView, errorMode, DrawableRes.editTextErrorBackground);
    }

    public EditTextFieldServerContainer(Context context, EditText editText, TextView errorView, boolean errorMode, int errorDrawableId) {
        super(editText, errorView, errorMode, errorDrawableId);
        this.context = context;
    }

    @Override
    public FieldValueValidator[] getValidators() {
        // A new validator on each call; its error string reads the field when asked, so it
        // reflects the latest setServerValidationResult.
        return new FieldValueValidator[]{
                new FieldValueValidator() {
                    @Override
                    public boolean validateValue(String value) {
                        return TextUtils.isEmpty(value);
                    }

                    @Override
                    public String getErrorString() {
                        return serverValidationResult;
                    }
                }
        };
    }

    public void setServerValidationResult(String serverValidationResult) {
        this.serverValidationResult = serverValidationResult;
    }

    /**
     * Validates the stored server validation result instead of the field value:
     * an empty result clears the error, otherwise it is shown.
     */
    @Override
    public boolean validate() {
        FieldValueValidator validator = getValidators()[0];
        // The stored result is checked, not the typed text: after storing "Name taken" this is
        // false and that text is shown; after storing null, TextUtils.isEmpty gives true and the
        // error is cleared.
        boolean valid = validator.validateValue(serverValidationResult);

        if (valid) {
            clearError();
        } else{
            showError(validator.getErrorString());
        }

        return valid;
    }

}
