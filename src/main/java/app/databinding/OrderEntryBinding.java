/*
 * Binds one order view model to an order entry screen made of plain views plus five included
 * section bindings (sell/buy, quantity, price, stop loss and take profit). The view model setter
 * and the change handlers each set a bit in mDirtyFlags. executeBindings snapshots those bits,
 * re-reads and re-registers the LiveData whose masks are hit, writes the affected views and then
 * runs each section's bindings. Invalidation, pending-binding checks and the lifecycle owner are
 * all passed down to the five sections, so the screen and its sections refresh together.
 */
package app.databinding;

import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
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

import androidx.databinding.adapters.TextViewBindingAdapter;

public class OrderEntryBinding extends OrderItemsBinding {
  /**
   * There are 23 binding slots; slot 2, the sections container, holds the five included layouts in
   * slots 8 to 12.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes =
      new ViewDataBinding.IncludedLayouts(23);
  private static final SparseIntArray sViewsWithIds;

  static {
    // The three arrays are parallel: the n-th layout name goes into the n-th slot together with
    // the n-th layout resource.
    sIncludes
        .setIncludes(2, new String[] {"order_sell_buy_section", "order_quantity_section",
            "order_price_section", "order_stop_loss_section", "order_take_profit_section"},
            new int[] {8, 9, 10, 11, 12}, new int[] {
                ResourceIds.order_sell_buy_section, ResourceIds.order_quantity_section,
                ResourceIds.order_price_section, ResourceIds.order_stop_loss_section,
                ResourceIds.order_take_profit_section});
    // Views referenced only by id, in slots 13 to 22, with no expressions bound to them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.orderSectionsLayout, 13);
    sViewsWithIds.put(ViewIds.orderHeaderTitle, 14);
    sViewsWithIds.put(ViewIds.orderHeaderIcon, 15);
    sViewsWithIds.put(ViewIds.orderCloseIcon, 16);
    sViewsWithIds.put(ViewIds.orderScrollView, 17);
    sViewsWithIds.put(ViewIds.orderProtectionIcon, 18);
    sViewsWithIds.put(ViewIds.orderInfoIcon, 19);
    sViewsWithIds.put(ViewIds.orderProtectionLayout, 20);
    sViewsWithIds.put(ViewIds.orderProtectionArrow, 21);
    sViewsWithIds.put(ViewIds.orderButtonsLayout, 22);
  }

  /**
   * Bit 1 << n belongs to local field id n for ids 0 to 9, for example 0x8 for id 3. 0x400 marks a
   * new view model and 0x800 a full refresh. The field starts as all ones until the constructor's
   * invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;

  public OrderEntryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private OrderEntryBinding(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Ten local field ids, 0 to 9, one for each case handled in onFieldChange.
    super(bindingComponent, root, 10,
        (android.widget.ImageView) bindings[18],
        (android.widget.TextView) bindings[4],
        (android.widget.LinearLayout) bindings[20],
        (android.widget.ImageView) bindings[21],
        (android.widget.ImageView) bindings[16],
        (android.widget.ImageView) bindings[15],
        (android.widget.TextView) bindings[14],
        (android.widget.TextView) bindings[1],
        (android.widget.LinearLayout) bindings[2],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (OrderTicketBinding2) bindings[10],
        (OrderFormLayoutBinding) bindings[9],
        (android.widget.TextView) bindings[3],
        (android.widget.ScrollView) bindings[17],
        (ButtonPanelBinding) bindings[8],
        (FormBinding2) bindings[11],
        (android.widget.TextView) bindings[5],
        (android.widget.LinearLayout) bindings[13],
        (android.widget.ImageView) bindings[19],
        (OrderFormBinding3) bindings[12],
        (android.widget.TextView) bindings[6],
        (android.widget.Button) bindings[7],
        (android.widget.LinearLayout) bindings[22]);
    this.protectionDescView.setTag(null);
    this.absoluteToPercentText.setTag(null);
    this.instrumentNameText.setTag(null);
    this.sectionsLayout.setTag(null);
    // Each included section is attached as a child binding of this one, which is why the parent
    // later runs their bindings.
    setContainedBinding(orderPriceSection);
    setContainedBinding(orderQuantitySection);
    this.quantityDeskView.setTag(null);
    setContainedBinding(orderSellBuySection);
    setContainedBinding(orderSlSection);
    this.noteText.setTag(null);
    setContainedBinding(orderTpSection);
    this.statusView.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x800 is set here; the fixed localized labels check this bit alone, and every other
      // mask also includes it.
      mDirtyFlags = 0x800;
    }
    // The sections keep their own dirty state, so each one is invalidated separately;
    // requestRebind comes last so that a single pass covers all of them.
    orderSellBuySection.invalidateAll();
    orderQuantitySection.invalidateAll();
    orderPriceSection.invalidateAll();
    orderSlSection.invalidateAll();
    orderTpSection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any section counts as pending here, because this binding's executeBindings
    // is what runs the sections' bindings.
    if (orderSellBuySection.hasPendingBindings()) {
      return true;
    }
    if (orderQuantitySection.hasPendingBindings()) {
      return true;
    }
    if (orderPriceSection.hasPendingBindings()) {
      return true;
    }
    if (orderSlSection.hasPendingBindings()) {
      return true;
    }
    if (orderTpSection.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the view model variable is accepted; any other id returns false.
    if (BindingVariables.orderViewModel == variableId) {
      setOrderViewModel((OrderViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOrderViewModel(@Nullable OrderViewModel OrderViewModel) {
    this.viewModel = OrderViewModel;
    synchronized (this) {
      // 0x400 lies inside every value mask in executeBindings, so a new view model re-reads and
      // re-registers all of its LiveData.
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BindingVariables.orderViewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each section gets the same owner, so its LiveData is observed for the same lifecycle as this
    // screen.
    super.setLifecycleOwner(lifecycleOwner);
    orderSellBuySection.setLifecycleOwner(lifecycleOwner);
    orderQuantitySection.setLifecycleOwner(lifecycleOwner);
    orderPriceSection.setLifecycleOwner(lifecycleOwner);
    orderSlSection.setLifecycleOwner(lifecycleOwner);
    orderTpSection.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field id n sets dirty bit 1 << n; for example id 3, the tiered margin message, sets
    // 0x8. Any other id returns false.
    switch (localFieldId) {
      case 0:
        return onChangeStopLossSection((FormBinding2) object, fieldId);
      case 1:
        return onChangeQuoteLiveData((LiveData<OrderValuesItem>) object, fieldId);
      case 2:
        return onChangeSymbolLiveData((LiveData<String>) object, fieldId);
      case 3:
        return onChangeHintLiveData((LiveData<Spanned>) object, fieldId);
      case 4:
        return onChangeQuantitySection((OrderFormLayoutBinding) object, fieldId);
      case 5:
        return onChangeSellBuySection((ButtonPanelBinding) object, fieldId);
      case 6:
        return onChangeOrderFlagLiveData((LiveData<Boolean>) object, fieldId);
      case 7:
        return onChangePriceSection((OrderTicketBinding2) object, fieldId);
      case 8:
        return onChangeTakeProfitSection((OrderFormBinding3) object, fieldId);
      case 9:
        return onChangeEnabledLiveData((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeStopLossSection(FormBinding2 StopLossSection, int fieldId) {
    // Each handler marks the binding dirty only for a whole-object change; any other field id
    // returns false and schedules nothing.
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeQuoteLiveData(LiveData<OrderValuesItem> QuoteLiveData,
      int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSymbolLiveData(LiveData<String> SymbolLiveData, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeHintLiveData(LiveData<Spanned> HintLiveData, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeQuantitySection(OrderFormLayoutBinding QuantitySection, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSellBuySection(ButtonPanelBinding SellBuySection,
      int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeOrderFlagLiveData(LiveData<Boolean> OrderFlagLiveData,
      int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePriceSection(OrderTicketBinding2 PriceSection,
      int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTakeProfitSection(OrderFormBinding3 TakeProfitSection,
      int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEnabledLiveData(LiveData<Boolean> EnabledLiveData,
      int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OrderViewModel viewModel = this.viewModel;
    int orderValuesItemSignCode;
    Spanned tieredMarginMessage;
    boolean tieredMarginMessageNotEmpty;
    String submitButtonTextKey;
    boolean orderValid;
    String spreadNotice;
    boolean showLossLabel;

    // 0xe4e joins the bits whose values are read in this block: the five LiveData bits, the view
    // model and full refresh. The section bits 0x1, 0x10, 0x20, 0x80 and 0x100 are left out.
    // Example: flags of 0x20 give 0x20 & 0xe4e = 0, so none of this screen's views is written and
    // only the sections' bindings run.
    if ((dirtyFlags & 0xe4eL) != 0) {

      if ((dirtyFlags & 0xc02L) != 0) {
        LiveData<OrderValuesItem> quoteInfoLive = null;
        if (viewModel != null) {
          // read viewModel.quoteInfoLive
          quoteInfoLive = viewModel.getQuoteInfoLive();
        }
        // Registering again on slot 1 each time keeps the observer on whatever LiveData the
        // current view model returns, so later quote updates arrive as local field 1.
        updateLiveDataRegistration(1, quoteInfoLive);

        // With no view model, no LiveData or no value, the diff is taken as 0 before the sign code
        // is computed.
        OrderValuesItem quoteInfo = null;
        if (quoteInfoLive != null) {
          quoteInfo = quoteInfoLive.getValue();
        }
        // read viewModel.quoteInfoLive.value.diff.signCode
        orderValuesItemSignCode = PriceFormatKt.getSignCode(quoteInfo != null ? quoteInfo.getDiff() : 0);
      } else {
        // This default is never applied, because the text color write below uses the same mask.
        orderValuesItemSignCode = 0;
      }

      if ((dirtyFlags & 0xc08L) != 0) {
        LiveData<Spanned> tieredMarginMessageLive = null;
        if (viewModel != null) {
          // read viewModel.tieredMarginMessage
          tieredMarginMessageLive = viewModel.getTieredMarginMessage();
        }
        // Slot 3 observes the tiered margin message, so its changes set bit 0x8.
        updateLiveDataRegistration(3, tieredMarginMessageLive);

        tieredMarginMessage = null;
        // A null message, or one whose text is empty, gives false, and that hides the status view
        // below.
        if (tieredMarginMessageLive != null) {
          tieredMarginMessage = tieredMarginMessageLive.getValue();
        }
        // read !TextUtils.isEmpty(viewModel.tieredMarginMessage.value.toString())
        tieredMarginMessageNotEmpty = !TextUtils
            .isEmpty(tieredMarginMessage != null ? tieredMarginMessage.toString() : null);
      } else {
        tieredMarginMessage = null;
        tieredMarginMessageNotEmpty = false;
      }

      // The mode is read through a plain getter and not through LiveData, so only a new view model
      // or a full refresh re-evaluates it and chooses between the place-order and save-changes
      // label keys.
      long orderModeFlags = dirtyFlags & 0xc00L;
      if (orderModeFlags != 0) {
        boolean orderMode = false;
        if (viewModel != null) {
          // read viewModel.orderMode
          orderMode = viewModel.isOrderMode();
        }
        if (orderModeFlags != 0) {
          dirtyFlags |= orderMode ? 0x2000L : 0x1000L;
        }
        // read viewModel.orderMode ? "place_order_btn" : "order_save_changes_btn"
        submitButtonTextKey = orderMode ? "place_order_btn" : "order_save_changes_btn";
      } else {
        submitButtonTextKey = null;
      }

      if ((dirtyFlags & 0xc40L) != 0) {
        LiveData<Boolean> orderValidLive = null;
        if (viewModel != null) {
          // read viewModel.orderValid
          orderValidLive = viewModel.getOrderValid();
        }
        updateLiveDataRegistration(6, orderValidLive);
        // safeUnbox turns a null value into false, so the submit button stays disabled until the
        // LiveData holds true.
        orderValid = ViewDataBinding
            .safeUnbox(orderValidLive != null ? orderValidLive.getValue() : null);
      } else {
        orderValid = false;
      }

      // The spread notice is two steps away: a null view model or a null listener leaves it null,
      // and slot 2 is registered on whichever LiveData was found.
      if ((dirtyFlags & 0xc04L) != 0) {
        OrderFormPresenter dataListener = null;
        if (viewModel != null) {
          // read viewModel.dataListener
          dataListener = viewModel.getDataListener();
        }

        LiveData<String> spreadNoticeLive = null;
        if (dataListener != null) {
          // read viewModel.dataListener.spreadNotice
          spreadNoticeLive = dataListener.getSpreadNotice();
        }
        updateLiveDataRegistration(2, spreadNoticeLive);

        spreadNotice = null;
        if (spreadNoticeLive != null) {
          spreadNotice = spreadNoticeLive.getValue();
        }
      } else {
        spreadNotice = null;
      }

      if ((dirtyFlags & 0xe00L) != 0) {
        LiveData<Boolean> showLossLabelLive = null;
        if (viewModel != null) {
          // read viewModel.showLossLabel
          showLossLabelLive = viewModel.getShowLossLabel();
        }
        // Slot 9 drives the visibility of the note text.
        updateLiveDataRegistration(9, showLossLabelLive);
        showLossLabel = ViewDataBinding
            .safeUnbox(showLossLabelLive != null ? showLossLabelLive.getValue() : null);
      } else {
        showLossLabel = false;
      }
    } else {
      // These are defaults only: every view write below uses a mask inside 0xe4e, so none of those
      // writes runs in this branch.
      showLossLabel = false;
      orderValuesItemSignCode = 0;
      tieredMarginMessage = null;
      spreadNotice = null;
      tieredMarginMessageNotEmpty = false;
      submitButtonTextKey = null;
      orderValid = false;
    }
    // The fixed localized labels are written only on a full refresh, since nothing else changes
    // them.
    if ((dirtyFlags & 0x800L) != 0) {
      ViewBindingAdaptersKt.setLocalizedText(this.protectionDescView, "order_add_protection_desc", null);
      ViewBindingAdaptersKt.setLocalizedText(this.quantityDeskView, "order_quantity_desk", null);
    }
    if ((dirtyFlags & 0xc02L) != 0) {
      // The sign code chooses the color resource for the change text.
      ViewBindingAdaptersKt.setTextColorRes(this.absoluteToPercentText, orderValuesItemSignCode);
    }
    if ((dirtyFlags & 0xc04L) != 0) {
      // noteText text and visibility come from different sources under different masks, so one can
      // change without the other.
      TextViewBindingAdapter.setText(this.noteText, spreadNotice);
    }
    if ((dirtyFlags & 0xe00L) != 0) {
      ViewBindingAdaptersKt.setVisible(this.noteText, showLossLabel);
    }
    // Text and visibility share one mask, so an empty message both clears the status view and
    // hides it in the same pass.
    if ((dirtyFlags & 0xc08L) != 0) {
      TextViewBindingAdapter.setText(this.statusView, tieredMarginMessage);
      ViewBindingAdaptersKt.setVisible(this.statusView, tieredMarginMessageNotEmpty);
    }
    if ((dirtyFlags & 0xc40L) != 0) {
      this.submitButton.setEnabled(orderValid);
    }
    // 0xc00 means the button label follows only a new view model or a full refresh.
    if ((dirtyFlags & 0xc00L) != 0) {
      ViewBindingAdaptersKt.setLocalizedText(this.submitButton, submitButtonTextKey, null);
    }
    // The sections run after this binding's own view writes, in the same order in which they were
    // invalidated.
    executeBindingsOn(this.orderSellBuySection);
    executeBindingsOn(this.orderQuantitySection);
    executeBindingsOn(this.orderPriceSection);
    executeBindingsOn(this.orderSlSection);
    executeBindingsOn(this.orderTpSection);
  }
}
