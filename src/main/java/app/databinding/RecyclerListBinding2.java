/*
 * Abstract binding that exposes a layout's RecyclerView and holds the instrument list view model,
 * which subclasses store and apply through setListModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.instrument.list.BaseInstrumentListViewModel;

public abstract class RecyclerListBinding2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected BaseInstrumentListViewModel listModel;

    protected RecyclerListBinding2(Object things, View its, int scroolview, RecyclerView components) {
        // The third argument is the count of local observable fields that the subclass reserves.
        super(things, its, scroolview);
        this.recyclerView = components;
    }

    public abstract void setListModel(@Nullable BaseInstrumentListViewModel baseInstrumentListVM);
}
