/*
 * Holds the registration popup's five views as final fields for callers to set text and clicks on.
 * It inflates the layout into its concrete binding through the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

/**
 * Binding of the registration popup (linear_reg_popup_view): title with its divider, message, and
 * the positive and negative buttons.
 */
public abstract class PopupLinearRegBinding extends ViewDataBinding {
  public final TextView title;
  public final View titleDivider;
  public final TextView message;
  public final Button positiveButton;
  public final Button negativeButton;

  protected PopupLinearRegBinding(Object bindingComponent, View root, int localFieldCount,
      TextView title, View titleDivider, TextView message, Button positiveButton, Button negativeButton) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
    this.titleDivider = titleDivider;
    this.message = message;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  public static PopupLinearRegBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The cast succeeds only if the layout's binding class extends this one; the parent supplies
    // layout parameters, and the view is attached to it only when attachToRoot is true.
    return (PopupLinearRegBinding) ViewDataBinding.inflateInternal(inflater,
        ResourceIds.linear_reg_popup_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
