/*
 * Binds a search screen in which the search text flows both ways between an EditText and
 * SearchViewModel, and a no-results flag toggles a title keyed no_results_found. setViewModel and
 * setVariable mark the model dirty and request a rebind. The ObservableBoolean from getNoResults
 * is registered in observable slot 0, so its changes arrive through onFieldChange. executeBindings
 * takes and clears the dirty bits under the lock and writes only the views whose inputs changed,
 * while typed text flows back through searchTextWatcher into setSearchText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ViewIds;
import app.ui.search.SearchViewModel;

public class SearchResultsBinding extends OrderFormBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 8 are found by view id. Slots 0 to 2 are the tagged root, search input and
        // title, which gives nine slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sheet_handle_view, 3);
        sViewsWithIds.put(ViewIds.bottom_header_container, 4);
        sViewsWithIds.put(ViewIds.close_icon, 5);
        sViewsWithIds.put(ViewIds.clear_search_icon, 6);
        sViewsWithIds.put(ViewIds.market_selector, 7);
        sViewsWithIds.put(ViewIds.toolbar, 8);
    }
    // track if any variable is dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchTextWatcher;


    /**
     * Bit 0x2 marks the model as changed. notifyPropertyChanged informs property listeners, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    private SearchResultsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // localFieldCount is 1 because one observable, the noResults flag, is tracked in slot 0.
        super(bindingComponent, view, 1
            , (ExpandableToolbar) bindings[8]
            , (FragmentContainerView) bindings[7]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (EditText) bindings[1]
            );
        // The listener reads viewModel when the text changes, not when the listener is created, so
        // it follows later setViewModel calls. With no model set, edits are dropped.
        this.searchTextWatcher  = new InverseBindingListener() {
            @Override
            public void onChange() {
                // pushes the edited text back into the view model
                String searchTextGet = TextViewBindingAdapter.getTextString(searchInput);
                // viewModel
                SearchViewModel viewModel5 = viewModel;
                if (viewModel5 != null) {
                    viewModel5.setSearchText(searchTextGet);
                }
            }
        };
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    public SearchResultsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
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

    /**
     * Bit 0x4 means a full refresh. It satisfies both the 0x7 and the 0x6 masks, and on its own it
     * triggers the text key and the watcher installation.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // Only slot 0 is registered, so any other id falls through to false and causes no rebind.
        case 0 :
            return onChangeEmptyState((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyState(ObservableBoolean ObservableField, int fieldId) {
        // Only the catch-all field id sets 0x1. A change reported under any other id returns false
        // and is ignored.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.searchText
        String searchTextInViewModelGet = null;
        // viewModel.noResults!!
        boolean noResultsInViewModel1 = false;
        // viewModel.noResults
        ObservableBoolean viewModelNoResults = null;
        // viewModel
        SearchViewModel viewModel2 = viewModel;
        int noResultsVisibility = 0;

        // 0x7 covers noResults (0x1), the model (0x2) and a full refresh (0x4), and any of these
        // can change the title's visibility.
        if ((dirtyFlags & 0x7L) != 0) {


                // The search text is read only when the model changed or on a full refresh, so an
                // observable-only change (0x1) never overwrites what the user typed.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel2 != null) {
                            // read viewModel.searchText
                            searchTextInViewModelGet = viewModel2.getSearchText();
                        }
                }

                if (viewModel2 != null) {
                    // read viewModel.noResults
                    viewModelNoResults = viewModel2.getNoResults();
                }
                // Registering again on every pass moves the listener to the current model's
                // observable. It drops the listener when the model or its flag is null.
                updateRegistration(0, viewModelNoResults);


                if (viewModelNoResults != null) {
                    // read viewModel.noResults.get()
                    noResultsInViewModel1 = viewModelNoResults.get();
                }
            if((dirtyFlags  & 0x7L) != 0) {
                if(noResultsInViewModel1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // viewModel.noResults.get() ? View.VISIBLE : View.GONE
                noResultsVisibility = ((noResultsInViewModel1) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setViewModel with noResults true leaves the flags at 0x2. The title becomes
        // VISIBLE and the input text is refreshed, but the watcher is not installed again.
        if ((dirtyFlags & 0x7L) != 0) {

                this.titleText.setVisibility(noResultsVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                ViewBindingAdaptersKt.setLocalizedText(this.titleText, "no_results_found", null);
                // The watcher is attached only on a full refresh (0x4), not on each model change.
                TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchTextWatcher);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                TextViewBindingAdapter.setText(this.searchInput, searchTextInViewModelGet);
        }
    }
}
