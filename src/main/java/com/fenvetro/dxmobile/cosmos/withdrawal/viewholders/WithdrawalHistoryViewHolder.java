/*
 * Runs the withdrawal history search. The dates and state chosen are held in fields here, and only
 * the search button turns them into a request. Before the request is fired, search stores it in
 * WithdrawalHistoryDataHolder. The constructor reads that holder to restore the fields, and a
 * successful cancellation reads it to run the same search again. History responses replace the
 * list adapter, and responses with an error leave the list as it was.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.viewholders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CancelWithdrawalResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.GetWithdrawalHistoryResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalHistoryItemTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalStatus;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.SpinnerController;
import com.fenvetro.dxmobile.cosmos.withdrawal.WithdrawalHistoryAdapter;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.WithdrawalHistoryDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalHistoryEvent;
import com.fenvetro.mobtr.api.UpdateResponse;

import app.resources.ViewIds;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The withdrawal history: a date range (whole days, the last 30 by default), a state filter and a
 * search button above the requests found. The search kept in the data holder is shown again when
 * the screen comes back, and repeated after a request is cancelled.
 */
public class WithdrawalHistoryViewHolder extends GenericViewHolder<UpdateResponse> {

    /**
     * Length of the default range, counted back from now.
     */
    private static final int DEFAULT_DAYS = 30;

    private final TextView dateFromView;
    private final TextView dateToView;
    private final RecyclerView listView;
    private final SpinnerController<WithdrawalStatus> statusController;
    /**
     * Both calendars start at the current time. Only the date part matters, because search trims
     * them to whole days.
     */
    private final Calendar dateFrom = Calendar.getInstance();
    private final Calendar dateTo = Calendar.getInstance();
    private WithdrawalStatus status = WithdrawalStatus.UNDEFINED;

    public WithdrawalHistoryViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);
        dateFromView = (TextView) view.findViewById(ViewIds.historyDateFromId);
        dateToView = (TextView) view.findViewById(ViewIds.historyDateToId);
        listView = (RecyclerView) view.findViewById(ViewIds.historyListId);
        listView.setLayoutManager(new LinearLayoutManager(context));

        WithdrawalHistoryDataHolder dataHolder = getDataHolder(WithdrawalHistoryDataHolder.class);
        // A non-zero end date marks a search stored earlier. Its bounds and its state ordinal are
        // restored instead of the defaults.
        if (dataHolder.getDateTo() != 0L) {
            dateFrom.setTimeInMillis(dataHolder.getDateFrom());
            dateTo.setTimeInMillis(dataHolder.getDateTo());
            status = WithdrawalStatus.valueOf(dataHolder.getFilterStatus());
        } else {
            // Default range: from 30 days ago to now, both at the current time of day.
            dateFrom.add(Calendar.DAY_OF_MONTH, -DEFAULT_DAYS);
        }
        dateFromView.setOnClickListener(v -> pickDate(dateFrom));
        dateToView.setOnClickListener(v -> pickDate(dateTo));
        showDates();

        statusController = new SpinnerController<>(context);
        statusController.setSpinner((Spinner) view.findViewById(ViewIds.historyStatusSpinnerId));
        // The stored or default state is preselected rather than the hint entry.
        statusController.setDefaultSelection(true);
        statusController.applyData(WithdrawalStatus.values(), new SpinnerSelectCallBack<WithdrawalStatus>() {
            @Override
            public String getTitle(WithdrawalStatus item) {
                return getContext().getString(WithdrawalUtils.resolveStatusText(item));
            }

            @Override
            public void onItemSelected(WithdrawalStatus item) {
                // The hint entry arrives as null and keeps the last state chosen. Changing the
                // state does not search by itself.
                if (item != null) {
                    status = item;
                }
            }
        }, status);

        view.findViewById(ViewIds.historySearchButtonId).setOnClickListener(v -> search());
    }

    private void pickDate(final Calendar date) {
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            // DatePickerDialog and Calendar both count months from zero, so the values pass
            // straight through. The time of day is kept, and search drops it.
            date.set(year, month, day);
            showDates();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDates() {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        dateFromView.setText(format.format(dateFrom.getTime()));
        dateToView.setText(format.format(dateTo.getTime()));
    }

    /**
     * From the start of the first day to the end of the last one.
     */
    private void search() {
        long from = startOfDay(dateFrom);
        // End of the last day. A date at 15:00 becomes its midnight plus 86,400,000 ms minus 1,
        // which is 23:59:59.999 that day.
        long to = startOfDay(dateTo) + 24L * 60 * 60 * 1000 - 1;
        // Stored before the request, so the same search can be shown again or repeated after a
        // cancellation.
        getDataHolder(WithdrawalHistoryDataHolder.class).setSearch(from, to, status.ordinal());
        getPerformer().fireEvent(new GetWithdrawalHistoryEvent(this, from, to, status.ordinal()));
    }

    private static long startOfDay(Calendar date) {
        // Works on a clone, so the calendars behind the shown dates keep their time.
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    @Override
    protected UpdateResponse getObjectFromUpdate(Object update) {
        // Only history and cancellation responses are passed on; any other update gives null.
        return update instanceof GetWithdrawalHistoryResponse || update instanceof CancelWithdrawalResponse
                ? (UpdateResponse) update : null;
    }

    @Override
    public void setDataFromObject(UpdateResponse response) {
        if (response instanceof GetWithdrawalHistoryResponse) {
            GetWithdrawalHistoryResponse history = (GetWithdrawalHistoryResponse) response;
            // A history with an error leaves the list shown before.
            if (ErrorTO.EMPTY.equals(history.getError())) {
                List<WithdrawalHistoryItemTO> items = new ArrayList<>();
                for (Object item : history.getItems()) {
                    items.add((WithdrawalHistoryItemTO) item);
                }
                // A new adapter is set for each result, replacing the previous list entirely.
                listView.setAdapter(new WithdrawalHistoryAdapter(items, this, getContext()));
            }
        } else if (ErrorTO.EMPTY.equals(((CancelWithdrawalResponse) response).getError())) {
            // The cancelled request changes state: the same search is made again.
            WithdrawalHistoryDataHolder dataHolder = getDataHolder(WithdrawalHistoryDataHolder.class);
            // Repeats the stored search rather than the fields, so dates picked but not yet
            // searched are not used.
            getPerformer().fireEvent(new GetWithdrawalHistoryEvent(this, dataHolder.getDateFrom(),
                    dataHolder.getDateTo(), dataHolder.getFilterStatus()));
        }
    }

}
