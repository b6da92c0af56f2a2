/*
 * Drives the position history screen: a date-option spinner, a direction spinner, from/to date
 * pickers, a paged list and a total profit/loss row. Every filter change or picker dismissal
 * resets the requested size and calls updateRequest, which sends a CosmosPositionHistoryAction.
 * Scrolling to the end sends the same request with a larger endPage. The action's listener passes
 * each response to updateUI, which syncs the spinners and pickers to the request it echoes,
 * replaces the list and works out the next endPage. One calendar in the user's time zone is shared
 * and mutated by the constructor, setFromDate, setToDate, oneWeekRequest and updateUI, so each
 * step reads whatever the step before left in it.
 */
package com.fenvetro.dxmobile.cosmos.position.history;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.position.history.PositionHistoryRequest;
import com.fenvetro.dxmarket.api.position.history.PositionHistoryResponse;
import com.fenvetro.dxmarket.api.position.history.PositionSideEnum;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.HideIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ShowIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmarket.client.util.PositionUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.enums.DateOptions;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.Arrays;
import java.util.Calendar;

public class PositionHistoryFiltersViewHolder extends GenericViewHolder<PositionHistoryResponse> {
    private final ImageView positionHistoryTotalQuestion;
    private final TextView positionHistoryTotalTitle;
    private final PositionHistoryListView positionHistoryListView;
    private final Spinner directionSpinner;
    private final Spinner dateSpinner;
    private final DatePickerDialog toPickerDialog;
    private final DatePickerDialog fromPickerDialog;
    private final View positionHistoryTotalLayout;
    private final EditText pickerTo;
    private final EditText pickerFrom;
    private final View datePanel;

    private final TextView mPositionHistoryTotalView;

    /**
     * Step by which the requested item count grows on each load-more.
     */
    public static final int PAGE_SIZE_INCREMENT = 15;

    private int currentPageSize = 0;
    /**
     * Item count sent with each request alongside a start of 0; it is reset to PAGE_SIZE_INCREMENT
     * by reloadFromFirstPage and raised by updateUI.
     */
    private int endPage = 0;
    private int maxCount = 0;
    /**
     * True from updateRequest until updateUI runs; while set, scrolling does not start another
     * load.
     */
    private boolean mLoading;
    /**
     * The stored from/to parts use Calendar's 0-based months, as DatePickerDialog does.
     */
    private int currentDayTo;
    private int currentMonthTo;
    private int currentYearTo;
    private int currentDayFrom;
    private int currentMonthFrom;
    private int currentYearFrom;
    private boolean hasMoreItems = false;
    /**
     * Field initializers run after super() returns, so getApp() can be used here.
     */
    private final Calendar calendar = TimeZoneHelper.createUserTimeZoneCalendar(getApp());

