/*
 * Declares a base binding that exposes only the frame container and the title text of a layout
 * that also holds an action row and done and cancel images.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView titleText;

    /**
     * The action container, cancel and done views are accepted but not kept as fields.
     */
    protected FrameContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout actionContainer, ImageView cancelButton, FrameLayout frameContainer,
        ImageView imageDone, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.titleText = titleText;
    }
}
