/*
 * Abstract binding that holds the action bar's back button, title text and divider views, and
 * declares setters for a back action and a selected item. Subclasses supply those setters and
 * whatever binding logic uses the two variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.upload.ListItem;
import app.upload.OtherDocumentViewModel;

public abstract class ActionBarBinding extends ViewDataBinding {
  @Nullable
  protected ListItem.ContentItem backAction;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  protected OtherDocumentViewModel selectedItem;

  /**
   * The three views are stored as passed, in a different order from the field declarations. The
   * local field count goes straight to ViewDataBinding.
   */
  protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.divider = divider;
  }

  public abstract void setBackAction(@Nullable ListItem.ContentItem backAction);

  public abstract void setSelectedItem(@Nullable OtherDocumentViewModel selectedItem);
}
