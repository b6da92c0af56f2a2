package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.order.OrderViewModel;

/**
 * Abstract binding for the settings layout: two included bindings and a tab strip fixed at
 * construction, plus a nullable OrderViewModel.
 */
public abstract class SettingsBinding extends ViewDataBinding {


    // variables
    @Nullable
    protected OrderViewModel viewModel;
    // views
    @NonNull
    public final HeaderBinding headerBinding;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ToolbarTitleBinding toolbarTitleBinding;

    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding headerBinding, TabLayout tabLayout
        , ToolbarTitleBinding toolbarTitleBinding) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.headerBinding = headerBinding;
        this.tabLayout = tabLayout;
        this.toolbarTitleBinding = toolbarTitleBinding;
    }

    public abstract void setViewModel(@Nullable OrderViewModel viewModel);

}
