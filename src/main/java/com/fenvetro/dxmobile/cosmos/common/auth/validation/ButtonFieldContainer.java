/*
 * Wraps a Button that acts as a form field, so it can be read and validated like a text input. The
 * button's label is the value, with the placeholder label read as empty, and errors are shown in a
 * separate TextView. validate clears the old error, runs the validators from getValidators against
 * getValue in order and shows the message of the first one that fails.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.validation;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import app.resources.StringIds;

public class ButtonFieldContainer implements BaseFieldValueContainer<Button> {

    private final Button button;
    private final Context context;
    private final TextView errorView;
    /**
     * When true, a hidden error view is set GONE and gives up its layout space; when false it is
     * INVISIBLE and keeps that space.
     */
    private final boolean errorMode;

    public ButtonFieldContainer(Context context, Button button, TextView errorView){
        this(context, button, errorView, true);
    }

    public ButtonFieldContainer(Context context, Button button, TextView errorView, boolean errorMode){
        this.context = context;
        this.button = button;
        this.errorView = errorView;
        this.errorMode = errorMode;
    }

    @Override
    public Button getView() {
        return button;
    }

    @Override
    public void clearError() {
        errorView.setVisibility(errorMode ? View.GONE : View.INVISIBLE);
    }

    @Override
    public String getValue() {
        // A null label yields an empty string; otherwise the label is trimmed, so "  Gold "
        // returns "Gold".
        CharSequence btnText = button.getText();
        // The placeholder text counts as no value
        return btnText==null || context.getString(StringIds.buttonPlaceholder).equals(btnText) ? "" : btnText.toString().trim();
    }

    @Override
    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validate() {
        String textButton = getValue();
        FieldValueValidator[] validators = getValidators();

        boolean valid = true;
        clearError();
        for (FieldValueValidator validator : validators) {
            valid = validator.validateValue( textButton);
            if (!valid) {
                showError(validator.getErrorString());
                break;
            }
        }
        return valid;
    }

    @Override
    public FieldValueValidator[] getValidators() {
        // A new empty array, so validate here only clears the error and returns true; a subclass
        // can override this to add checks.
        return new FieldValueValidator[0];
    }
}
