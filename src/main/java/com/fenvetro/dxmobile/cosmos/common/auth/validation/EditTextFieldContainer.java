/*
 * Base for form fields backed by an EditText: it reads the trimmed text, checks it with the
 * validators a subclass supplies through getValidators, and shows or clears an error. It does this
 * by swapping the field's background and toggling a separate error TextView. validate always
 * clears first, then stops at the first validator that fails.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.validation;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import app.resources.DrawableRes;

public abstract class EditTextFieldContainer implements BaseFieldValueContainer<EditText> {

    private final EditText editText;
    private final TextView errorView;
    private final boolean errorMode;
    private final int errorDrawableId;
    /**
     * Captured once at construction, before any error styling, so clearError can put the original
     * background back after showError has replaced it.
     */
    private final Drawable defaultEditTextBackground;

    public EditTextFieldContainer(EditText editText, TextView errorView){
        this(editText, errorView, true, DrawableRes.editTextErrorBackground);
    }

    public EditTextFieldContainer(EditText editText, TextView errorView, boolean errorMode){
        this(editText, errorView, errorMode, DrawableRes.editTextErrorBackground);
    }

    public EditTextFieldContainer(EditText editText, TextView errorView, boolean errorMode, int errorDrawableId){
        this.editText = editText;
        this.errorView = errorView;
        this.errorMode = errorMode;
        this.errorDrawableId = errorDrawableId;
        this.defaultEditTextBackground = editText.getBackground();
    }

    @Override
    public EditText getView() {
        return editText;
    }

    @Override
    public void clearError() {
        editText.setBackgroundDrawable(defaultEditTextBackground);
        // GONE when errorMode is true, INVISIBLE otherwise; INVISIBLE keeps the error view's space
        // in the layout.
        errorView.setVisibility(errorMode ? View.GONE : View.INVISIBLE);
    }

    @Override
    public String getValue() {
        Editable et = editText.getText();
        return et != null ? et.toString().trim() : "";
    }

    @Override
    public void showError(String error) {
        editText.setBackgroundResource(errorDrawableId);
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validate() {
        String txt = getValue();
        FieldValueValidator[] validators = getValidators();

        boolean valid = true;
        // Clearing before the loop means a field that now passes loses its earlier error; with no
        // validators the result stays true.
        clearError();
        for (FieldValueValidator validator : validators) {
            valid = validator.validateValue(txt);
            if (!valid) {
                showError(validator.getErrorString());
                break;
            }
        }
        return valid;
    }
}
