/*
 * Abstract holder for the bet list layout's four views and its one variable, the bet list model. A
 * concrete binding fills the views through the constructor and implements setData.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel3.BetListViewModel;

/**
 * Abstract binding for the bet list layout: the list, the empty-state container with its action
 * button, and the bet list model as the only variable.
 */
public abstract class BetListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;

    @Bindable
    protected BetListViewModel data;

    protected BetListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, Button button, LinearLayout linearLayout,
        ConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.button = button;
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
    }

    /**
     * Accepts null; how a null model shows is up to the concrete binding.
     */
    public abstract void setData(@Nullable BetListViewModel data);
}
