/*
 * Abstract holder for the home layout's views and its enabled variable, with factory methods that
 * inflate that layout. The constructor stores nine views as public final fields and passes the
 * observable-field count to ViewDataBinding. A concrete subclass supplies setEnabled and the
 * binding logic. The one-argument inflate delegates to the two-argument form with
 * DataBindingUtil's default component, and that form inflates ResourceIds.home without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import app.resources.ResourceIds;

public abstract class HomeBinding extends ViewDataBinding {


    // variables
    @Nullable
    protected Boolean enabled;
    // views
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final AppCompatImageView avatarView;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout container;

    /**
     * _localFieldCount tells the base class how many observable fields the concrete binding will
     * register.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager2 pager, AppCompatImageView avatarView, AppCompatImageView closeIcon
        , LinearLayout credentialsContainer, View divider
        , LinearLayout footer, AppCompatImageView iconView
        , MaterialButton loginButton, ProgressBar progress, TextView titleText
        , AppCompatImageView backIcon, AppCompatImageView checkedIcon, TextView subtitleText
        , ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.pager = pager;
        this.avatarView = avatarView;
        this.divider = divider;
        this.iconView = iconView;
        this.loginButton = loginButton;
        this.progress = progress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater,@androidx.annotation.Nullable Object component) {
        // The parent is null and attachToParent is false, so the root gets no layout params from a
        // parent and the caller must add it to a container. The cast holds only when the layout's
        // binding class extends HomeBinding.
        return (HomeBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.home
            , null, false, component);
    }

    /**
     * Declared abstract; the concrete binding decides which views depend on this value.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

}
