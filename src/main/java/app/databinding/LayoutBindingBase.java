/*
 * Abstract binding for the layout identified by ResourceIds.baseLayout, holding a nullable title
 * and enabled flag that subclasses apply through the abstract setters. Both inflate methods build
 * the binding through inflateInternal; the shorter one supplies the default data binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public abstract class LayoutBindingBase extends ViewDataBinding {

    @Nullable
    protected String title;
    @Nullable
    protected Boolean enabled;

    protected LayoutBindingBase(Object diw, View view, int fade) {
         super(diw, view, fade);
    }
    public static LayoutBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBindingBase inflate(@NonNull LayoutInflater aliases, @Nullable ViewGroup grid, boolean label, @Nullable Object horizontalRange) {
        // The cast holds only if the binding generated for that layout extends this class.
        return (LayoutBindingBase) inflateInternal(aliases, ResourceIds.baseLayout, grid, label, horizontalRange);
    }
    public abstract void setTitle(@Nullable String title);
    public abstract void setEnabled(@Nullable Boolean enabled);

}
