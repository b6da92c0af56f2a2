/*
 * Feeds one instrument's alerts into a RecyclerView, choosing a reminder row or a price row for
 * each alert. applyInstrumentAlert must be called before the list is laid out, because
 * getItemCount and binding read alertsList directly. Each bound row wires its edit button to an
 * OpenAlertEditorEvent and its delete button to a SubmitAlertEvent with action DELETE; both carry
 * the stored symbol and that row's alert.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO;
import com.fenvetro.dxmarket.api.pricealerts.ReminderDataTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.alerts.events.OpenAlertEditorEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.SubmitAlertEvent;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ResourceIds;

public class AlertsAdapter extends RecyclerView.Adapter<AlertListItemViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int PRICE_ALERT_TYPE = 0;
    public static final int REMINDER_ALERT_TYPE = 1;

    private final UIEventListener uiEventListener;
    private String symbol;
    private ListTO alertsList;

    public AlertsAdapter(UIEventListener uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    public void applyInstrumentAlert(InstrumentAlertsTO instrumentAlertsTO) {
        // Replaces the symbol and the list together; rows bound afterwards send the new symbol.
        symbol = instrumentAlertsTO.getInstrumentSymbol();
        alertsList = instrumentAlertsTO.getAlertsList();
    }

    @Override
    public AlertListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds inflate the same layout; only the holder class differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.alertListItemLayout, parent, false);
        switch (viewType) {
            case REMINDER_ALERT_TYPE:
                return new ReminderAlertListItemViewHolder(view);
            case PRICE_ALERT_TYPE:
                return new ValueAlertListItemViewHolder(view);
            default:
                // Reached only if a view type other than 0 or 1 is passed.
                throw new UnsupportedOperationException("Unsupported alert type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(AlertListItemViewHolder holder, int position) {
        // Declared final so the click listeners below capture this row's alert rather than reading
        // the list again on click.
        final AlertTO alert = (AlertTO) alertsList.get(position);
        holder.updateView(alert);

        holder.editButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiEventListener.onEvent(new OpenAlertEditorEvent(this)
                        .addSymbol(symbol)
                        .addAlert(alert)
                        .addIsNew(false));
            }
        });

        holder.deleteButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiEventListener.onEvent(new SubmitAlertEvent(AlertsAdapter.this)
                        .addSymbol(symbol)
                        .addAlertTO(alert)
                        .addActionType(ActionTypeEnum.DELETE));
            }
        });
    }

    @Override
    public int getItemCount() {
        return alertsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        AlertTO alertTO = (AlertTO) alertsList.get(position);
        // An alert whose reminder data equals ReminderDataTO.EMPTY is treated as a price alert;
        // any other alert is treated as a reminder.
        if (alertTO.getReminderData().equals(ReminderDataTO.EMPTY)) {
            return PRICE_ALERT_TYPE;
        } else {
            return REMINDER_ALERT_TYPE;
        }
    }
}
