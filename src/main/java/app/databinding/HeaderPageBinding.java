/*
 * Abstract data binding base for a page with header, title, subtitle and action texts inside a
 * container. Subclasses supply the view references and implement setPageState to take an
 * UploadResidenceIdViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.documents.UploadResidenceIdViewModel;

public abstract class HeaderPageBinding extends ViewDataBinding {

  public final TextView actionText;
  public final FrameLayout container;
  public final TextView headerText;
  public final TextView subtitleText;
  public final TextView titleText;
  /**
   * Holds the model passed to setPageState in a subclass; this base only declares it.
   */
  protected UploadResidenceIdViewModel viewModel;

  protected HeaderPageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView actionText,
      FrameLayout container, TextView headerText, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.container = container;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setPageState(UploadResidenceIdViewModel viewModel);
}
