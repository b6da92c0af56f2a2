/*
 * Image button that passes its pressed state to a chosen set of other views, so that pressing it
 * highlights them together.
 */
package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DispatchPressedImageButton extends AppCompatImageButton {

    /**
     * Starts empty, so a press before setDependantViews changes nothing.
     */
    private List<View> dependant = Collections.emptyList();

    public DispatchPressedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // No call to super: only the registered views get the state.
        for (View view : dependant) {
            view.setPressed(pressed);
        }
    }

    public void setDependantViews(View... dependant) {
        // Wraps the varargs array in a fixed-size list, which replaces any earlier set.
        this.dependant = Arrays.asList(dependant);
    }
}