    public PositionHistoryFiltersViewHolder(Context context, View root, UIEventListener uiEventListener) {
        super(context, root, uiEventListener);
        endPage = PAGE_SIZE_INCREMENT;
        // Both ranges start at today's date in the user's zone.
        updateCurrentFrom(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        updateCurrentTo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The date is stored and written to the field and tag here; the reload itself happens in
        // the dismiss listener set when the field is clicked.
        this.fromPickerDialog = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
            updateCurrentFrom(year, monthOfYear, dayOfMonth);
            setFromDate(year, monthOfYear, dayOfMonth);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        this.toPickerDialog = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
            updateCurrentTo(year, monthOfYear, dayOfMonth);
            setToDate(year, monthOfYear, dayOfMonth);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // For a Gregorian calendar these maxima are 23, 59 and 59, so the next set puts the
        // calendar at today 23:59:59.
        int currentHour = calendar.getMaximum(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.getMaximum(Calendar.MINUTE);
        int currentSecond = calendar.getMaximum(Calendar.SECOND);
        calendar.set(currentYear, currentMonth, currentDay, currentHour, currentMinute, currentSecond);

        // This is the same calendar object, not a copy, so later set and add calls move it too.
        final Calendar bestTimeToPick = calendar;
        // Both pickers are capped at the end of today in the user's zone, so no future date can be
        // chosen.
        fromPickerDialog.getDatePicker().setMaxDate(bestTimeToPick.getTimeInMillis());
        toPickerDialog.getDatePicker().setMaxDate(bestTimeToPick.getTimeInMillis());

        pickerFrom = ((EditText) root.findViewById(ViewIds.position_history_picker_from));
        pickerFrom.setOnClickListener(v -> {
            fromPickerDialog.updateDate(currentYearFrom, currentMonthFrom, currentDayFrom);
            // A dialog fires its dismiss listener on any dismissal, so closing the picker reloads
            // even when no date was set.
            fromPickerDialog.setOnDismissListener(dialog -> reloadFromFirstPage());
            fromPickerDialog.show();
        });

        pickerTo = ((EditText) root.findViewById(ViewIds.position_history_picker_to));
        pickerTo.setOnClickListener(v -> {
            toPickerDialog.updateDate(currentYearTo, currentMonthTo, currentDayTo);
            toPickerDialog.setOnDismissListener(dialog -> reloadFromFirstPage());
            toPickerDialog.show();
        });

        // setToDate runs first, while the calendar still holds today; setFromDate then leaves it
        // at today 00:00:00, which oneWeekRequest relies on.
        setToDate(bestTimeToPick.get(Calendar.YEAR), bestTimeToPick.get(Calendar.MONTH), bestTimeToPick.get(Calendar.DAY_OF_MONTH));
        setFromDate(bestTimeToPick.get(Calendar.YEAR), bestTimeToPick.get(Calendar.MONTH), bestTimeToPick.get(Calendar.DAY_OF_MONTH));

        this.positionHistoryTotalQuestion = root.findViewById(ViewIds.position_history_total_question);
        initPositionHistoryTotalQuestion();
        this.positionHistoryTotalTitle = (TextView) root.findViewById(ViewIds.position_history_total_title);
        String totalText;
        // With gross/net P/L enabled, the title comes from a localization key instead of a string
        // resource.
        if (getApp().getProperties().isGrossNetPnLEnabled(getApp())) {
            totalText = getApp().getLocalizationService().getTextForKey("net_pnl_total_text");
        } else {
            totalText = getContext().getString(StringIds.position_history_total);
        }
        this.positionHistoryTotalTitle.setText(totalText);
        this.positionHistoryListView = (PositionHistoryListView) root.findViewById(ViewIds.position_history_list);
        this.datePanel = root.findViewById(ViewIds.position_history_date_panel);
        this.dateSpinner = (Spinner) root.findViewById(ViewIds.position_history_date_spinner);


        // Lists every DateOptions value in declaration order; updateUI selects by ordinal(), so
        // positions must match that order.
        final PopupListAdapter<DateOptions> adapter = new PopupListAdapter<DateOptions>(context, Arrays.asList(DateOptions.values())) {
            @Override
            protected String getItemTitle(DateOptions item) {
                return (context.getString(item.getStringResId()));
            }
        };

        this.dateSpinner.setAdapter(adapter);

        this.directionSpinner = (Spinner) root.findViewById(ViewIds.position_history_direction_spinner);
        final PopupListAdapter<PositionSideEnum> directionAdapter = new PopupListAdapter<PositionSideEnum>(context,
                Arrays.asList(PositionSideEnum.ALL, PositionSideEnum.SELL, PositionSideEnum.BUY)) {
            @Override
            protected String getItemTitle(PositionSideEnum item) {
                if (item.equals(PositionSideEnum.ALL)) {
                    return (context.getString(StringIds.position_side_all));
                } else if (item.equals(PositionSideEnum.BUY)) {
                    return (context.getString(StringIds.position_side_buy));
                }
                return (context.getString(StringIds.position_side_sell));
            }
        };
        this.directionSpinner.setAdapter(directionAdapter);
        // Selects the default date option and moves the from date one week back from the midnight
        // the calendar now holds.
        oneWeekRequest();

        this.directionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reloadFromFirstPage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the SELECTED option shows the date panel; the other options hide it and
                // send no dates.
                if (DateOptions.SELECTED == adapter.getItem(position)) {
                    datePanel.setVisibility(View.VISIBLE);
                } else {
                    datePanel.setVisibility(View.GONE);
                }
                reloadFromFirstPage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.positionHistoryTotalLayout = root.findViewById(ViewIds.position_history_total_layout);
        this.mPositionHistoryTotalView = (TextView) root.findViewById(ViewIds.position_history_total_value);

        this.positionHistoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Checks are skipped while a request is in flight or the list has no rows. The end
                // is reached when the last visible row is the last row, e.g. first 5 plus 10
                // visible of 15 total gives 15 >= 15.
                if (!mLoading && visibleItemCount != 0 && totalItemCount != 0) {
                    boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;
                    if (loadMore && hasMoreItems) {
                        // Unlike reloadFromFirstPage, this keeps endPage, so the request uses the
                        // larger size computed by updateUI.
                        reloadPositionHistory(PositionHistoryFiltersViewHolder.this);
                    }
                }
            }
        });
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * The from bound is the start of the chosen day; its millis are kept in the field's tag for
     * updateRequest.
     */
    protected void setFromDate(int year, int month, int day) {
        updateCurrentFrom(year, month, day);
        setFieldText(year, month, day, pickerFrom);
        calendar.set(year, month, day, 0, 0, 0);
        final long fromTimeMillis = calendar.getTimeInMillis();
        pickerFrom.setTag(fromTimeMillis);
    }

