/*
 * Row for one leverage level: shows the level's value and a description sample, and reflects the
 * wrapper's enabled, selected and modifiable state. bind first sets state and click wiring, then
 * the value, then the sample, and subclasses override the protected steps to change parts of this.
 * A click is forwarded to the adapter's listener only for rows that can still be chosen. When the
 * non-eligible sample cannot be built, an analytics event is sent through the injected manager.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;

import resources.IntegerIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.IllegalFormatConversionException;

public class SettingsLeverageItemViewHolder extends LeverageItemViewHolder {

    private final View container;
    private final TextView leverageLevelTextView;
    private final TextView leverageLevelDescriptionTextView;
    private final CosmosAnalyticsManager analyticsManager;

    public SettingsLeverageItemViewHolder(View itemView, CosmosAnalyticsManager analyticsManager) {
        super(itemView);
        this.container = itemView;
        this.leverageLevelTextView = (TextView) itemView.findViewById(ViewIds.leverageLevelTextViewId);
        this.leverageLevelDescriptionTextView = (TextView) itemView.findViewById(ViewIds.leverageLevelDescriptionViewId);
        this.analyticsManager = analyticsManager;
    }

    /**
     * Fills the eligible format with two amounts: the multiplier and the multiplier times the
     * ratio. With sign "$", multiplier 100 and ratio 30 the arguments are "$100" and "$3000",
     * since the multiplication happens before string concatenation.
     */
    private String buildEligibleSample(LeverageItemWrapper item) {
        return String.format(
                getContext().getString(StringIds.eligibleSampleFormat),
                item.getCurrencySign() + item.getSampleMultiplier(),
                item.getCurrencySign() + item.getItem().getRatio() * item.getSampleMultiplier()
        );
    }

    /**
     * Fills the non-eligible format with the level value plus the same two amounts as the eligible
     * sample. If a step throws IllegalFormatConversionException, the parts not yet filled stay
     * empty and the format is still applied, so the row shows partial text instead of failing.
     */
    private String buildNonEligibleSample(LeverageItemWrapper item) {
        String leverage;
        String eligibleSampleForNonEligibleLevel = "";
        String nonEligibleSample = "";
        boolean failed = false;
        try {
            leverage = item.getItem().getValue();
        } catch (IllegalFormatConversionException e) {
            leverage = "";
            failed = true;
        }
        if (!failed) {
            try {
                nonEligibleSample = item.getCurrencySign() + item.getSampleMultiplier();
                eligibleSampleForNonEligibleLevel = item.getCurrencySign() + item.getItem().getRatio() * item.getSampleMultiplier();
            } catch (IllegalFormatConversionException e) {
                failed = true;
            }
        }
        // Report the sample that could not be built
        if (failed) {
            String prefix = getContext().getString(StringIds.nonEligiblePrefix);
            String middle = getContext().getString(StringIds.nonEligibleMiddle);
            String suffix = getContext().getString(StringIds.nonEligibleSuffix);
            // The event label is the class's simple name, and the message joins the resource
            // pieces with the value and both amounts.
            analyticsManager.trackEventsHubEvent(
                    getContext().getString(StringIds.eventsHubEventName),
                    SettingsLeverageItemViewHolder.class.getSimpleName(),
                    prefix + item.getItem().getValue() + middle + item.getCurrencySign() + item.getSampleMultiplier() + suffix + item.getCurrencySign() + item.getItem().getRatio() * item.getSampleMultiplier(),
                    null
            );
        }
        return String.format(
                getContext().getString(StringIds.nonEligibleSampleFormat),
                leverage,
                nonEligibleSample,
                eligibleSampleForNonEligibleLevel
        );
    }

    /**
     * Non-modifiable rows are only disabled; their clickable and selected states stay as a
     * previous bind left them.
     */
    private void updateContainerState(LeverageItemWrapper item, int position) {
        if (item.isModifiable()) {
            container.setEnabled(item.getItem().isEnabled());
            container.setClickable(item.getItem().isEnabled());
            leverageLevelTextView.setEnabled(item.getItem().isEnabled());
            if (leverageLevelDescriptionTextView != null) {
                leverageLevelDescriptionTextView.setEnabled(item.getItem().isEnabled());
            }
            container.setSelected(item.isSelected());
        } else {
            container.setEnabled(false);
        }
    }

    protected void baseBind(LeverageItemWrapper item, int position) {
        updateContainerState(item, position);
        // Only a modifiable, enabled level that is not already active accepts clicks, so tapping
        // the current level does nothing.
        if (item.isModifiable() && item.getItem().isEnabled() && !item.getItem().isActive()) {
            container.setOnClickListener(v -> {
                if (getOnLeverageItemClickListener() != null) {
                    getOnLeverageItemClickListener().onLeverageItemClicked(v, item, position);
                }
            });
        } else {
            // On Android, setting a click listener, even null, marks the view clickable. The state
            // chosen by updateContainerState is therefore saved and restored around the call.
            boolean clickable = container.isClickable();
            container.setOnClickListener(null);
            container.setClickable(clickable);
        }
    }

    @Override
    public void bind(LeverageItemWrapper item, int position) {
        baseBind(item, position);
        bindLeverageValue(item);
        bindLeverageSample(item);
    }

    protected void bindLeverageSample(LeverageItemWrapper item) {
        // Picks the sample style by comparing the multiplier with a resource integer: an equal
        // value gives the non-eligible text, and any other value gives the eligible one.
        String text = item.getSampleMultiplier() == getContext().getResources().getInteger(IntegerIds.nonEligibleSampleMultiplier)
                ? buildNonEligibleSample(item)
                : buildEligibleSample(item);
        leverageLevelDescriptionTextView.setText(Utils.fromHtml(text));
    }

    protected void bindLeverageValue(LeverageItemWrapper item){
        leverageLevelTextView.setText(item.getItem().getValue());
    }

}
