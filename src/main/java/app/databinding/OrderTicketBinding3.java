/*
 * Binds an order ticket screen from two variables, an OrderFormPresenter and an OrderViewModel,
 * and also drives four included child bindings. Setters and observer callbacks only set bits in a
 * dirty mask under the lock and ask for a rebind. executeBindings later takes and clears the mask,
 * re-reads only the LiveData and observables whose bits are set, re-registers them under fixed
 * local field ids, and writes the matching views. Those ids tie each registration to a case in
 * onFieldChange, which turns a change report back into the bit that executeBindings tests.
 * invalidateAll sets the one bit that every mask includes, which forces a full pass that also
 * applies the keyed texts.
 */
package app.databinding;

import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.adapters.PriceFormatKt;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.order.OrderFormPresenter;
import app.order.OrderValuesItem;
import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;

/**
 * Bits in mDirtyFlags: 0x1 to 0x1000 follow local field ids 0 to 12 in onFieldChange, 0x2000 is
 * the presenter, 0x4000 is the view model, and 0x8000 is set only by invalidateAll.
 */
@SuppressWarnings("unchecked")
public class OrderTicketBinding3 extends OrderBinding {

    /**
     * These static tables are shared by every instance and read by mapBindings while it walks the
     * inflated tree.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 33 is the size of the bindings array, and the same count is passed to mapBindings. Slots
        // 16 to 19 receive included layouts and slots 20 to 32 the views listed by id below.
        sIncludes = new IncludedLayouts(33);
        // The default_toolbar layout is included inside the view at slot 0, and its binding lands
        // in slot 16.
        sIncludes.setIncludes(0, 
            new String[] {"default_toolbar"},
            new int[] {16},
            new int[] {ResourceIds.default_toolbar});
        // Three section layouts are included inside the view at slot 3 and fill slots 17, 18 and
        // 19 in that order. Reordering either array changes which binding each slot holds.
        sIncludes.setIncludes(3, 
            new String[] {"order_sell_buy_section", "order_stop_loss_section", "order_take_profit_section"},
            new int[] {17, 18, 19},
            new int[] {ResourceIds.order_sell_buy_section, ResourceIds.order_stop_loss_section, ResourceIds.order_take_profit_section});
        // Maps each view id to its slot in the bindings array, so mapBindings knows where to place
        // the view it finds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.order_summary_layout, 20);
        sViewsWithIds.put(ViewIds.order_summary_text, 21);
        sViewsWithIds.put(ViewIds.order_summary_icon, 22);
        sViewsWithIds.put(ViewIds.order_info_icon, 23);
        sViewsWithIds.put(ViewIds.order_scroll, 24);
        sViewsWithIds.put(ViewIds.order_margin_layout, 25);
        sViewsWithIds.put(ViewIds.order_margin_text, 26);
        sViewsWithIds.put(ViewIds.order_margin_icon, 27);
        sViewsWithIds.put(ViewIds.order_back_icon, 28);
        sViewsWithIds.put(ViewIds.order_summary_arrow, 29);
        sViewsWithIds.put(ViewIds.order_header_layout, 30);
        sViewsWithIds.put(ViewIds.order_header_icon, 31);
        sViewsWithIds.put(ViewIds.order_pl_layout, 32);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with just 0x8000
     * before the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final ProgressBar progressBar;

    /**
     * mapBindings walks root once and returns the 33 slots that the private constructor unpacks.
     */
    public OrderTicketBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 13 matches ids 0 to 12, which onFieldChange handles and which
     * executeBindings registers observers under. Each cast assumes the layout put that kind of
     * view or binding in that slot; a mismatch fails here with ClassCastException.
     */
    private OrderTicketBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (ImageView) bindings[28]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[30]
            , (ImageView) bindings[31]
            , (ImageView) bindings[23]
            , (ImageView) bindings[22]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[11]
            , (TextView) bindings[21]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[10]
            , (ScrollView) bindings[24]
            , (ImageView) bindings[27]
            , (ButtonPanelBinding) bindings[17]
            , (OrderStopLossSectionBinding) bindings[18]
            , (LinearLayout) bindings[20]
            , (ImageView) bindings[29]
            , (OrderFormBinding3) bindings[19]
            , (TextView) bindings[13]
            , (Button) bindings[14]
            , (LinearLayout) bindings[32]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (ToolbarTitleBinding) bindings[16]
            );
        // The root and the progress bar are kept only in this class; setTag(null) clears the tag
        // each view carried while it was being located.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.progressBar = (ProgressBar) bindings[15];
        this.progressBar.setTag(null);
        this.mNameText.setTag(null);
        this.mLabelText.setTag(null);
        this.mTotalText.setTag(null);
        this.mDetailsLayout.setTag(null);
        this.mRootLayout.setTag(null);
        this.mHintText.setTag(null);
        // Marking the included bindings as contained makes their rebind requests go through this
        // binding.
        setContainedBinding(this.mToggleBinding);
        setContainedBinding(this.mFormBinding);
        setContainedBinding(this.mPanelBinding);
        this.mCancelText.setTag(null);
        this.mSubmitButton.setTag(null);
        this.mDateText.setTag(null);
        this.mTimeText.setTag(null);
        this.mFeeText.setTag(null);
        this.mFooterLayout.setTag(null);
        this.mErrorText.setTag(null);
        this.mHelpText.setTag(null);
        setContainedBinding(this.mToolbarBinding);
        // setRootTag records this binding on root so it can later be found from the view, and
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are dropped. Nothing is
                // lost because 0x8000 is part of every mask tested in executeBindings.
                mDirtyFlags = 0x8000L;
        }
        // The children are invalidated too, since each keeps its own dirty state apart from this
        // one.
        this.mToolbarBinding.invalidateAll();
        this.mToggleBinding.invalidateAll();
        this.mFormBinding.invalidateAll();
        this.mPanelBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts here, because executeBindings also runs the children at
        // its end.
        if (this.mToolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mToggleBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mFormBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mPanelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The status id selects the presenter and the viewModel id selects the order model. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (BindingVariables.status == variableId) {
            setStatus((OrderFormPresenter) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setOrder((OrderViewModel) variable);
        }
        else {
            // An unknown id returns false, so the caller can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable OrderFormPresenter Status) {
        this.mStatus = Status;
        synchronized(this) {
            // 0x2000 is in the masks of the margin block and the submit-error block, so a new
            // presenter re-reads both LiveData and moves their observers.
            mDirtyFlags |= 0x2000L;
        }
        // notifyPropertyChanged informs observers of this binding, and requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BindingVariables.status);
        super.requestRebind();
    }
    @Override
    public void setOrder(@Nullable OrderViewModel Order) {
        this.mOrder = Order;
        synchronized(this) {
            // 0x4000 is in every mask driven by the order model, so replacing the model refreshes
            // all seven of its LiveData and observable reads.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each child as well, because LiveData registered by a binding
        // is only observed while a lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.mToolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.mToggleBinding.setLifecycleOwner(lifecycleOwner);
        this.mFormBinding.setLifecycleOwner(lifecycleOwner);
        this.mPanelBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id under which the changed object was registered, and each case
        // casts the object to the type expected for that id. Ids outside 0 to 12 fall through and
        // report no change.
        switch (localFieldId) {
        case 0 :
            return onChangeStopLossModel((OrderStopLossSectionBinding) object, fieldId);
        case 1 :
            return onChangePrice((LiveData<OrderValuesItem>) object, fieldId);
        case 2 :
            return onChangeDescription((LiveData<Spanned>) object, fieldId);
        case 3 :
            return onChangeQuantity((LiveData<Long>) object, fieldId);
        case 4 :
            return onChangePriceText((LiveData<String>) object, fieldId);
        case 5 :
            return onChangeSellBuyModel((ButtonPanelBinding) object, fieldId);
        case 6 :
            return onChangeSecondaryModel((ToolbarTitleBinding) object, fieldId);
        case 7 :
            return onChangeEnabledFlag((LiveData<Boolean>) object, fieldId);
        case 8 :
            return onChangeTitleText((LiveData<String>) object, fieldId);
        case 9 :
            return onChangeSubtitleText((LiveData<String>) object, fieldId);
        case 10 :
            return onChangeExpanded((ObservableBoolean) object, fieldId);
        case 11 :
            return onChangeLabelText((LiveData<String>) object, fieldId);
        case 12 :
            return onChangeTakeProfitModel((OrderFormBinding3) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to the catch-all field id _all by setting its own bit, so the
     * next executeBindings re-reads that source. Any other field id returns false, and then no
     * rebind is requested.
     */
    private boolean onChangeStopLossModel(OrderStopLossSectionBinding StopLossModel, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSellBuyModel(ButtonPanelBinding SellBuyModel, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryModel(ToolbarTitleBinding SecondaryModel, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(LiveData<String> TitleText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrice(LiveData<OrderValuesItem> Price, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(LiveData<Boolean> EnabledFlag, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceText(LiveData<String> PriceText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Unlike the LiveData handlers, this one watches a plain ObservableBoolean, which is
     * registered with updateRegistration.
     */
    private boolean onChangeExpanded(ObservableBoolean Expanded, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTakeProfitModel(OrderFormBinding3 TakeProfitModel, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(LiveData<Spanned> Description, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuantity(LiveData<Long> Quantity, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(LiveData<String> LabelText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(LiveData<String> SubtitleText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared in one locked step. A change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works on one consistent pair even if a
        // setter runs in the meantime.
        OrderFormPresenter status = mStatus;
        OrderViewModel order = mOrder;
        boolean titleTextVisible;
        String subtitleTextValue;
        boolean subtitleTextVisible;
        String titleTextValue;
        // 0xa300 combines 0x8000, the presenter bit 0x2000, and the LiveData bits 0x100 and 0x200.
        // Values set in an else branch are never written, because each write below is gated by the
        // same mask that computed its value.
        if ((dirtyFlags & 0xa300L) != 0) {
            if ((dirtyFlags & 0xa100L) != 0) {
                LiveData<String> titleText;
                if (status != null) {
                    titleText = status.getMargin();
                } else {
                    titleText = null;
                }
                // Re-registering under id 8 moves the observer to the current LiveData; with a
                // null presenter, null is registered and the slot is cleared.
                updateLiveDataRegistration(8, titleText);
                if (titleText != null) {
                    titleTextValue = titleText.getValue();
                } else {
                    titleTextValue = null;
                }
                // Null or empty text hides the footer: a margin of "" gives titleTextVisible
                // false.
                titleTextVisible = !TextUtils.isEmpty(titleTextValue);
            } else {
                titleTextValue = null;
                titleTextVisible = false;
            }
            if ((dirtyFlags & 0xa200L) != 0) {
                LiveData<String> subtitleText;
                if (status != null) {
                    subtitleText = status.getSubmitError();
                } else {
                    subtitleText = null;
                }
                updateLiveDataRegistration(9, subtitleText);
                if (subtitleText != null) {
                    subtitleTextValue = subtitleText.getValue();
                } else {
                    subtitleTextValue = null;
                }
                subtitleTextVisible = !TextUtils.isEmpty(subtitleTextValue);
            } else {
                subtitleTextValue = null;
                subtitleTextVisible = false;
            }
        } else {
            subtitleTextValue = null;
            titleTextValue = null;
            titleTextVisible = false;
            subtitleTextVisible = false;
        }
        int priceColor;
        Spanned descriptionValue;
        boolean descriptionVisible;
        String priceTextValue;
        boolean expandedValue;
        String labelTextValue;
        int quantityColor;
        int rootVisibility;
        boolean enabledFlagValue;
        // 0xcc9e is 0x8000 and 0x4000 plus the seven order bits 0x2, 0x4, 0x8, 0x10, 0x80, 0x400
        // and 0x800.
        if ((dirtyFlags & 0xcc9eL) != 0) {
            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData<OrderValuesItem> price;
                if (order != null) {
                    price = order.getQuoteInfoLive();
                } else {
                    price = null;
                }
                updateLiveDataRegistration(1, price);
                OrderValuesItem priceValue;
                if (price != null) {
                    priceValue = price.getValue();
                } else {
                    priceValue = null;
                }
                // A missing model or a null value falls back to a diff of 0, so the sign code for
                // zero is used.
                priceColor = PriceFormatKt.getSignCode(priceValue != null ? priceValue.getDiff() : 0);
            } else {
                priceColor = 0;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData<Spanned> description;
                if (order != null) {
                    description = order.getTieredMarginMessage();
                } else {
                    description = null;
                }
                updateLiveDataRegistration(2, description);
                if (description != null) {
                    descriptionValue = description.getValue();
                } else {
                    descriptionValue = null;
                }
                // Spanned text is tested through its string form, so a Spanned with no characters
                // counts as empty and hides mCancelText.
                descriptionVisible = !TextUtils.isEmpty(descriptionValue != null ? descriptionValue.toString() : null);
            } else {
                descriptionValue = null;
                descriptionVisible = false;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                LiveData<Long> quantity;
                if (order != null) {
                    quantity = order.getPnlLive();
                } else {
                    quantity = null;
                }
                updateLiveDataRegistration(3, quantity);
                // safeUnbox turns a null Long into 0, so an unset quantity colours mFeeText as
                // zero would.
                quantityColor = PriceFormatKt.getSignCode(ViewDataBinding.safeUnbox(quantity != null ? quantity.getValue() : null));
            } else {
                quantityColor = 0;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                LiveData<String> priceText;
                if (order != null) {
                    priceText = order.getFreeMarginText();
                } else {
                    priceText = null;
                }
                updateLiveDataRegistration(4, priceText);
                if (priceText != null) {
                    priceTextValue = priceText.getValue();
                } else {
                    priceTextValue = null;
                }
            } else {
                priceTextValue = null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData<Boolean> enabledFlag;
                if (order != null) {
                    enabledFlag = order.getOrderValid();
                } else {
                    enabledFlag = null;
                }
                updateLiveDataRegistration(7, enabledFlag);
                // A null Boolean unboxes to false, which keeps the submit button disabled until
                // the model reports true.
                enabledFlagValue = ViewDataBinding.safeUnbox(enabledFlag != null ? enabledFlag.getValue() : null);
            } else {
                enabledFlagValue = false;
            }
            // order.getEnabled() controls two views: true shows the progress bar and makes
            // mRootLayout INVISIBLE, which keeps its space, while false hides the progress bar and
            // shows the layout.
            long expandedDirtyFlags = dirtyFlags & 0xc400L;
            if (expandedDirtyFlags != 0) {
                ObservableBoolean expanded;
                if (order != null) {
                    expanded = order.getEnabled();
                } else {
                    expanded = null;
                }
                updateRegistration(10, expanded);
                if (expanded != null) {
                    expandedValue = expanded.get();
                } else {
                    expandedValue = false;
                }
                if (expandedDirtyFlags != 0) {
                    dirtyFlags |= expandedValue ? 0x20000L : 0x10000L;
                }
                if (expandedValue) {
                    rootVisibility = View.INVISIBLE;
                } else {
                    rootVisibility = View.VISIBLE;
                }
            } else {
                expandedValue = false;
                rootVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                LiveData<String> labelText;
                if (order != null) {
                    labelText = order.getAmountText();
                } else {
                    labelText = null;
                }
                updateLiveDataRegistration(11, labelText);
                if (labelText != null) {
                    labelTextValue = labelText.getValue();
                } else {
                    labelTextValue = null;
                }
            } else {
                labelTextValue = null;
            }
        } else {
            expandedValue = false;
            labelTextValue = null;
            rootVisibility = View.VISIBLE;
            descriptionValue = null;
            descriptionVisible = false;
            priceColor = 0;
            enabledFlagValue = false;
            quantityColor = 0;
            priceTextValue = null;
        }
        // Written only when 0x8000, 0x4000 or 0x400 is set, the same bits that let expandedValue
        // and rootVisibility be computed.
        if ((dirtyFlags & 0xc400L) != 0) {
            ViewBindingAdaptersKt.setVisible(this.progressBar, expandedValue);
            this.mRootLayout.setVisibility(rootVisibility);
        }
        // texts looked up by key, bound only after invalidateAll()
        if ((dirtyFlags & 0x8000L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.mNameText, "order_add_protection_desc", null);
            ViewBindingAdaptersKt.setLocalizedText(this.mLabelText, "order_gsl", null);
            ViewBindingAdaptersKt.setLocalizedText(this.mSubmitButton, "order_save_changes_btn", null);
            ViewBindingAdaptersKt.setLocalizedText(this.mTimeText, "modify_position_pl", null);
            ViewBindingAdaptersKt.setLocalizedText(this.mErrorText, "modify_position_used_margin", null);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            ViewBindingAdaptersKt.setTextColorRes(this.mTotalText, priceColor);
        }
        // Trace: the submit-error LiveData posts "Rejected", case 9 sets 0x200, and this pass
        // reads the text, so subtitleTextVisible is true and mHintText shows it. A later empty
        // string hides mHintText again.
        if ((dirtyFlags & 0xa200L) != 0) {
            ViewBindingAdaptersKt.setVisible(this.mHintText, subtitleTextVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mHintText, subtitleTextValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCancelText, descriptionValue);
            ViewBindingAdaptersKt.setVisible(this.mCancelText, descriptionVisible);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            this.mSubmitButton.setEnabled(enabledFlagValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDateText, labelTextValue);
        }
        // mFeeText takes its colour from the quantity bit 0x8 and its text from the price text bit
        // 0x10, so a change to either source updates only its own half.
        if ((dirtyFlags & 0xc008L) != 0) {
            ViewBindingAdaptersKt.setTextColorRes(this.mFeeText, quantityColor);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mFeeText, priceTextValue);
        }
        if ((dirtyFlags & 0xa100L) != 0) {
            ViewBindingAdaptersKt.setVisible(this.mFooterLayout, titleTextVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mHelpText, titleTextValue);
        }
        // The children bind last, after this binding's own views, and each call does work only if
        // that child has pending bindings.
        ViewDataBinding.executeBindingsOn(this.mToolbarBinding);
        ViewDataBinding.executeBindingsOn(this.mToggleBinding);
        ViewDataBinding.executeBindingsOn(this.mFormBinding);
        ViewDataBinding.executeBindingsOn(this.mPanelBinding);
    }
}