    private int getAccountId() {
        final ListTO accounts = AccountLO.getInstance(getApp().getRegistry()).getAccounts().getAccounts();
        // Uses the first account's id, or -1 when there are no accounts.
        return accounts.size() > 0 ? ((AccountTO) accounts.get(0)).getId() : -1;
    }

    private void initPositionHistoryTotalQuestion() {
        final boolean isEnabled = getApp().getProperties().isGrossNetPnLEnabled(getApp());
        // The hint icon and its tooltip dialog appear only when gross/net P/L is enabled.
        if (!isEnabled) {
            this.positionHistoryTotalQuestion.setVisibility(View.GONE);
        } else {
            this.positionHistoryTotalQuestion.setVisibility(View.VISIBLE);
            this.positionHistoryTotalQuestion.setOnClickListener(v -> {
                final DialogBuilder dialogBuilder = new DialogBuilder(getContext());
                final String tooltipText = getApp().getLocalizationService().getTextForKey("net_pnl_tooltip_text");
                dialogBuilder.setMessage(tooltipText);
                dialogBuilder.setDefaultPositiveButton().build().show();
            });
        }
    }

    private void oneWeekRequest() {
        final PopupListAdapter<DateOptions> adapter = (PopupListAdapter<DateOptions>) this.dateSpinner.getAdapter();
        final DateOptions selectedItem = adapter.getItem(0);
        // Selects the first option after ALL: position 1 if ALL is listed first, otherwise
        // position 0.
        this.dateSpinner.setSelection(selectedItem == DateOptions.ALL ? 1 : 0);
        // Subtracts seven days from whatever the shared calendar holds; in the constructor that is
        // today 00:00:00.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        setFromDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        updateCurrentFrom(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setFieldText(int year, int month, int day, EditText field) {
        // Writes dd/MM/yy with the month shifted to 1-based and the year cut to its last two
        // digits, e.g. (2024, 0, 5) gives "05/01/24".
        final String date = String.format("%02d/%02d/%s", day, month + 1, String.valueOf(year).substring(2));
        field.setText(date);
    }

