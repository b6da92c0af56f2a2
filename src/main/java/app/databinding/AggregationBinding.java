package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a bet list aggregation row (bet_list_item_aggregation): the instrument's
 * summary values, the expand button and the arrow that turns as the group opens or closes.
 */
public abstract class AggregationBinding extends ViewDataBinding {
  @NonNull
  public final View expandButton;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView firstValueView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondValueView;

  protected AggregationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View expandButton, ImageView expandIcon, TextView firstValueView, ConstraintLayout rootLayout,
      TextView secondValueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandButton = expandButton;
    this.expandIcon = expandIcon;
    this.firstValueView = firstValueView;
    this.rootLayout = rootLayout;
    this.secondValueView = secondValueView;
  }
}
