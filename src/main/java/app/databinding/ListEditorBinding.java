/*
 * Abstract binding for a list editor layout that holds a title text, two icons and a list view. It
 * offers static inflate helpers and declares an abstract setter for a BuildInfo model that
 * subclasses implement.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIds;
import ui.BuildInfo;

public abstract class ListEditorBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ListView listView;

  protected BuildInfo model;

  protected ListEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout inputLayout, TextView titleText, ImageView leftIcon, ImageView rightIcon,
      ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.listView = listView;
  }

  @NonNull
  public static ListEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates listEditorLayout with no parent and attachToRoot false, so the caller must add the
    // returned root view to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.listEditorLayout, null, false, component);
  }

  public abstract void setModel(@Nullable BuildInfo model);
}
