/*
 * Abstract base for a toolbar header binding. It exposes a container and three text views as
 * public fields and keeps a header item for its subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import bet.adapter.InstrumentItem;

public abstract class ToolbarContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * No getter or setter for the header item appears here, so subclasses decide how it is set and
   * read.
   */
  protected InstrumentItem.Header mToolbarHolder;

  protected ToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline detailGuideline, TextView detailView, TextView infoView,
      ConstraintLayout layoutHeader, Guideline orderGuideline, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = detailView;
    this.subtitleView = infoView;
    this.contentLayout = layoutHeader;
    this.detailView = subtitleView;
  }
}
