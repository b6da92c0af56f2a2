/*
 * Password field with an eye icon at its end edge that switches the text between hidden and
 * visible. init reads both icon drawables from styled attributes and starts with the hidden-state
 * icon. onTouchEvent checks whether a down press lands on the icon's area and, if so, runs the
 * click listener. That listener flips isVisible and passes it through applyVisibility to
 * updateEye, which swaps both the icon and the input type. When the field is built without
 * attributes, no icon is set and every touch goes to the normal EditText handling.
 */
package com.fenvetro.dxmarket.client.ui.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import resources.BoolIds;
import resources.StyleableIds;

/**
 * Custom EditText with password show dropdown functionality.
 */
public class PasswordEditText extends AppCompatEditText {
    /**
     * Read in a field initializer, which runs after the superclass constructor returns, so
     * resources are available by then.
     */
    private final boolean isRtl = getResources().getBoolean(BoolIds.IS_RTL);
    private Drawable mCurrentEyeDrawable, mDrawableVisible, mDrawableInvisible;
    private boolean isVisible;
    /**
     * Flips the stored state before applying it; since isVisible starts false, the first tap shows
     * the password.
     */
    private final OnClickListener DEFAULT_EYE_LISTENER = new OnClickListener() {
        public void onClick(View v) {
            isVisible = !(isVisible);
            applyVisibility(PasswordEditText.this, isVisible);
        }
    };
    private OnClickListener mClickListener = DEFAULT_EYE_LISTENER;

    public PasswordEditText(Context ctx) {
        super(ctx);
    }

    public PasswordEditText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(attrs);
    }

    public PasswordEditText(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(attrs);
    }

    /**
     * Apply visibility of password
     *
     * @param editText  EditText to apply
     * @param isVisible Does password visible
     */
    static void applyVisibility(PasswordEditText editText, boolean isVisible) {
        editText.updateEye(isVisible);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.PASSWORD_EDIT_TEXT);

        mDrawableVisible = a.getDrawable(StyleableIds.PASSWORD_EDIT_TEXT_DRAWABLE_VISIBLE);

        mDrawableInvisible = a.getDrawable(StyleableIds.PASSWORD_EDIT_TEXT_DRAWABLE_INVISIBLE);
        // Starts with the hidden-state icon to match isVisible being false.
        setEyeDrawable(mDrawableInvisible);

        a.recycle();
    }

    private void updateEye(boolean makeVisible) {
        clearFocus();
        setEyeDrawable(makeVisible ? mDrawableVisible : mDrawableInvisible);
        if (makeVisible) {
            // Both modes combine TYPE_CLASS_TEXT with the matching password variation.
            setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        requestFocus();
    }

    @Override
    protected void finalize() throws Throwable {
        mCurrentEyeDrawable = null;
        super.finalize();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only when an icon is present; otherwise every event goes to the normal EditText
        // handling.
        if (mCurrentEyeDrawable != null && mClickListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    // The hit area covers the icon width plus the compound padding on both sides,
                    // over the full height: e.g. padding 8 and icon 24 give an offset of 40, so in
                    // a 300px left-to-right field x from 260 up to 300 hits, and in RTL x from 0
                    // up to 40.
                    final int offset = (getCompoundDrawablePadding() * 2) + mCurrentEyeDrawable.getIntrinsicWidth();
                    final Rect bounds = new Rect(isRtl ? 0 : getWidth() - offset, 0, !isRtl ? getWidth() : offset, getHeight());
                    if (bounds.contains(x, y)) {
                        mClickListener.onClick(this);
                        // Returning true consumes the press, so super.onTouchEvent never receives
                        // this down event.
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets visibility drawable for password EditText
     *
     * @param eyeDrawable Drawable to set as visibility dropdown
     */
    public void setEyeDrawable(Drawable eyeDrawable) {
        mCurrentEyeDrawable = eyeDrawable;
        // Above API 17 the relative end slot is used, which follows the layout direction; on API
        // 17 in RTL the icon is placed on the left explicitly, and otherwise it goes on the right.
        if (Build.VERSION.SDK_INT > 17) {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, eyeDrawable, null);
        } else if (Build.VERSION.SDK_INT == 17 && isRtl) {
            super.setCompoundDrawablesWithIntrinsicBounds(eyeDrawable, null, null, null);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeDrawable, null);
        }
    }
}
