/*
 * Abstract base for the summary row layout. It keeps its title, subtitle and value text views as
 * public fields. The inflate methods create the layout through data binding and return whatever
 * binding the data binding mapper builds for that layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public abstract class ItemSummaryBinding extends ViewDataBinding {
    public final TextView mSubtitleView;
    public final TextView mTitleView;
    public final TextView mValueView;

    protected ItemSummaryBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView titleView, TextView subtitleView, TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mValueView = valueView;
    }

    public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding created for item_summary is not an
        // ItemSummaryBinding.
        return (ItemSummaryBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.item_summary, root, attachToRoot, component);
    }
}
