/*
 * Abstract holder for a settings layout with a TabLayout, two included bindings (one for order
 * items, one for a toolbar) and an OrderViewModel variable. The constructor only stores the views
 * and passes the observable-field count to ViewDataBinding. The concrete subclass implements
 * setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.order.OrderViewModel;

public abstract class SettingsBinding extends ViewDataBinding {


    // variables
    @Nullable
    protected OrderViewModel viewModel;
    // views
    @NonNull
    public final OrderItemsBinding orderItemsContainer;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ToolbarTitleBinding toolbarBinding;

    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OrderItemsBinding orderItemsContainer, TabLayout tabs
        , ToolbarTitleBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.orderItemsContainer = orderItemsContainer;
        this.tabs = tabs;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setViewModel(@Nullable OrderViewModel viewModel);

}
