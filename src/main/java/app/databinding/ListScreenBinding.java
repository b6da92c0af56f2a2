/*
 * Holds typed references to the views of the fragment_standalone layout, plus the two variables
 * that layout binds, so callers reach views and set data without looking them up. A concrete
 * subclass supplies the two setters, and the static inflate methods are the way in: both end in
 * inflateInternal, whose result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel;

import ua.gartevan.cosmos.ui.custom.checkable.CheckableImageView;

import app.resources.ResourceIds;
import app.ui.toolbar.ExpandableToolbarViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CheckableImageView checkableIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Subclasses hold the last values given to setViewModel and setPresenter here.
     */
    protected StandaloneViewModel viewModel;
    protected ExpandableToolbarViewModel presenter;

    /**
     * The caller passes in views it has already found, in an order that differs from the field
     * declarations. Adding a view means keeping its parameter and its assignment in step.
     */
    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list, TextView title, View divider, ImageView icon, Group group, ImageView image
        , ProgressBar progressBar, ConstraintLayout container, Toolbar toolbar, ConstraintLayout touch
        , CheckableImageView checkableIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.title = title;
        this.divider = divider;
        this.icon = icon;
        this.group = group;
        this.image = image;
        this.progressBar = progressBar;
        this.container = container;
        this.toolbar = toolbar;
        this.checkableIcon = checkableIcon;
    }
    public abstract void setViewModel(@Nullable StandaloneViewModel viewModel);
    public abstract void setPresenter(@Nullable ExpandableToolbarViewModel presenter);

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil. A null root inflates without a
        // parent, and attachToRoot decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while fragment_standalone resolves to this binding class. If the
        // layout resolves to another binding type, it throws ClassCastException.
        return (ListScreenBinding)inflateInternal(inflater, ResourceIds.fragment_standalone, root, attachToRoot, bindingComponent);
    }
}
