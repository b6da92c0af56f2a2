package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.PopupWindow;

/**
 * An image button that opens a popup: it shows as selected while its popup is open, and closes
 * the popup when it leaves the window.
 */
public class PopupImageButton extends ImageButton {

    private PopupWindow popupWindow;

    public PopupImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The popup shown from the button, null once it is dismissed.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        setSelected(popupWindow != null);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
