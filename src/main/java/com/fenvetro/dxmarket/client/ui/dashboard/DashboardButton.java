/*
 * Button that, when locked, paints a lock icon over its top compound drawable after the normal
 * button drawing; setLocked and setMessage store their value and request a redraw.
 */
package com.fenvetro.dxmarket.client.ui.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.DrawableRes;

public class DashboardButton extends AppCompatButton {

    private boolean locked;
    private String message;

    public DashboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getMessage() {
        return message;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (locked) {
            Drawable locker = getContext().getResources().getDrawable(DrawableRes.lockIcon);
            int width = locker.getIntrinsicWidth();
            int height = locker.getIntrinsicHeight();

            // Index 1 of getCompoundDrawables is the top drawable, and the lock is placed against
            // its bounds.
            Rect iconRect = getCompoundDrawables()[1].getBounds();

            // Aligns the lock's right edge with the right edge of an icon centered in the view,
            // and its bottom with the icon's bottom. For a view 200 wide, an icon 60 wide and a
            // lock 24 wide, left = 100 + 30 - 24 = 106.
            int left = getWidth() / 2 + (iconRect.right - iconRect.left) / 2 - width;
            int top = iconRect.bottom - height;

            locker.setBounds(left, top, left + width, top + height);
            locker.draw(canvas);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setMessage(String message) {
        this.message = message;
        invalidate();
    }
}