    /**
     * Controls are disabled while a request runs and re-enabled from the listener's dataChanged.
     */
    private void updateControlsView(boolean enabled) {
        this.dateSpinner.setEnabled(enabled);
        this.directionSpinner.setEnabled(enabled);
        this.pickerFrom.setEnabled(enabled);
        this.pickerTo.setEnabled(enabled);
    }

    private void updateCurrentFrom(int year, int month, int day) {
        currentDayFrom = day;
        currentMonthFrom = month;
        currentYearFrom = year;
    }

    private void updateCurrentTo(int year, int month, int day) {
        currentDayTo = day;
        currentMonthTo = month;
        currentYearTo = year;
    }

    // A changed filter asks for the first page again; "load more" keeps endPage.
    private void reloadFromFirstPage() {
        endPage = PAGE_SIZE_INCREMENT;
        updateRequest();
    }

    private void updateRequest() {
        mLoading = true;
        final PopupListAdapter<DateOptions> adapter = (PopupListAdapter<DateOptions>) this.dateSpinner.getAdapter();
        final DateOptions currentSelected = adapter.getItem(this.dateSpinner.getSelectedItemPosition());

        // Both bounds stay 0 unless SELECTED is chosen; updateUI reads a 0 bound as "not set".
        long from = 0;
        long to = 0;
        if (DateOptions.SELECTED == currentSelected) {
            // The tags are filled by setFromDate and setToDate in the constructor, so they hold a
            // long before any request.
            from = (long) pickerFrom.getTag();
            to = (long) pickerTo.getTag();
        }

        updateControlsView(false);
        final CosmosPositionHistoryAction positionHistory = new CosmosPositionHistoryAction(getContext(),
                getPerformer(), new LiveObjectListener() {
            @Override
            public void becomeInactive(LiveObject liveObject) {
                // Becoming inactive always hides the indicator, whether or not a first-page load
                // showed it.
                getPerformer().fireEvent(new HideIndicationEvent(this, DefaultIndicationTypes.DEFAULT));
            }

            @Override
            public void becomeNotUpToDate(LiveObject liveObject) {
                // The loading indicator is shown and hidden only while endPage equals the
                // first-page size, so a load-more shows no indicator.
                if (PositionHistoryFiltersViewHolder.this.endPage == PositionHistoryFiltersViewHolder.PAGE_SIZE_INCREMENT) {
                    getPerformer().fireEvent(new ShowIndicationEvent(this, DefaultIndicationTypes.DEFAULT));
                }
            }

            @Override
            public void becomeUpToDate(LiveObject liveObject) {
                if (PositionHistoryFiltersViewHolder.this.endPage == PositionHistoryFiltersViewHolder.PAGE_SIZE_INCREMENT) {
                    getPerformer().fireEvent(new HideIndicationEvent(this, DefaultIndicationTypes.DEFAULT));
                }
            }

            @Override
            public void dataChanged(LiveObject liveObject) {
                // The list is refreshed before the controls are turned back on.
                updateUI((PositionHistoryResponse) liveObject.getCurrent());
                setControlsEnabled(PositionHistoryFiltersViewHolder.this, true);
            }
        }, getAccountId(), (PositionSideEnum) directionSpinner.getAdapter()
                .getItem(directionSpinner.getSelectedItemPosition()), 0, this.endPage, from, to);

        positionHistory.execute();
    }

