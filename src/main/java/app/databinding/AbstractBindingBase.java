/*
 * Abstract ViewDataBinding subclass whose constructor only forwards component, root view and
 * observable-field count upward.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractBindingBase extends ViewDataBinding {
    protected AbstractBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
