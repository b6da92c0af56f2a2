package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.accountinfo.AccountInfoItem;
import app.resources.ResourceIds;

/**
 * Base of an account info row (account_info_item): the row's container, whose constraints the
 * adapter switches when hints show, the value text and the button that opens the hint.
 */
public abstract class AccountInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final View hintButton;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView itemValue;

  /**
   * The bound row, which is null until it is set.
   */
  @Nullable
  protected AccountInfoItem mItem;

  protected AccountInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View hintButton, ConstraintLayout itemContainer, TextView itemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintButton = hintButton;
    this.itemContainer = itemContainer;
    this.itemValue = itemValue;
  }

  public abstract void setItem(@Nullable AccountInfoItem item);

  @Nullable
  public AccountInfoItem getItem() {
    return mItem;
  }

  @NonNull
  public static AccountInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (AccountInfoItemBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.account_info_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
