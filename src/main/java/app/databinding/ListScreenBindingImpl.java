package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.BindingVariables;
import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel;
import app.ui.toolbar.ExpandableToolbarViewModel;
import ua.gartevan.cosmos.ui.custom.checkable.CheckableImageView;

/**
 * The binding of fragment_standalone (the expandable account toolbar): its views by id, and the
 * two variables the toolbar sets; the toolbar itself fills the views.
 */
public class ListScreenBindingImpl extends ListScreenBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.group, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.accountToolbar, 9);
        sViewsWithIds.put(R.id.checkableIcon, 10);
    }

    public ListScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2], (View) bindings[3],
                (ImageView) bindings[4], (Group) bindings[5], (ImageView) bindings[6], (ProgressBar) bindings[7],
                (ConstraintLayout) bindings[8], (Toolbar) bindings[9], (ConstraintLayout) bindings[0],
                (CheckableImageView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((StandaloneViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable StandaloneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setPresenter(@Nullable ExpandableToolbarViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
