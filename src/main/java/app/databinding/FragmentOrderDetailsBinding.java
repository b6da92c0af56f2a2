/*
 * Declares the order details views as final fields and leaves binding them to a subclass: the
 * constructor stores each view or include it is handed, and setViewModel is abstract, so the
 * subclass decides how a new OrderDetailsViewModel reaches the views. The viewModel field is
 * protected so that subclass can store and read it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import orderdetails.OrderDetailsViewModel;

/**
 * Base for the order details screen (fragment_order_details): the instrument's trading conditions
 * (minimum size, leverage, trading hours, overnight interest, rollover, trading out of hours), the
 * traders' trend bars and the toolbar.
 */
public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and never reassigned; all are marked non-null, so a subclass
     * must pass every one from its slot array.
     */
    @NonNull public final TextView availableOutThValue;
    @NonNull public final ImageView availableOutThIcon;
    @NonNull public final TextView availableOutThLabel;
    @NonNull public final TextView bearishTrendLabel;
    @NonNull public final TextView bearishTrendValue;
    @NonNull public final TextView bullishTrendLabel;
    @NonNull public final TextView bullishTrendValue;
    @NonNull public final ImageView bullishTrendIcon;
    @NonNull public final TextView detailsHeader;
    @NonNull public final TextView leverageValue;
    @NonNull public final ImageView leverageIcon;
    @NonNull public final TextView leverageLabel;
    @NonNull public final TextView minTradeSizeValue;
    @NonNull public final TextView minTradeSizeLabel;
    @NonNull public final TextView overnightItValue;
    @NonNull public final ImageView overnightItIcon;
    @NonNull public final TextView overnightItLabel;
    @NonNull public final TextView rolloverDateValue;
    @NonNull public final ImageView rolloverDateIcon;
    @NonNull public final TextView rolloverDateLabel;
    @NonNull public final ImageView tradersTrendIcon;
    @NonNull public final TextView tradersTrendLabel;
    @NonNull public final TextView tradingHoursValue;
    @NonNull public final ImageView tradingHoursIcon;
    @NonNull public final TextView tradingHoursLabel;
    @NonNull public final LinearLayout tradersTrendContainer;
    @NonNull public final View bearishTrendBar;
    @NonNull public final View bullishTrendBar;
    /**
     * An included layout's child binding, not a view; in the other bindings here, such includes
     * are registered with setContainedBinding and run in executeBindings.
     */
    @NonNull public final ToolbarTitleBinding toolbar;

    @Nullable
    protected OrderDetailsViewModel viewModel;

    /**
     * Parameters are positional and many share a type, so TextViews or ImageViews swapped at the
     * call still compile and land in the wrong fields; the argument order must follow the field
     * list.
     */
    protected FragmentOrderDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView availableOutThValue, ImageView availableOutThIcon, TextView availableOutThLabel,
            TextView bearishTrendLabel, TextView bearishTrendValue, TextView bullishTrendLabel,
            TextView bullishTrendValue, ImageView bullishTrendIcon, TextView detailsHeader,
            TextView leverageValue, ImageView leverageIcon, TextView leverageLabel,
            TextView minTradeSizeValue, TextView minTradeSizeLabel, TextView overnightItValue,
            ImageView overnightItIcon, TextView overnightItLabel, TextView rolloverDateValue,
            ImageView rolloverDateIcon, TextView rolloverDateLabel, ImageView tradersTrendIcon,
            TextView tradersTrendLabel, TextView tradingHoursValue, ImageView tradingHoursIcon,
            TextView tradingHoursLabel, LinearLayout tradersTrendContainer, View bearishTrendBar,
            View bullishTrendBar, ToolbarTitleBinding toolbar) {
        // localFieldCount comes from the subclass, sized to the observables it registers.
        super(bindingComponent, root, localFieldCount);
        this.availableOutThValue = availableOutThValue;
        this.availableOutThIcon = availableOutThIcon;
        this.availableOutThLabel = availableOutThLabel;
        this.bearishTrendLabel = bearishTrendLabel;
        this.bearishTrendValue = bearishTrendValue;
        this.bullishTrendLabel = bullishTrendLabel;
        this.bullishTrendValue = bullishTrendValue;
        this.bullishTrendIcon = bullishTrendIcon;
        this.detailsHeader = detailsHeader;
        this.leverageValue = leverageValue;
        this.leverageIcon = leverageIcon;
        this.leverageLabel = leverageLabel;
        this.minTradeSizeValue = minTradeSizeValue;
        this.minTradeSizeLabel = minTradeSizeLabel;
        this.overnightItValue = overnightItValue;
        this.overnightItIcon = overnightItIcon;
        this.overnightItLabel = overnightItLabel;
        this.rolloverDateValue = rolloverDateValue;
        this.rolloverDateIcon = rolloverDateIcon;
        this.rolloverDateLabel = rolloverDateLabel;
        this.tradersTrendIcon = tradersTrendIcon;
        this.tradersTrendLabel = tradersTrendLabel;
        this.tradingHoursValue = tradingHoursValue;
        this.tradingHoursIcon = tradingHoursIcon;
        this.tradingHoursLabel = tradingHoursLabel;
        this.tradersTrendContainer = tradersTrendContainer;
        this.bearishTrendBar = bearishTrendBar;
        this.bullishTrendBar = bullishTrendBar;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so how a model is stored and which views it updates is decided entirely by the
     * concrete binding.
     */
    public abstract void setViewModel(@Nullable OrderDetailsViewModel viewModel);
}
