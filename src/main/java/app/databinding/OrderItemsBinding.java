/*
 * Declares the order form's views and included section bindings as final fields, filled once by
 * the constructor from what a concrete subclass passes in. The order view model that a subclass
 * keeps goes in viewModel. Nothing is set on the views here; setOrderViewModel is left to the
 * subclass. Callers reach the header views, the sections and the submit row through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.order.OrderViewModel;

/**
 * Base for the order form (fragment_order): the quote header, the five included order sections
 * and the submit row, bound to the order view model. OrderEntryBinding builds it; the order tab
 * screen holds it as orderItemsContainer.
 */
public abstract class OrderItemsBinding extends ViewDataBinding {
  @NonNull public final ImageView protectionIcon;
  @NonNull public final TextView protectionDescView;
  @NonNull public final LinearLayout protectionLayout;
  @NonNull public final ImageView protectionArrow;
  @NonNull public final ImageView closeIcon;
  @NonNull public final ImageView navigateButton;
  @NonNull public final TextView instrumentNameText;
  @NonNull public final TextView absoluteToPercentText;
  @NonNull public final LinearLayout sectionsLayout;
  @NonNull public final ConstraintLayout rootLayout;
  /**
   * The five section fields hold bindings of included layouts, not views, so each section's own
   * views are reached through its binding.
   */
  @NonNull public final OrderTicketBinding2 orderPriceSection;
  @NonNull public final OrderFormLayoutBinding orderQuantitySection;
  @NonNull public final TextView quantityDeskView;
  @NonNull public final ScrollView scrollView;
  @NonNull public final ButtonPanelBinding orderSellBuySection;
  @NonNull public final FormBinding2 orderSlSection;
  @NonNull public final TextView statusView;
  @NonNull public final LinearLayout sectionsContainer;
  @NonNull public final ImageView infoIcon;
  @NonNull public final OrderFormBinding3 orderTpSection;
  @NonNull public final TextView noteText;
  @NonNull public final Button submitButton;
  @NonNull public final LinearLayout buttonsLayout;

  /**
   * Null until setOrderViewModel is called, so a subclass reading it must handle null.
   */
  @Nullable protected OrderViewModel viewModel;

  /**
   * Arguments are stored in the order given, and the field types are the only check; a subclass
   * that swaps two TextView arguments would still compile but fill the wrong fields.
   */
  protected OrderItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView protectionIcon, TextView protectionDescView, LinearLayout protectionLayout,
      ImageView protectionArrow, ImageView closeIcon, ImageView navigateButton,
      TextView instrumentNameText, TextView absoluteToPercentText, LinearLayout sectionsLayout,
      ConstraintLayout rootLayout, OrderTicketBinding2 orderPriceSection,
      OrderFormLayoutBinding orderQuantitySection, TextView quantityDeskView,
      ScrollView scrollView, ButtonPanelBinding orderSellBuySection, FormBinding2 orderSlSection,
      TextView statusView, LinearLayout sectionsContainer, ImageView infoIcon,
      OrderFormBinding3 orderTpSection, TextView noteText, Button submitButton,
      LinearLayout buttonsLayout) {
    // localFieldCount is handed to ViewDataBinding unchanged; it sizes the slots a subclass may
    // use for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.protectionIcon = protectionIcon;
    this.protectionDescView = protectionDescView;
    this.protectionLayout = protectionLayout;
    this.protectionArrow = protectionArrow;
    this.closeIcon = closeIcon;
    this.navigateButton = navigateButton;
    this.instrumentNameText = instrumentNameText;
    this.absoluteToPercentText = absoluteToPercentText;
    this.sectionsLayout = sectionsLayout;
    this.rootLayout = rootLayout;
    this.orderPriceSection = orderPriceSection;
    this.orderQuantitySection = orderQuantitySection;
    this.quantityDeskView = quantityDeskView;
    this.scrollView = scrollView;
    this.orderSellBuySection = orderSellBuySection;
    this.orderSlSection = orderSlSection;
    this.statusView = statusView;
    this.sectionsContainer = sectionsContainer;
    this.infoIcon = infoIcon;
    this.orderTpSection = orderTpSection;
    this.noteText = noteText;
    this.submitButton = submitButton;
    this.buttonsLayout = buttonsLayout;
  }

  /**
   * The only way in for the model; there is no getter, so callers keep their own reference.
   */
  public abstract void setOrderViewModel(@Nullable OrderViewModel viewModel);
}
