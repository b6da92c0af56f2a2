/*
 * Binds the category tabs screen to a CategoryTabsViewModel using three dirty bits in one
 * synchronized word. setViewModel sets 0x2, a change in the registered tabsEnabled observable sets
 * 0x1 through onFieldChange, and invalidateAll sets 0x4. executeBindings sets the filter include's
 * visibility when any bit is set, and sets the title only on 0x2 or 0x4. Both includes are
 * registered as contained bindings and receive invalidation and the lifecycle owner. Both are
 * bound at the end of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.categories.CategoryTabsViewModel;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;

/**
 * Binds fragment_category_tabs: the toolbar (default_toolbar) titled with the category, the
 * subcategory filter (search_filter_section) shown while the selected tab filters by
 * subcategory, the tabs and the pager. Dirty bits: 0x1 tabsEnabled changed, 0x2 the view model,
 * 0x4 full rebind.
 */
public class FragmentCategoryTabsBinding extends TabPagerBinding3 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include takes slot 1 and the filter include slot 2. Slot 3 is the tabs view
        // found by tag, and slot 4 is the pager found by id.
        sIncludes.setIncludes(0, new String[] {"default_toolbar", "search_filter_section"}, new int[] {1, 2},
                new int[] {ResourceIds.default_toolbar, ResourceIds.search_filter_section});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.viewPager, 4);
    }
    @NonNull
    private final LinearLayout root;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCategoryTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCategoryTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single slot that tabsEnabled is registered in. Slot 2
        // (search_filter_section) becomes the base's appBar, and slot 1 (default_toolbar) its
        // emptyState.
        super(bindingComponent, root, 1, (SpinnerPairBinding) bindings[2], (TabLayout) bindings[3],
                (ToolbarTitleBinding) bindings[1], (ViewPager2) bindings[4]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tabs.setTag(null);
        setContainedBinding(this.appBar);
        setContainedBinding(this.emptyState);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return appBar.hasPendingBindings() || emptyState.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((CategoryTabsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CategoryTabsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object notification from local field 0 sets bit 0x1. Any other field id is
        // reported as unhandled.
        if (localFieldId == 0 && fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryTabsViewModel viewModel = this.viewModel;
        ObservableBoolean tabsEnabled = null;
        boolean filterVisible = false;
        String title = null;
        // 0x7 means any of the three bits reruns this block. After setViewModel the flags are 0x2,
        // so tabsEnabled is fetched and registered again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                tabsEnabled = viewModel.getTabsEnabled();
            }
            // Called even with null. Moving to a null view model therefore drops the old
            // observable's registration.
            updateRegistration(0, tabsEnabled);
            // A null observable and a false value both hide the filter include.
            filterVisible = tabsEnabled != null && tabsEnabled.get();
            ViewBindingAdaptersKt.setVisible(this.appBar.getRoot(), filterVisible);
        }
        // 0x6: the title is not observed, so a tabsEnabled toggle alone (0x1) skips it. Only a new
        // view model or a full rebind sets it again.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                title = viewModel.getCategoryTitle();
            }
            // With no view model, a null title is passed to the toolbar include's title view.
            TextViewBindingAdapter.setText(this.emptyState.titleText, title);
        }
        // Both includes are bound at the end of every pass, whatever the flags.
        executeBindingsOn(appBar);
        executeBindingsOn(emptyState);
    }
}
