/*
 * Binds an order form layout to two view models through LiveData: a presenter supplies five text
 * streams and an editor model supplies whether the quantity can be edited. Setting a view model or
 * receiving a LiveData change ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the flags under the lock, re-reads only the streams whose bits are set,
 * re-registers their observers, and writes text, visibility and enabled state to the views.
 * invalidateAll sets one initial bit that forces every block to run, including the fixed localized
 * labels, which are written only then.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.order.OrderEditorViewModel;
import app.order.OrderFormPresenter;
import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.ViewIds;
import ua.gartevan.cosmos.ui.order.utils.HoldableImageView;

public class OrderDetailsBinding2 extends OrderFormLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with these ids go to the given slots of the bindings array; the other slots,
        // including the root at 0, are filled from the layout's binding tags.
        sViewsWithIds.put(ViewIds.quantityContainer, 12);
        sViewsWithIds.put(ViewIds.decreaseButton, 13);
        sViewsWithIds.put(ViewIds.headerContainer, 14);
        sViewsWithIds.put(ViewIds.headerText, 15);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderDetailsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private OrderDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves six observable slots, matching localFieldId 0 to 5 in onFieldChange and
        // the registration indices used in executeBindings.
        super(bindingComponent, root, 6
            , (TextView) bindings[15]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[11]
            , (HoldableImageView) bindings[1]
            , (HoldableImageView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the binding tags mapBindings read to locate these views; the root then receives
        // this binding as its tag through setRootTag.
        this.priceView.setTag(null);
        this.limitLabelView.setTag(null);
        this.priceContainer.setTag(null);
        this.limitView.setTag(null);
        this.amountInput.setTag(null);
        this.hintView.setTag(null);
        this.increaseButton.setTag(null);
        this.totalView.setTag(null);
        this.feeView.setTag(null);
        this.footerContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the fixed labels and the null defaults are written
        // even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x200 is part of every mask
                // executeBindings tests, so each block runs.
                mDirtyFlags = 0x200L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the quantity-editable
        // Boolean, and 1 to 5 are the presenter's string streams in the order they are read in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSubmitEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeGsl((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeOrderLabel((LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeHint((LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeValueDesc((LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMarginRequired((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubmitEnabled(LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Only whole-value changes (_all) count; returning true makes ViewDataBinding request a
        // rebind, where bit 0x1 re-reads the quantity-editable value.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGsl(LiveData<java.lang.String> LiveData, int fieldId) {
        // Bit 0x2 drives the quantity-error text and its hint view's visibility.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderLabel(LiveData<java.lang.String> LiveData, int fieldId) {
        // Bit 0x4 refreshes the value from getSbAmount, shown in limitLabelView and deciding
        // priceContainer's visibility.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHint(LiveData<java.lang.String> LiveData, int fieldId) {
        // Bit 0x8 refreshes the margin text in totalView and its visibility.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueDesc(LiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMarginRequired(LiveData<java.lang.String> LiveData, int fieldId) {
        // Bit 0x20 refreshes the getPurchasedSecurity text in feeView and the footer container's
        // visibility.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to the typed setter; an id this layout does not declare
        // returns false, so callers can tell the value was not applied. A wrong object type for a
        // known id throws ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.orderViewModel == variableId) {
            setOrderViewModel((OrderFormPresenter) variable);
        }
        else if (BindingVariables.orderInputViewModel == variableId) {
            setOrderInputViewModel((OrderEditorViewModel) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setOrderTypeViewModel((OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderViewModel(@Nullable OrderFormPresenter orderViewModel) {
        // Storing the presenter sets bit 0x40, which is part of all five presenter masks, so the
        // next pass re-fetches every presenter stream and moves the observers to the new
        // instance's LiveData.
        this.orderViewModel = orderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // notifyPropertyChanged informs outside observers of this binding; requestRebind schedules
        // executeBindings rather than running it at once.
        notifyPropertyChanged(BindingVariables.orderViewModel);
        super.requestRebind();
    }
    @Override
    public void setOrderInputViewModel(@Nullable OrderEditorViewModel orderInputViewModel) {
        this.orderInputViewModel = orderInputViewModel;
        synchronized(this) {
            // Bit 0x80 appears only in mask 0x281, so a new editor model refreshes just the
            // increase button's enabled state.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.orderInputViewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change arriving during the pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every block sees the same view models even if a
        // setter runs meanwhile.
        OrderFormPresenter orderViewModel = this.orderViewModel;
        OrderEditorViewModel orderInputViewModel = this.orderInputViewModel;
        // These defaults reach the views when a model, stream or value is null: null text, false
        // visibility flags and a disabled button.
        java.lang.String orderViewModelHintValue = null;
        boolean orderViewModelHintValueIsNotEmpty = false;
        java.lang.String orderViewModelPriceValue = null;
        boolean orderViewModelPriceValueIsNotEmpty = false;
        java.lang.String orderViewModelTotalValue = null;
        boolean orderViewModelTotalValueIsNotEmpty = false;
        java.lang.String orderViewModelAmountHintValue = null;
        java.lang.String orderViewModelFeeValue = null;
        boolean orderViewModelFeeValueIsNotEmpty = false;
        boolean orderInputViewModelQuantityEditableValue = false;

        // 0x27e is the union of the five presenter masks: the initial bit 0x200, the presenter bit
        // 0x40 and the stream bits 0x2 to 0x20; when none is set, no presenter stream is touched.
        if ((dirtyFlags & 0x27eL) != 0) {
            // 0x242 = 0x200 | 0x40 | 0x2, so this runs on a full refresh, on a new presenter, or
            // on a change of the slot-1 stream.
            if ((dirtyFlags & 0x242L) != 0) {
                LiveData<java.lang.String> orderViewModelHint = null;
                if (orderViewModel != null) {
                    // read orderViewModel.hint
                    orderViewModelHint = orderViewModel.getQuantityError();
                }
                // Registering even a null LiveData releases any observer held in slot 1 for an
                // earlier presenter; a non-null one is observed, so its changes reach
                // onFieldChange.
                updateLiveDataRegistration(1, orderViewModelHint);
                if (orderViewModelHint != null) {
                    // read orderViewModel.hint.value
                    orderViewModelHintValue = orderViewModelHint.getValue();
                }
                // TextUtils.isEmpty treats null and an empty string alike; for example, a null
                // value gives false, and the hint view's visibility is set from that false.
                orderViewModelHintValueIsNotEmpty = !TextUtils.isEmpty(orderViewModelHintValue);
            }
            // Same pattern for slot 2; with only 0x4 dirty, 0x4 & 0x244 = 0x4, so this block runs
            // while the 0x242, 0x248, 0x250 and 0x260 blocks are skipped.
            if ((dirtyFlags & 0x244L) != 0) {
                LiveData<java.lang.String> orderViewModelPrice = null;
                if (orderViewModel != null) {
                    // read orderViewModel.price
                    orderViewModelPrice = orderViewModel.getSbAmount();
                }
                updateLiveDataRegistration(2, orderViewModelPrice);
                if (orderViewModelPrice != null) {
                    // read orderViewModel.price.value
                    orderViewModelPriceValue = orderViewModelPrice.getValue();
                }
                orderViewModelPriceValueIsNotEmpty = !TextUtils.isEmpty(orderViewModelPriceValue);
            }
            if ((dirtyFlags & 0x248L) != 0) {
                LiveData<java.lang.String> orderViewModelTotal = null;
                if (orderViewModel != null) {
                    // read orderViewModel.total
                    orderViewModelTotal = orderViewModel.getMargin();
                }
                updateLiveDataRegistration(3, orderViewModelTotal);
                if (orderViewModelTotal != null) {
                    // read orderViewModel.total.value
                    orderViewModelTotalValue = orderViewModelTotal.getValue();
                }
                orderViewModelTotalValueIsNotEmpty = !TextUtils.isEmpty(orderViewModelTotalValue);
            }
            // Slot 4 has no emptiness check, because its value is used only as the input's hint.
            if ((dirtyFlags & 0x250L) != 0) {
                LiveData<java.lang.String> orderViewModelAmountHint = null;
                if (orderViewModel != null) {
                    // read orderViewModel.amountHint
                    orderViewModelAmountHint = orderViewModel.getQuantityHint();
                }
                updateLiveDataRegistration(4, orderViewModelAmountHint);
                if (orderViewModelAmountHint != null) {
                    // read orderViewModel.amountHint.value
                    orderViewModelAmountHintValue = orderViewModelAmountHint.getValue();
                }
            }
            // Slot 5's emptiness decides the footer container's visibility, not the fee view's
            // own.
            if ((dirtyFlags & 0x260L) != 0) {
                LiveData<java.lang.String> orderViewModelFee = null;
                if (orderViewModel != null) {
                    // read orderViewModel.fee
                    orderViewModelFee = orderViewModel.getPurchasedSecurity();
                }
                updateLiveDataRegistration(5, orderViewModelFee);
                if (orderViewModelFee != null) {
                    // read orderViewModel.fee.value
                    orderViewModelFeeValue = orderViewModelFee.getValue();
                }
                orderViewModelFeeValueIsNotEmpty = !TextUtils.isEmpty(orderViewModelFeeValue);
            }
        }
        // 0x281 = 0x200 | 0x80 | 0x1, so this block depends only on the editor model, and a
        // presenter change never reaches it.
        if ((dirtyFlags & 0x281L) != 0) {
            LiveData<java.lang.Boolean> orderInputViewModelQuantityEditable = null;
            if (orderInputViewModel != null) {
                // read orderInputViewModel.quantityEditable
                orderInputViewModelQuantityEditable = orderInputViewModel.getQuantityEditable();
            }
            updateLiveDataRegistration(0, orderInputViewModelQuantityEditable);
            // read ViewDataBinding.safeUnbox(orderInputViewModel.quantityEditable.value)
            orderInputViewModelQuantityEditableValue = ViewDataBinding.safeUnbox(
                    orderInputViewModelQuantityEditable != null ? orderInputViewModelQuantityEditable.getValue() : null);
        }
        // The localized labels are written only on a full refresh, since they take fixed keys and
        // no model data.
        if ((dirtyFlags & 0x200L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.priceView, "order_gsl", null);
            ViewBindingAdaptersKt.setLocalizedText(this.limitView, "order_margin_required", null);
            ViewBindingAdaptersKt.setLocalizedText(this.submitView, "order_value_desc", null);
        }
        // Each view write uses the same mask as the read that fills it, so a view is written only
        // with a value computed in this pass; otherwise the local would still hold its default.
        if ((dirtyFlags & 0x244L) != 0) {
            TextViewBindingAdapter.setText(this.limitLabelView, orderViewModelPriceValue);
            ViewBindingAdaptersKt.setVisible(this.priceContainer, orderViewModelPriceValueIsNotEmpty);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            this.amountInput.setHint(orderViewModelAmountHintValue);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            TextViewBindingAdapter.setText(this.hintView, orderViewModelHintValue);
            ViewBindingAdaptersKt.setVisible(this.hintView, orderViewModelHintValueIsNotEmpty);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.increaseButton.setEnabled(orderInputViewModelQuantityEditableValue);
        }
        if ((dirtyFlags & 0x248L) != 0) {
            TextViewBindingAdapter.setText(this.totalView, orderViewModelTotalValue);
            ViewBindingAdaptersKt.setVisible(this.totalView, orderViewModelTotalValueIsNotEmpty);
        }
        if ((dirtyFlags & 0x260L) != 0) {
            TextViewBindingAdapter.setText(this.feeView, orderViewModelFeeValue);
            ViewBindingAdaptersKt.setVisible(this.footerContainer, orderViewModelFeeValueIsNotEmpty);
        }
    }

    /**
     * Accepts the value without storing it or setting a dirty bit, so no view of this binding
     * depends on it, while setVariable still reports the id as handled.
     */
    @Override
    public void setOrderTypeViewModel(@Nullable OrderViewModel orderTypeViewModel) {
    }
    /* flag mapping
        flag 0 (0x1L): orderInputViewModel.quantityEditable
        flag 1 (0x2L): orderViewModel.hint
        flag 2 (0x4L): orderViewModel.price
        flag 3 (0x8L): orderViewModel.total
        flag 4 (0x10L): orderViewModel.amountHint
        flag 5 (0x20L): orderViewModel.fee
        flag 6 (0x40L): orderViewModel
        flag 7 (0x80L): orderInputViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
