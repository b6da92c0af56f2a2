/*
 * Keeps the tour popup's three text views as fields, plus a completed flag that a subclass applies
 * when setCompleted is called; inflate builds it with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

/**
 * Base for the positions tour popup (positions_tour_popup): the swipe hint and the next and skip
 * buttons; the next button reads "done" once the tour is completed.
 */
public abstract class PopupTourBinding extends ViewDataBinding {
    @NonNull
    public final TextView swipeHintText;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final TextView skipButton;

    /**
     * Null until setCompleted runs, and null is distinct from false.
     */
    @Nullable
    protected Boolean completed;

    protected PopupTourBinding(Object bindingComponent, View root, int localFieldCount,
            TextView swipeHintText, TextView nextButton, TextView skipButton) {
        super(bindingComponent, root, localFieldCount);
        this.swipeHintText = swipeHintText;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
    }

    public abstract void setCompleted(@Nullable Boolean completed);

    @NonNull
    public static PopupTourBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no layout parameters from a parent, and the
        // caller must place the view itself.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.positions_tour_popup, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
