/*
 * Binds one alert type row: a title text and a check mark whose visibility follows a Boolean. Each
 * setter stores its value, sets its own dirty bit, notifies observers and requests a rebind.
 * executeBindings then refreshes only the views whose bits are set, while the full-invalidate bit
 * 0x4 refreshes both.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;

/**
 * Binds a row of the alert type sheet (alert_type_item): the title, and the check shown on the
 * enabled (current) type. Dirty bits: 0x1 title, 0x2 enabled, 0x4 full invalidate.
 */
public class AlertTypeItemBinding extends LayoutBindingBase {
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ImageView checkView;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public AlertTypeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tags since neither included layouts nor id lookups are
        // given: the root, the title and the check.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AlertTypeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        titleView = (TextView) bindings[1];
        titleView.setTag(null);
        checkView = (ImageView) bindings[2];
        checkView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Two variable ids are taken; any other returns false and changes nothing.
        if (BindingVariables.title == variableId) {
            setTitle((String) variable);
        } else if (BindingVariables.enabledState == variableId) {
            setEnabled((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.enabledState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0x5 covers a title change or a full invalidate; for instance, setEnabled alone leaves
        // the flags at 0x2 and the title view is not touched.
        if ((flags & 0x5L) != 0) {
            titleView.setText(title);
        }
        if ((flags & 0x6L) != 0) {
            // safeUnbox turns a null enabled into false, so a row with no state set passes false
            // to setVisible.
            ViewBindingAdaptersKt.setVisible(checkView, safeUnbox(enabled));
        }
    }
}
