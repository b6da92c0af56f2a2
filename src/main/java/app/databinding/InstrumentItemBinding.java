package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;
import instrumentlist.InstrumentItem;

/**
 * Base of the instrument row binding (instrument_item): name, change text, and a sell and a buy
 * button, each holding a label and a price. The image, guideline and rates-container views are
 * found by id but kept by nobody.
 */
public abstract class InstrumentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeText;

  @NonNull
  public final LinearLayout buyButton;

  @NonNull
  public final TextView buyLabel;

  @NonNull
  public final TextView buyPrice;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout sellButton;

  @NonNull
  public final TextView sellLabel;

  @NonNull
  public final TextView sellPrice;

  /**
   * The bound row, which is null until it is set.
   */
  @Nullable
  protected InstrumentItem item;

  protected InstrumentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeText, LinearLayout buyButton, TextView buyLabel, TextView buyPrice,
      ImageView indicatorImage, ImageView instrumentImage, Guideline startGuideline,
      Guideline endGuideline, LinearLayout ratesContainer, TextView nameText,
      ConstraintLayout rootLayout, LinearLayout sellButton, TextView sellLabel, TextView sellPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeText = changeText;
    this.buyButton = buyButton;
    this.buyLabel = buyLabel;
    this.buyPrice = buyPrice;
    this.nameText = nameText;
    this.rootLayout = rootLayout;
    this.sellButton = sellButton;
    this.sellLabel = sellLabel;
    this.sellPrice = sellPrice;
  }

  public abstract void setItem(@Nullable InstrumentItem item);

  @NonNull
  public static InstrumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (InstrumentItemBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.instrument_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
