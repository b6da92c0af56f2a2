/*
 * Binds a search screen to a SearchViewModel. The search box shows and edits viewModel.searchText,
 * and a boolean from getSearching switches between the list and a progress bar. One observable
 * field is registered, that boolean; the view-model variable and invalidateAll each set their own
 * bit. executeBindings recomputes visibility on any bit, but rewrites the search text only when
 * the view model is new or everything is invalidated. It attaches the text watcher only on setup.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ViewIds;
import app.ui.search.SearchViewModel;

public class ToolbarRecyclerBinding extends ToolbarSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the toolbar is found by ID (slot 4). The search box, list and progress bar are
        // tagged in slots 1 to 3, and slot 0 is the root coordinator.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    private final android.widget.ProgressBar progress;
    // Inverse Binding Event Handlers

    private InverseBindingListener callback =
            new InverseBindingListener() {
                // Reads this.viewModel on each edit, so it keeps working after setViewModel
                // without being attached again. With a null view model the edit is not passed on.
                @Override
                public void onChange() {
                    // Inverse of viewModel.searchText: the edited text goes to viewModel.setSearchText
                    java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
                    // localize variables for thread safety
                    SearchViewModel viewModel = ToolbarRecyclerBinding.this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.setSearchText(callbackArg_0);
                    }
                }
            };

    public ToolbarRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, for the searching flag registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.searchInput.setTag(null);
        this.list.setTag(null);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[3];
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the setup bit and replaces the all-ones initial value; it is in every mask
            // (0x7, 0x6, 0x4), so it alone refreshes everything.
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
        // Other ids return false, so the caller knows they were not applied.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in masks 0x7 and 0x6: a new view model rereads searchText and the flag but
            // does not attach the watcher again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits: 0x1 searching flag, 0x2 viewModel, 0x4 setup; they are taken and zeroed under the
        // lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String viewModelSearchText = null;
        // localize variables for thread safety
        SearchViewModel viewModel = this.viewModel;
        // viewModel.loading
        ObservableBoolean viewModelLoading = null;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // !viewModel.loading.get()
        boolean viewModelLoadingGetNot = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // searchText is not observed, so it is reread only for a new view model or on setup.
            // Typing reaches setSearchText through the callback without the box being rewritten
            // here.
            if ((dirtyFlags & 0x6L) != 0) {
                // viewModel != null ? viewModel.searchText : null
                viewModelSearchText = ((viewModel != null) ? (viewModel.getSearchText()) : (null));
            }
            // viewModel != null ? viewModel.loading : null
            viewModelLoading = ((viewModel != null) ? (viewModel.getSearching()) : (null));
            // Unlike the text, the flag is read on any bit, including a change to the flag alone.
            // Registering again attaches the observer to the current view model's object.
            updateRegistration(0, viewModelLoading);
            // viewModel.loading != null ? viewModel.loading.get() : false
            viewModelLoadingGet = ((viewModelLoading != null) ? (viewModelLoading.get()) : (false));
            // A missing view model or flag object counts as not searching, so the list shows and
            // the progress bar hides.
            viewModelLoadingGetNot = !(viewModelLoadingGet);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once per setup bit; this watcher is what invokes the inverse callback.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, callback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // the list is shown while not loading, the progress while loading
            ViewBindingAdaptersKt.setVisible(this.list, viewModelLoadingGetNot);
            ViewBindingAdaptersKt.setVisible(this.progress, viewModelLoadingGet);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only a change reported for all properties counts. 0x1 falls inside mask 0x7, so
        // visibility refreshes on the next pass.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
