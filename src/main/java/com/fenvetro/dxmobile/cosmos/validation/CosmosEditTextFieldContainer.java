/*
 * Binds an EditText and its error label to the validators a subclass supplies through
 * getValidators. validate reads the trimmed text, clears any old error, then runs the validators
 * in order and stops at the first failure, showing its message and the error background.
 * clearError puts back the background captured at construction. errorMode decides whether a hidden
 * error label gives up its space (GONE) or keeps it (INVISIBLE).
 */
package com.fenvetro.dxmobile.cosmos.validation;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import app.resources.DrawableRes;

public abstract class CosmosEditTextFieldContainer implements BaseFieldValueContainer<EditText> {
    /**
     * Captured once in the constructor, so any later background change made elsewhere is
     * overwritten by clearError.
     */
    private final Drawable defaultEditTextBackground;
    private final int errorDrawableId;
    private final EditText editText;
    private final TextView errorView;
    /**
     * True hides the label with GONE, false with INVISIBLE; the two shorter constructors default
     * to true except where passed.
     */
    private final boolean errorMode;

    public CosmosEditTextFieldContainer(EditText editText, TextView errorView) {
        this(editText, errorView, true, DrawableRes.editTextErrorBackground);
    }

    public CosmosEditTextFieldContainer(EditText editText, TextView errorView, boolean errorMode) {
        this(editText, errorView, errorMode, DrawableRes.editTextErrorBackground);
    }

    public CosmosEditTextFieldContainer(EditText editText, TextView errorView, boolean errorMode, int drawableId) {
        this.editText = editText;
        this.errorView = errorView;
        this.errorMode = errorMode;
        this.errorDrawableId = drawableId;
        defaultEditTextBackground = editText.getBackground();
    }

    @Override
    public void clearError() {
        editText.setBackgroundDrawable(defaultEditTextBackground);
        errorView.setVisibility(errorMode ? View.GONE : View.INVISIBLE);
    }

    @Override
    public EditText getView() {
        return editText;
    }

    @Override
    public String getValue() {
        Editable editable = editText.getText();
        // A null Editable reads as an empty string, so validators never receive null.
        return editable != null ? editable.toString().trim() : "";
    }

    @Override
    public void showError(String errorText) {
        editText.setBackgroundResource(errorDrawableId);
        errorView.setText(errorText);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        String value = getValue();
        FieldValueValidator[] validators = getValidators();
        // Cleared before validating so an earlier failure does not linger once every validator
        // passes.
        clearError();
        // An empty validator array leaves result true; only the first failing validator's message
        // is shown.
        for (FieldValueValidator validator : validators) {
            result = validator.validateValue(value);
            if (!result) {
                showError(validator.getErrorString());
                break;
            }
        }
        return result;
    }
}
