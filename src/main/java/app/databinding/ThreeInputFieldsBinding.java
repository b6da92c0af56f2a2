package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIds;
import ui.FormViewModel;

/**
 * Abstract binding for a layout with three TextInputLayouts and one FormViewModel variable.
 */
public abstract class ThreeInputFieldsBinding extends ViewDataBinding {

    protected FormViewModel mFormViewModel;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextInputLayout thirdInputLayout;

    protected ThreeInputFieldsBinding(Object bindingComponent, View root, int localFieldCount,
                                      TextInputLayout firstInputLayout, TextInputLayout secondInputLayout,
                                      TextInputLayout thirdInputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
    }

    public abstract void setFormViewModel(@Nullable FormViewModel vm);

    public static ThreeInputFieldsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThreeInputFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view. The
        // cast holds only if the layout's binding class extends this one.
        return (ThreeInputFieldsBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.three_input_fields, null, false, component);
    }
}
