/*
 * A setter stores its variable in the base field, sets that variable's dirty bit, notifies the
 * property and requests a rebind. A LiveData change sets only its own bit, through onFieldChange.
 * executeBindings runs only the blocks whose bits are set, and each block reads its LiveData
 * through value, which also registers it again. The full-rebind bit also attaches the unit click
 * listener and the localized title. A tap on the rate title comes back through onClick to the
 * protection model.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.binding.callback.ClickDispatcher;
import app.order.OrderFormPresenter;
import app.order.OrderProtectionViewModel;
import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.ViewIds;

import ua.gartevan.cosmos.ui.order.utils.HoldableImageView;

/**
 * Binds the stop-loss row of the order form (order_stop_loss_section), the twin of the
 * take-profit row: the presenter's stop-loss values (buyValid: the switch may be used,
 * sellValid: stop-loss on, submitError, buyMargin: the P/L) and the protection model's rate title
 * (tapped to pick the unit) and label. Observed LiveData take local fields 0 to 5 and dirty bits 1
 * to 32; 64 is the presenter, 128 the protection model, 256 a full rebind.
 */
public class OrderStopLossSectionBinding extends FormBinding2 implements ClickDispatcher.ClickCallback {

    /**
     * Views found by id take slots 8 to 10; slots 0 to 7 are the root and the views tagged for
     * binding, whose tags the constructor clears.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.stopLossButtonStart, 8);
        VIEWS_WITH_IDS.put(ViewIds.stopLossInput, 9);
        VIEWS_WITH_IDS.put(ViewIds.stopLossButtonEnd, 10);
    }

    private final View.OnClickListener unitClick;
    private long dirtyFlags = -1;

    public OrderStopLossSectionBinding(DataBindingComponent component, View[] roots) {
        this(component, roots, ViewDataBinding.mapBindings(component, roots, 11, null, VIEWS_WITH_IDS));
    }

    private OrderStopLossSectionBinding(DataBindingComponent component, View[] roots, Object[] views) {
        // The local field count of 6 matches the six LiveData slots that value registers, 0 to 5.
        super(component, roots[0], 6, (LinearLayout) views[0], (EditText) views[9], (TextView) views[7],
                (HoldableImageView) views[8], (HoldableImageView) views[10], (LinearLayout) views[3],
                (TextView) views[5], (TextView) views[6], (TextView) views[4], (SwitchMaterial) views[2],
                (TextView) views[1]);
        for (int i = 0; i <= 7; i++) {
            ((View) views[i]).setTag(null);
        }
        setRootTag(roots);
        // One listener serves the rate title, with source id 1; onClick ignores the id because
        // this is the only source.
        unitClick = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 runs every block, including the click and title setup that no other bit
            // triggers.
            dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.formState == variableId) {
            setFormState((OrderFormPresenter) variable);
        } else if (BindingVariables.settingsState == variableId) {
            setSettingsState((OrderProtectionViewModel) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setHeaderState((OrderViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFormState(OrderFormPresenter model) {
        mStatus = model;
        // Bit 64 reruns the four presenter blocks, so they read and register the new presenter's
        // LiveData.
        markDirty(64, BindingVariables.formState);
    }

    @Override
    public void setSettingsState(OrderProtectionViewModel model) {
        mOrder = model;
        markDirty(128, BindingVariables.settingsState);
    }

    /** The row shows nothing of the order view model. */
    @Override
    public void setHeaderState(OrderViewModel model) {
    }

    private void markDirty(long bit, int variableId) {
        synchronized (this) {
            dirtyFlags |= bit;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes of local fields 0 to 5 count; anything else returns false and
        // schedules nothing.
        if (fieldId != BindingVariables._all || localFieldId < 0 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            // Field n sets bit 1 << n, e.g. the submit error in field 3 sets 8, so only the error
            // block reruns.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change during the pass sets a
            // fresh bit for the next pass.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        OrderFormPresenter status = mStatus;
        OrderProtectionViewModel order = mOrder;
        if ((dirty & (256 | 64 | 1)) != 0) {
            String pl = value(0, status == null ? null : status.getBuyMargin());
            TextViewBindingAdapter.setText(mTotalText, pl);
        }
        if ((dirty & (256 | 64 | 2)) != 0) {
            Boolean usable = value(1, status == null ? null : status.getBuyValid());
            // safeUnbox turns null into false, so with no presenter or no value the switch is
            // disabled.
            mSwitch.setEnabled(ViewDataBinding.safeUnbox(usable));
        }
        if ((dirty & (256 | 64 | 4)) != 0) {
            // A null value counts as off: the footer hides and the switch unchecks together.
            boolean on = ViewDataBinding.safeUnbox(this.<Boolean>value(2, status == null ? null : status.getSellValid()));
            ViewBindingAdaptersKt.setVisible(mFooterLayout, on);
            CompoundButtonBindingAdapter.setChecked(mSwitch, on);
        }
        if ((dirty & (256 | 64 | 8)) != 0) {
            String error = value(3, status == null ? null : status.getSubmitError());
            TextViewBindingAdapter.setText(mTitleText, error);
            // An empty or null error hides the text view, so an error of "" shows nothing.
            ViewBindingAdaptersKt.setVisible(mTitleText, !TextUtils.isEmpty(error));
        }
        if ((dirty & (256 | 128 | 16)) != 0) {
            TextViewBindingAdapter.setText(mHintText, value(4, order == null ? null : order.getStopLossRateTitle()));
        }
        if ((dirty & (256 | 128 | 32)) != 0) {
            TextViewBindingAdapter.setText(mPriceText, value(5, order == null ? null : order.getStopLossRateLabel()));
        }
        if ((dirty & 256) != 0) {
            // Set only on a full pass, because neither the listener nor the title key depends on a
            // variable.
            mHintText.setOnClickListener(unitClick);
            ViewBindingAdaptersKt.setLocalizedText(mNoteText, "order_stop_loss_title", null);
        }
    }

    /** Observes the LiveData in the local field and reads it; null without one. */
    private <T> T value(int localFieldId, LiveData<T> data) {
        // Runs on every call so the slot follows the current variable's LiveData; the value read
        // is the latest one set, or null if none has been set yet.
        updateLiveDataRegistration(localFieldId, data);
        return data == null ? null : data.getValue();
    }

    /** A tap on the rate title asks for the unit picker. */
    @Override
    public void onClick(int sourceId, View view) {
        OrderProtectionViewModel order = mOrder;
        if (order != null) {
            // Does nothing when no protection model is set.
            order.requestStopLossRefresh();
        }
    }
}
