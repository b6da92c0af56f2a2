/*
 * Hooks three observables to three views: the presenter's subtitle and visibility, and the view
 * model's logo URL. Either setter stores its variable and forces a full pass. executeBindings then
 * reads both variables and registers each observable again under local field 0, 1 or 2, so a later
 * change comes back through onFieldChange. It then writes the title text, the progress bar
 * visibility and the icon image. A missing variable gives null text, a gone progress bar and a
 * null URL for the image loader, which also gets the placeholder color.
 */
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
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ColorIds;
import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel;
import app.ui.toolbar.ExpandableToolbarViewModel;
import ua.gartevan.cosmos.ui.custom.checkable.CheckableImageView;

/**
 * The binding of fragment_standalone (the expandable account toolbar): its views by id, and the
 * two variables the toolbar sets. The title shows the presenter's subtitle (the account's equity),
 * the progress bar its visibility until the account is known, and the icon the chosen broker's
 * logo; the toolbar itself fills the account rows.
 */
public class ListScreenBindingImpl extends ListScreenBinding {
    /**
     * Slot numbers for the views found by id; slot 0 is the root, whose tag the private
     * constructor clears.
     */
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
        // The local field count of 3 matches the three registrations in executeBindings.
        super(bindingComponent, root, 3, (RecyclerView) bindings[1], (TextView) bindings[2], (View) bindings[3],
                (ImageView) bindings[4], (Group) bindings[5], (ImageView) bindings[6], (ProgressBar) bindings[7],
                (ConstraintLayout) bindings[8], (Toolbar) bindings[9], (ConstraintLayout) bindings[0],
                (CheckableImageView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only viewModel is accepted by id, and the presenter goes through setPresenter directly;
        // any other id returns false, so the caller learns the variable was not used.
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
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable ExpandableToolbarViewModel presenter) {
        this.presenter = presenter;
        invalidateAll();
    }

    /** A change of the subtitle (field 0), the visibility (1) or the logo (2) rebinds. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Each observable sets its own bit, e.g. the logo in field 2 sets 1 << 2 = 4;
            // executeBindings still rebinds all three views whatever bits are set.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before reading, so a change that arrives during the pass marks a new
        // pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ExpandableToolbarViewModel presenter = this.presenter;
        StandaloneViewModel viewModel = this.viewModel;
        ObservableField<String> subtitle = presenter == null ? null : presenter.getSubtitle();
        ObservableInt visibility = presenter == null ? null : presenter.getVisibility();
        ObservableField<String> logo = viewModel == null ? null : viewModel.getBrandLogoImageUrl();
        // Registering on every pass moves the observers to the current presenter's and view
        // model's objects, so changes to a replaced variable's objects no longer rebind.
        updateRegistration(0, subtitle);
        updateRegistration(1, visibility);
        updateRegistration(2, logo);
        TextViewBindingAdapter.setText(title, subtitle == null ? null : subtitle.get());
        // With no presenter the bar is hidden with View.GONE, rather than left in its layout
        // state.
        progressBar.setVisibility(visibility == null ? View.GONE : visibility.get());
        ViewBindingAdaptersKt.loadImage(icon, logo == null ? null : logo.get(), ColorIds.logoPlaceholder);
    }

    /**
     * Three bits, one per observable; invalidateAll sets all of them.
     */
    private static final long ALL = 0x7L;
    private long mDirtyFlags = ALL;
}
