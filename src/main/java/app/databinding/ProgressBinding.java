/*
 * Abstract binding base for a layout with a progress bar, forwarding the component, root view and
 * observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progress
) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
