/*
 * Holds the views of the feeds screen, found in one pass by mapBindings, and the news view model
 * set through setVariable or setViewModel. No field is observed and executeBindings writes
 * nothing, so the binding serves as a typed holder of the toolbar, tab strip and pager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.BindingVariables;
import com.clicktrades.android.R;
import ui.news.NewsViewModel;

/**
 * The binding of fragment_feeds (the news and commentary screen): its toolbar, the tab strip and
 * the pager of the feed tabs, found by id, and the view model the screen sets.
 */
public class FragmentFeedsBinding extends ViewDataBinding {
    /**
     * Maps each view id to its binding slot; slot 0 is the root, so mapBindings needs an array
     * with room for slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.feedsTabs, 2);
        sViewsWithIds.put(R.id.feedsVp, 3);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout feedsTabs;
    @NonNull
    public final ViewPager2 feedsVp;
    @Nullable
    private NewsViewModel viewModel;

    public FragmentFeedsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the highest slot in sViewsWithIds plus one; the array holds the root at 0
        // and the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentFeedsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.feedsTabs = (TabLayout) bindings[2];
        this.feedsVp = (ViewPager2) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public NewsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable NewsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: executeBindings writes nothing, so no pass is ever waiting.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is known here; any other id returns false, telling the
        // caller this layout does not declare it.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
