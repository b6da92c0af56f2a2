/*
 * Abstract binding for a list row that exposes its title text and container. Its static inflate
 * helpers inflate the list_item layout through the data binding library and return its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public abstract class ListItemBinding extends ViewDataBinding {

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView arrowRightImage, LinearLayout container
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
    }
    public final TextView titleText;
    public final LinearLayout container;
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which is null if
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the list_item layout maps to a ListItemBinding subclass; any other
        // binding type throws ClassCastException here.
        return (ListItemBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.list_item, root, attachToRoot, component);
    }
}
