/*
 * Abstract binding base exposing two AppCompatSpinner views from one layout. A subclass passes
 * them in together with the component, root and observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerPairBinding extends ViewDataBinding {

    protected SpinnerPairBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatSpinner firstSpinner, AppCompatSpinner secondSpinner
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }
    public final AppCompatSpinner firstSpinner;
    public final AppCompatSpinner secondSpinner;
}
