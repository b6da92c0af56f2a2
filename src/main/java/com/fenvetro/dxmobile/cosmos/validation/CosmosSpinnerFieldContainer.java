/*
 * Checks that a spinner has an item selected and shows an error beside it when none is. No
 * validators are involved: getValidators is empty and getValue gives no text, so validate inspects
 * the selection directly. The error message includes the title when one is set, and the spinner
 * takes the error background until a valid check or clearError restores the one captured at
 * construction.
 */
package com.fenvetro.dxmobile.cosmos.validation;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import app.resources.DrawableRes;
import app.resources.StringIds;

public class CosmosSpinnerFieldContainer implements BaseFieldValueContainer<View> {

    private final Drawable defaultEditTextBackground;
    private final int errorDrawableId;
    private final Spinner spinner;
    private final TextView errorView;
    /**
     * Used only in the error message; null or empty selects the generic message without a title.
     */
    private final String title;

    public CosmosSpinnerFieldContainer(Spinner spinner, TextView errorView, String title) {
        this(spinner, errorView, title, DrawableRes.spinnerErrorBackground);
    }

    public CosmosSpinnerFieldContainer(Spinner spinner, TextView errorView, String title, int drawableId) {
        this.spinner = spinner;
        this.errorView = errorView;
        this.title = title;
        this.errorDrawableId = drawableId;
        defaultEditTextBackground = spinner.getBackground();
    }

    @Override
    public void clearError() {
        spinner.setBackgroundDrawable(defaultEditTextBackground);
        // The label is always hidden with GONE, unlike the EditText container, which can keep its
        // space.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return spinner;
    }

    @Override
    public String getValue() {
        // Reports no text value; the selection is what validate checks.
        return null;
    }

    @Override
    public void showError(String errorText) {
        spinner.setBackgroundResource(errorDrawableId);
        errorView.setText(errorText);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // A null selection, for example from an empty adapter, counts as invalid.
        if (spinner.getSelectedItem() == null) {
            if (TextUtils.isEmpty(title)) {
                showError(errorView.getContext().getString(StringIds.spinnerEmptySelectionError));
            } else {
                showError(errorView.getContext().getString(StringIds.spinnerEmptySelectionErrorWithTitle, title));
            }
            result = false;
        } else {
            // A valid selection also clears any error left from an earlier check.
            clearError();
        }
        return result;
    }

    @Override
    public FieldValueValidator[] getValidators() {
        // Returns a new empty array on each call, so callers looping over validators do nothing.
        return new FieldValueValidator[0];
    }
}
