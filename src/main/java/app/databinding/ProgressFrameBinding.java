/*
 * Switches a frame between a RecyclerView and a ProgressBar, following the loading observable of a
 * CommentaryViewModel. setListItem and change reports from onFieldChange set bits in mDirtyFlags.
 * executeBindings then reads the observable, re-registers it as local field 0, and shows exactly
 * one of the two views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.list.CommentaryViewModel;
import app.resources.BindingVariables;

@SuppressWarnings("unchecked")
public class ProgressFrameBinding extends ListBinding {

    /**
     * Neither included layouts nor an id table is used; mapBindings fills the three slots from its
     * own walk of the tree.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 is the loading observable, 0x2 the item, and 0x4 invalidateAll. The initial
     * all-ones value is replaced by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final ProgressBar progressBar;

    public ProgressFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single observable registered under id 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and its value is stored as the item; a value of
        // another type makes the cast throw.
        if (BindingVariables.viewModel == variableId) {
            setListItem((CommentaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListItem(@Nullable CommentaryViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 falls inside the 0x7 mask, so a new item causes a fresh read and a new
            // registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeEnabledObservable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabledObservable(ObservableBoolean EnabledObservable, int fieldId) {
        // Reacts only to _all, which an ObservableBoolean reports when its value is set.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingEnabledObservableB = false;
        boolean enabledB = false;
        boolean enabledBRecyclerViewAppAppCoreViewBindingAdapters1RecyclerViewEnabledObservable = false;
        ObservableBoolean loadingEnabledObservable = null;
        CommentaryViewModel item = mItem;

        // Every bit is in 0x7, so any change recomputes both visibilities. With a null item the
        // observable stays null, id 0 is registered with null, and loading reads as false, so the
        // list is shown.
        if ((dirtyFlags & 0x7L) != 0) {
                if (item != null) {
                    // read item.loading
                    loadingEnabledObservable = item.getLoading();
                }
                updateRegistration(0, loadingEnabledObservable);

                if (loadingEnabledObservable != null) {
                    // read item.loading.get()
                    loadingEnabledObservableB = loadingEnabledObservable.get();
                }

                // progress is shown while loading, the list otherwise
                enabledBRecyclerViewAppAppCoreViewBindingAdapters1RecyclerViewEnabledObservable = loadingEnabledObservableB;
                enabledB = !loadingEnabledObservableB;
        }
        // This block uses the same mask as the one that computed the values, so both visibilities
        // are always written together and stay opposite.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdaptersKt.setVisible(this.recyclerView, enabledB);
            ViewBindingAdaptersKt.setVisible(this.progressBar, enabledBRecyclerViewAppAppCoreViewBindingAdapters1RecyclerViewEnabledObservable);
        }
    }
}
