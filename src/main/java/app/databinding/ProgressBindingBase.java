/*
 * Holds final references to the views of a progress row: a title, a ProgressBar inside a
 * RelativeLayout container, a label, a value and an action text. It declares no variables or
 * setters, so subclasses supply any bind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {

    public final TextView titleText;
    public final ProgressBar progressBar;
    public final RelativeLayout container;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView actionText;

    /**
     * The third argument goes straight to ViewDataBinding as its observed-field count. Views are
     * matched by position, so the argument order must follow this signature.
     */
    protected ProgressBindingBase(Object bindingComponent, View root, int sdk,
                                  TextView titleText, ProgressBar progressBar, RelativeLayout container,
                                  TextView labelText, TextView valueText,
                                  LinearLayout divider,
                                  LinearLayout dividerHorizontal,
                                  TextView actionText) {

        super(bindingComponent, root, sdk);

        this.titleText = titleText;
        this.progressBar = progressBar;
        this.container = container;
        this.labelText = labelText;
        this.valueText = valueText;
        this.actionText = actionText;
    }
}
