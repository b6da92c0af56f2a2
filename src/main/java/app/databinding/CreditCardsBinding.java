/*
 * Shows a progress bar while the verification view model's credit card list has not yet loaded.
 * The binding observes the view model's LiveData in local field slot 0. A new emission sets bit 1
 * and setViewModel sets bit 2, and invalidateAll sets bit 4. executeBindings re-reads the list
 * whenever any of these bits is set (mask 7). The toolbar, tabs and pager are only located here
 * and handed to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ViewIds;
import app.media.VerificationCenterViewModel;

import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class CreditCardsBinding extends TabbedPagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 1 of the bindings array, and the only view this binding updates.
     */
    private final ProgressBar mProgress;
    private final CoordinatorLayout mRoot;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.tab_layout, 3);
        sViewsWithIds.put(ViewIds.view_pager, 4);
    }

    public CreditCardsBinding(DataBindingComponent bindingComponent, View root) {
        // The array has five slots: the root at 0, the progress bar at 1, and the three id-only
        // views at 2–4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CreditCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the credit card LiveData registration.
        super(bindingComponent, root, 1, (TabLayout) bindings[3], (Toolbar) bindings[2], (ViewPager2) bindings[4]);
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mProgress = (ProgressBar) bindings[1];
        this.mProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Runs when the observed LiveData emits. Only the whole-object change id counts, and it marks
     * bit 1 so the next pass re-reads the list.
     */
    private boolean onChangeCards(LiveData<List<CreditCardTO>> liveData, int i) {
        if (i != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot ever registered, so other slots are rejected.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeCards((LiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        // A value that is not a VerificationCenterViewModel throws ClassCastException.
        setViewModel((VerificationCenterViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(VerificationCenterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 marks a new view model. The pass then re-registers slot 0 against that model's
            // LiveData.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<List<CreditCardTO>> creditCards;
        List<CreditCardTO> list;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VerificationCenterViewModel verificationCenterViewModel2 = this.viewModel;
        boolean Loading = false;
        if ((dirtyFlags & 7) != 0) {
            if (verificationCenterViewModel2 != null) {
                creditCards = verificationCenterViewModel2.getCreditCards();
            } else {
                creditCards = null;
            }
            // Re-points slot 0 at the current LiveData and drops any earlier one, or unregisters
            // it when given null. LiveData is observed only while a lifecycle owner is set on the
            // binding.
            updateLiveDataRegistration(0, creditCards);
            if (creditCards != null) {
                list = creditCards.getValue();
            } else {
                list = null;
            }
            // Example: an empty list hides the progress bar, because only a null value shows it. A
            // null view model or a LiveData with no value yet shows it.
            if (list == null) {
                Loading = true;
            }
        }
        // The same mask as above, so the visibility is written on every pass that re-read the
        // list.
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdaptersKt.setVisible(this.mProgress, Loading);
        }
    }
}
