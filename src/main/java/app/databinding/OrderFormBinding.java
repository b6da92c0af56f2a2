/*
 * Declares the views and two nested section bindings of an alert editor form, and fills them all
 * from the constructor. It also holds a title and an alert editor view model; a subclass supplies
 * their setters, while the getters here read the stored values. Callers reach the views through
 * the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.alerts.AlertEditorViewModel;

public abstract class OrderFormBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final ImageView trendTooltip;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView secondaryView;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final ImageView typeTooltip;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextView tertiaryView;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView notificationsTooltip;

  /**
   * alertValueReachesFields and alertReminderFields are nested bindings of included layouts, not
   * plain views.
   */
  @NonNull
  public final InputFieldBinding alertValueReachesFields;

  @NonNull
  public final SpinnerFormBinding alertReminderFields;

  @NonNull
  public final TextView valueView;

  /**
   * Returned by getTitle; this class never assigns it, so it stays null until a subclass writes
   * it.
   */
  protected String mTitle;

  /**
   * Returned by getViewModel; this class never assigns it, so it stays null until a subclass
   * writes it.
   */
  protected AlertEditorViewModel mViewModel;

  /**
   * The views arrive by position and each one is stored in the field of the same name. Several
   * parameters share a type, so passing them in a different order would swap views without any
   * error.
   */
  protected OrderFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceText, TextView secondaryView, TextView tertiaryView, CheckBox firstCheckBox,
      CheckBox secondCheckBox, TextView labelView, CheckBox thirdCheckBox, ImageView trendTooltip,
      TextView valueView, Button actionButton, LinearLayout container, ImageView typeTooltip,
      View firstDivider, View secondDivider, AppCompatButton submitButton, TextView hintView,
      ImageView notificationsTooltip, SpinnerFormBinding alertReminderFields,
      InputFieldBinding alertValueReachesFields,
      Toolbar toolbar) {
    // _localFieldCount tells the superclass how many observable slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.labelView = labelView;
    this.thirdCheckBox = thirdCheckBox;
    this.trendTooltip = trendTooltip;
    this.valueView = valueView;
    this.actionButton = actionButton;
    this.container = container;
    this.typeTooltip = typeTooltip;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.submitButton = submitButton;
    this.hintView = hintView;
    this.notificationsTooltip = notificationsTooltip;
    this.alertReminderFields = alertReminderFields;
    this.alertValueReachesFields = alertValueReachesFields;
    this.toolbar = toolbar;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public AlertEditorViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AlertEditorViewModel viewModel);
}