    private void updateTotalProfitLossLayout(PositionHistoryResponse positionHistoryResponse) {
        // The total row is hidden when the result is empty; otherwise its colour comes from
        // PositionUtils using the total's value.
        if (!positionHistoryResponse.getResult().isEmpty()) {
            this.positionHistoryTotalLayout.setVisibility(View.VISIBLE);
            long totalProfitLosses = positionHistoryResponse.getTotalProfitLoss();
            mPositionHistoryTotalView.setText(getApp().getAccount().formatCurrency(totalProfitLosses));
            mPositionHistoryTotalView.setTextColor(PositionUtils.newFplColor(getContext(), totalProfitLosses));
        } else {
            this.positionHistoryTotalLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setDataFromObject(PositionHistoryResponse object) {

    }

    @Override
    protected PositionHistoryResponse getObjectFromUpdate(Object object) {
        return null;
    }

    protected void setToDate(int year, int month, int day) {
        updateCurrentTo(year, month, day);
        setFieldText(year, month, day, pickerTo);
        // The to bound is the end of the chosen day, 23:59:59 in the user's zone, so that day's
        // positions are included.
        calendar.set(year, month, day, calendar.getMaximum(Calendar.HOUR_OF_DAY), calendar.getMaximum(Calendar.MINUTE), calendar.getMaximum(Calendar.SECOND));
        final long toTimeMillis = calendar.getTimeInMillis();
        pickerTo.setTag(toTimeMillis);
    }

    public void updateUI(final PositionHistoryResponse positionHistory) {
        final PositionHistoryAdapter adapter = (PositionHistoryAdapter) this.positionHistoryListView.getAdapter();
        // More items exist while the total on the server exceeds the rows returned.
        hasMoreItems = positionHistory.getTotalSize() > positionHistory.getResult().size();
        mLoading = false;

        maxCount = positionHistory.getTotalSize();
        currentPageSize = positionHistory.getResult().size();
        // The next request asks for 15 more, capped at the total: with 40 in all, 15 returned
        // gives endPage 30, then 30 returned gives 40, then 40 returned leaves it at 40 and
        // hasMoreItems false.
        if (currentPageSize < maxCount) {
            final int newIndex = currentPageSize + PAGE_SIZE_INCREMENT;
            endPage = Math.min(newIndex, maxCount);
        }

        final PositionHistoryRequest request = (PositionHistoryRequest) positionHistory.getChangeRequest();
        // A date in either bound selects SELECTED, otherwise ALL, by ordinal as the adapter's
        // order allows.
        this.dateSpinner.setSelection((request.getTimeTo() > 0 || request.getTimeFrom() > 0 ? DateOptions.SELECTED : DateOptions.ALL).ordinal());

        if (request.getTimeFrom() > 0) {
            // The shared calendar is overwritten with the request's times, so the pickers show the
            // dates the server actually used.
            this.calendar.setTimeInMillis(request.getTimeFrom());
            this.setFromDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (request.getTimeTo() > 0) {
            this.calendar.setTimeInMillis(request.getTimeTo());
            this.setToDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        final int count = this.directionSpinner.getAdapter().getCount();
        int pos = 0;
        // Finds the spinner position of the request's side; if none matches, position 0 (ALL) is
        // kept.
        for (int i = 0; i < count; i++) {
            final PositionSideEnum position = (PositionSideEnum) this.directionSpinner.getAdapter().getItem(i);
            if (position.equals(request.getSide())) {
                pos = i;
                break;
            }
        }

        this.directionSpinner.setSelection(pos % count);

        adapter.setMaxCount(positionHistory.getTotalSize());
        // The list data is replaced, not appended to, since each load-more refetches everything
        // from the start.
        this.positionHistoryListView.getAdapter().setListDataContainer(new SimpleListDataContainer<>(positionHistory.getResult()));

        updateTotalProfitLossLayout(positionHistory);
    }

    /**
     * Static wrappers let the anonymous listeners reach the private updateControlsView and
     * updateRequest through an explicit holder.
     */
    static void setControlsEnabled(PositionHistoryFiltersViewHolder positionHistoryFiltersViewHolder, boolean enabled) {
        positionHistoryFiltersViewHolder.updateControlsView(enabled);
    }

    static void reloadPositionHistory(PositionHistoryFiltersViewHolder positionHistoryFiltersViewHolder) {
        positionHistoryFiltersViewHolder.updateRequest();
    }
}
