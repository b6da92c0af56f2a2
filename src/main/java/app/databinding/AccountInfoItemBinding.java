package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.accountinfo.AccountInfoItem;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;

/**
 * Binds an account info row (account_info_item): the row's container, whose constraints the
 * adapter switches when hints show, the label and value texts of the item, and the hint icon that
 * opens the hint. Slot 0 is the root container, slots 1 and 2 the tagged label and value, slot 3
 * the hint icon found by id. Dirty bits: 0x1 the item changed, 0x2 a full rebind.
 */
public class AccountInfoItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.hint_icon, 3);
  }

  @NonNull
  public final View hintButton;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemValue;

  /**
   * The bound row, which is null until it is set.
   */
  @Nullable
  protected AccountInfoItem mItem;

  private long mDirtyFlags = -1;

  public AccountInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AccountInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.itemContainer = (ConstraintLayout) bindings[0];
    this.itemLabel = (TextView) bindings[1];
    this.itemValue = (TextView) bindings[2];
    this.hintButton = (View) bindings[3];
    this.itemContainer.setTag(null);
    this.itemLabel.setTag(null);
    this.itemValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    if (BindingVariables.item != variableId) {
      return false;
    }
    setItem((AccountInfoItem) variable);
    return true;
  }

  public void setItem(@Nullable AccountInfoItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }

  @Nullable
  public AccountInfoItem getItem() {
    return mItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AccountInfoItem item = mItem;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item clears both texts.
      TextViewBindingAdapter.setText(itemLabel, item != null ? item.getLabel() : null);
      TextViewBindingAdapter.setText(itemValue, item != null ? item.getValue() : null);
    }
  }

  @NonNull
  public static AccountInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (AccountInfoItemBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.account_info_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
