/*
 * Drives the value part of the alert editor: the type selector, the type-specific input area and
 * the submit button. An AlertTypesResponse builds an ItemSelector over the offered types, and
 * choosing a type calls onItemSelected. That updates the AlertDataHolder and swaps in a
 * ViewResolver that fills the value container for that type. Quotes from a
 * TradingInstrumentsResponse are stored in the data holder and forwarded to the current resolver,
 * so a resolver created later still starts from the latest quote. An "alertData" change
 * re-evaluates the submit button, and pressing it raises a SubmitAlertEvent built from the local
 * alert.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypesResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.events.QuestionMarkDialogEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.SubmitAlertEvent;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.DailyChangeViewResolver;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.EmptyViewResolver;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.PriceChangeViewResolver;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.ReminderViewResolver;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.TrendBuyViewResolver;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.TrendSellViewResolver;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.ViewResolver;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.ContentResolver;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.ItemSelector;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.OnItemSelectListener;
import com.fenvetro.mobtr.api.UpdateResponse;

import app.resources.StringIds;
import app.resources.ViewIds;

public class AlertValueViewHolder extends GenericViewHolder<UpdateResponse> implements OnItemSelectListener<AlertTypeEnum> {
    /**
     * Null until the first type is selected; replaced on every selection.
     */
    private ViewResolver resolver;
    private final LinearLayout container;
    private final Button submitButton;
    /**
     * Null until an AlertTypesResponse with at least one type arrives.
     */
    private ItemSelector<AlertTypeEnum> typeSelector;
    private final View layout;

    public AlertValueViewHolder(Context context, View view, UIEventListener uiEventListener) {
        super(context, view, uiEventListener);

        container = view.findViewById(ViewIds.valueContainerId);
        submitButton = view.findViewById(ViewIds.submitButtonId);
        this.layout = view;
        initButton();

        // Listening lets onEvent re-evaluate the submit button whenever the alert data changes.
        getDataHolder().addListener(this);
    }

    private void handleAlertTypesResponse(AlertTypesResponse response) {
        // An empty type list builds no selector, so no type can be chosen and no resolver is
        // created.
        if (!response.getAlertTypesList().isEmpty()) {
            typeSelector = new ItemSelector<AlertTypeEnum>(this, layout);
            typeSelector.setDescription(StringIds.typeSelectorDescription);
            typeSelector.setDefaultSelection(true);
            typeSelector.setResolver(new ContentResolver<AlertTypeEnum>() {
                @Override
                public int resolveTitle(AlertTypeEnum type) {
                    if (AlertTypeEnum.REMINDER.equals(type)) {
                        return StringIds.reminderTitle;
                    } else if (AlertTypeEnum.DAILY_CHANGE.equals(type)) {
                        return StringIds.dailyChangeTitle;
                    } else if (AlertTypeEnum.HIGH_SENTIMENT_SHORT.equals(type)) {
                        return StringIds.highSentimentShortTitle;
                    } else if (AlertTypeEnum.HIGH_SENTIMENT_LONG.equals(type)) {
                        return StringIds.highSentimentLongTitle;
                    }
                    return StringIds.defaultTitle;
                }
            });
            AlertTypeEnum defaultType = getDataHolder().getLocal().getType();
            // A local type of UNDEFINED is passed as null, meaning no preselection; a real type
            // already held in the local alert is handed on as the preselected item.
            defaultType = defaultType == AlertTypeEnum.UNDEFINED ? null : defaultType;
            typeSelector.applyData(response.getAlertTypesList(), defaultType);
        }
    }

    private void handleQuote(QuoteTO quote) {
        // The quote is saved first so that onItemSelected can give it to a resolver created after
        // this point.
        getDataHolder().setQuote(quote);
        if (resolver != null) {
            resolver.handleQuote(quote);
        }
    }

    private void handleTradingInstrumentResponse(TradingInstrumentsResponse response) {
        // Only the first instrument whose symbol matches the stored one is used; if none matches,
        // the stored quote is left unchanged.
        for (TradingInstrumentItemTO instrument : (Iterable<TradingInstrumentItemTO>) response.getInstruments()) {
            if (getDataHolder().getSymbol().equals(instrument.getQuote().getInstrument().getSymbol())) {
                handleQuote(instrument.getQuote());
                break;
            }
        }
    }

    /**
     * True while the local alert still has type UNDEFINED, that is, before any type has been
     * applied through updateAlertType.
     */
    private boolean isFirstSelection(AlertTypeEnum type) {
        return getDataHolder().getLocal().getType().equals(AlertTypeEnum.UNDEFINED);
    }

    private boolean isSelectionChanged(AlertTypeEnum type) {
        return !getDataHolder().getLocal().getType().equals(type);
    }

    private void initButton() {
        submitButton.setText(StringIds.submitButtonText);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no notification method is chosen, the alert is not submitted and a dialog
                // is shown instead.
                if (getDataHolder().emptyNotificationMethods()) {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                            .setMessage(StringIds.emptyNotificationMethodsMessage)
                            .setDefaultPositiveButton().build().show();
                } else {
                    // An empty remote copy selects CREATE and anything else selects UPDATE. The
                    // event goes through this holder's own onEvent and from there to the
                    // superclass handler.
                    ActionTypeEnum type = getDataHolder().getRemote().isEmpty() ? ActionTypeEnum.CREATE : ActionTypeEnum.UPDATE;
                    onEvent(new SubmitAlertEvent(this)
                            .addActionType(type)
                            .addSymbol(getDataHolder().getSymbol())
                            .addAlertTO(getDataHolder().getLocal().toAlertTO()));
                }
            }
        });
    }

    /**
     * Each resolver receives the value container and the data holder, and all except the reminder
     * and empty resolvers also receive this view holder. Any type not listed falls back to
     * EmptyViewResolver.
     */
    private ViewResolver newViewResolver(AlertTypeEnum type) {
        if (AlertTypeEnum.REMINDER.equals(type)) {
            return new ReminderViewResolver(container, getDataHolder());
        } else if (AlertTypeEnum.PRICE_REACH.equals(type)) {
            return new PriceChangeViewResolver(container, getDataHolder(), this);
        } else if (AlertTypeEnum.DAILY_CHANGE.equals(type)) {
            return new DailyChangeViewResolver(container, getDataHolder(), this);
        } else if (AlertTypeEnum.HIGH_SENTIMENT_LONG.equals(type)) {
            return new TrendBuyViewResolver(container, getDataHolder(), this);
        } else if (AlertTypeEnum.HIGH_SENTIMENT_SHORT.equals(type)) {
            return new TrendSellViewResolver(container, getDataHolder(), this);
        }
        return new EmptyViewResolver(container);
    }

    protected AlertDataHolder getDataHolder() {
        return getDataHolder(AlertDataHolder.class);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent changedEvent = (DataHolderChangedEvent) event;
            if (changedEvent.getDataName().equalsIgnoreCase("alertData")) {
                // The button is enabled only when both changed() and valid() return true; it is
                // re-evaluated on every "alertData" change.
                submitButton.setEnabled(getDataHolder().changed() && getDataHolder().valid());
            }
        }
        return super.onEvent(event);
    }

    @Override
    protected UpdateResponse getObjectFromUpdate(Object update) {
        return (UpdateResponse) update;
    }

    @Override
    public void onItemSelected(AlertTypeEnum type) {
        // Example: the local type is PRICE_REACH and the user picks REMINDER; this is not the
        // first selection and the type changed, so the custom fields are reset. Picking the type
        // already held, or picking while the type is still UNDEFINED, keeps them.
        if (!isFirstSelection(type) && isSelectionChanged(type)) {
            getDataHolder().resetLocalCustomFields();
        }
        // The type is updated before the resolver is built, so initDefaultView sees the local
        // alert with the new type, and handleQuote then gets the last stored quote.
        getDataHolder().updateAlertType(type);
        resolver = newViewResolver(type);
        resolver.initDefaultView(getDataHolder().getLocal());
        resolver.handleQuote(getDataHolder().getQuote());

        // The listener is attached again on every selection. Inside it, this is the anonymous
        // listener, which is used as the event source, while the event itself is dispatched
        // through the outer holder's onEvent.
        typeSelector.setQuestionMarkClickListener(new ItemSelector.QuestionMarkClickListener<AlertTypeEnum>() {
            @Override
            public void onQuestionMarkClick(AlertTypeEnum item, View view) {
                AlertValueViewHolder.this.onEvent(new QuestionMarkDialogEvent(this).setTitle(StringIds.questionMarkTitle)
                        .setDescription(StringIds.questionMarkDescription));
            }
        });
    }

    @Override
    public void setDataFromObject(UpdateResponse data) {
        if (data instanceof AlertTypesResponse) {
            handleAlertTypesResponse((AlertTypesResponse) data);
        } else if (data instanceof TradingInstrumentsResponse) {
            handleTradingInstrumentResponse((TradingInstrumentsResponse) data);
        }
    }
}
