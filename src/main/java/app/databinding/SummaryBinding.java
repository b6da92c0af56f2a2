/*
 * Declares typed handles for a summary layout made of a label, two frame containers and ten text
 * views, plus one bindable UploadIdViewModel variable that subclasses receive through setSummary.
 * The views are fixed at construction and exposed as public final fields for direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.UploadIdViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final FrameLayout containerOne;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView valueThree;
    @NonNull
    public final FrameLayout containerTwo;
    @NonNull
    public final TextView fieldOne;
    @NonNull
    public final TextView fieldTwo;
    @NonNull
    public final TextView fieldThree;
    @NonNull
    public final TextView fieldFour;
    @NonNull
    public final TextView fieldFive;
    @NonNull
    public final TextView fieldSix;
    @NonNull
    public final TextView fieldSeven;
  /**
   * Holds the bindable variable for subclasses; nothing in this class reads it.
   */
  protected UploadIdViewModel mViewModel;

    /**
     * The arguments are assigned in exactly the order they are declared, so subclasses must pass
     * the views in this sequence; swapping two TextViews still compiles but binds the wrong view.
     */
    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelOne, FrameLayout containerOne, TextView valueOne, TextView valueTwo,
        TextView valueThree, FrameLayout containerTwo, TextView fieldOne, TextView fieldTwo,
        TextView fieldThree, TextView fieldFour, TextView fieldFive, TextView fieldSix,
        TextView fieldSeven) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelOne = labelOne;
        this.containerOne = containerOne;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.containerTwo = containerTwo;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.fieldFive = fieldFive;
        this.fieldSix = fieldSix;
        this.fieldSeven = fieldSeven;
    }
    public abstract void setSummary(@Nullable UploadIdViewModel summary);
}
