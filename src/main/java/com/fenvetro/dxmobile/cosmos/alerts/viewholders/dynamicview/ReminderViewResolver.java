/*
 * Builds the reminder editor inside a container: a title field, a body field and three spinners
 * for days, hours and minutes, each pushing every change into the alert data holder. Spinner
 * contents are integer ranges sized by resource maxima. initDefaultView loads a stored reminder,
 * using resource defaults for each period part when the stored period is empty. The constructor
 * clears the container and inflates the layout before any lookup, so the views found are the fresh
 * ones.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.ReminderDataWrapper;

import resources.IntegerIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;

import java.util.Arrays;

public class ReminderViewResolver implements ViewResolver {

	private final Spinner daysPickerView;
	private final Spinner hoursPickerView;
	private final Spinner minutesPickerView;
	private final EditText titleInputView;
	private final EditText bodyInputView;
	private final AlertDataHolder dataHolder;
	private final Context context;

	public ReminderViewResolver(LinearLayout container, AlertDataHolder alertDataHolder) {
		dataHolder = alertDataHolder;
		container.removeAllViews();
		LayoutInflater.from(container.getContext()).inflate(ResourceIds.alert_reminder, container, true);
		titleInputView = (EditText) container.findViewById(ViewIds.reminder_title_input);
		bodyInputView = (EditText) container.findViewById(ViewIds.reminder_body_input);
		daysPickerView = (Spinner) container.findViewById(ViewIds.days_picker);
		hoursPickerView = (Spinner) container.findViewById(ViewIds.hours_picker);
		minutesPickerView = (Spinner) container.findViewById(ViewIds.minutes_picker);
		// Any inflated view shares the container's context; it is used for resources and adapters.
		context = hoursPickerView.getContext();
		initDaysPicker();
		initHoursPicker();
		initMinutesPicker();
		initTitleView();
		initDescriptionView();
	}

	/**
	 * Maps a value to its spinner position and falls back to the first position when the adapter
	 * reports a negative one, meaning the value is not among the items. Used for all three
	 * spinners.
	 */
	private int findSelection(Spinner hoursPicker, int value) {
		int selection = ((PopupListAdapter<Integer>) hoursPicker.getAdapter()).getPosition(value);
		return selection >= 0 ? selection : 0;
	}

	private PopupListAdapter<Integer> getIntegerAdapter(final Integer[] items) {
		// Items are shown as their decimal text, and the count is taken from the array itself.
		return new PopupListAdapter<Integer>(context, Arrays.asList(items), true) {
				@Override
				public int getCount() {
					return items.length;
				}

				@Override
				protected String getItemTitle(Integer item) {
					return String.valueOf(item);
				}
			};
	}

	private void initDaysPicker() {
		PopupListAdapter<Integer> adapter = getIntegerAdapter(getDaysAdapterItems());
		daysPickerView.setOnItemSelectedListener(new ItemSelectListener(adapter));
		daysPickerView.setAdapter(adapter);
		// Starts on the entry for 1 day; initDefaultView later replaces this selection.
		daysPickerView.setSelection(adapter.getPosition(1));
	}

	private void initDescriptionView() {
		// Every edit of the title input is copied to the reminder title in the data holder.
		titleInputView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				dataHolder.updateReminderTitle(editable.toString());
			}
		});
	}

	private void initHoursPicker() {
		PopupListAdapter<Integer> adapter = getIntegerAdapter(getHoursAdapterItems());
		hoursPickerView.setOnItemSelectedListener(new ItemSelectListener(adapter));
		// No explicit selection is made, so the first item, 0, shows until initDefaultView runs.
		hoursPickerView.setAdapter(adapter);
	}

	private void initMinutesPicker() {
		PopupListAdapter<Integer> adapter = getIntegerAdapter(getMinutesAdapterItems());
		minutesPickerView.setOnItemSelectedListener(new ItemSelectListener(adapter));
		minutesPickerView.setAdapter(adapter);
	}

	private void initPeriodContainer(AlertWrapper wrapper) {
		// The parsed period holds days, hours and minutes at indexes 0, 1 and 2.
		int[] periods = ReminderDataWrapper.getPeriodIntArray(wrapper.getReminderData().getStringPeriod());
		daysPickerView.setSelection(findSelection(daysPickerView, getDays(wrapper, periods[0])));
		hoursPickerView.setSelection(findSelection(hoursPickerView, getHours(wrapper, periods[1])));
		minutesPickerView.setSelection(findSelection(minutesPickerView, getMinutes(wrapper, periods[2])));
	}

	private void initTitleView() {
		// Every edit of the body input is copied to the reminder body in the data holder.
		bodyInputView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				dataHolder.updateReminderBody(editable.toString());
			}
		});
	}

	@Override
	public void initDefaultView(AlertWrapper alertWrapper) {
		// Setting these texts fires the watchers above, so the loaded title and body are written
		// back to the data holder.
		titleInputView.setText(alertWrapper.getReminderData().getTitle());
		bodyInputView.setText(alertWrapper.getReminderData().getMessage());
		initPeriodContainer(alertWrapper);
	}

	@Override
	public void handleQuote(QuoteTO quoteTO) {
		// don't need to use this here
	}

	public int getDays(AlertWrapper alertWrapper, int days) {
		// An empty stored period means the day count comes from a resource default instead of the
		// parsed value; getHours and getMinutes follow the same rule.
		return alertWrapper.getReminderData().isPeriodEmpty() ? context.getResources().getInteger(IntegerIds.reminder_default_days) : days;
	}

	public Integer[] getDaysAdapterItems() {
		// Entries run from 0 to the maximum inclusive, so a maximum of 7 gives eight items, 0
		// through 7.
		int days = context.getResources().getInteger(IntegerIds.reminder_max_days);
		Integer[] daysArray = new Integer[days + 1];
		for (int index = 0; index <= days; ++index) {
			daysArray[index] = index;
		}
		return daysArray;
	}

	public int getHours(AlertWrapper alertWrapper, int hours) {
		return alertWrapper.getReminderData().isPeriodEmpty() ? context.getResources().getInteger(IntegerIds.reminder_default_hours) : hours;
	}

	public Integer[] getHoursAdapterItems() {
		int hours = context.getResources().getInteger(IntegerIds.reminder_max_hours);
		Integer[] hoursArray = new Integer[hours + 1];
		for (int index = 0; index <= hours; ++index) {
			hoursArray[index] = index;
		}
		return hoursArray;
	}

	public int getMinutes(AlertWrapper alertWrapper, int minutes) {
		return alertWrapper.getReminderData().isPeriodEmpty() ? context.getResources().getInteger(IntegerIds.reminder_default_minutes) : minutes;
	}

	public Integer[] getMinutesAdapterItems() {
		int minutes = context.getResources().getInteger(IntegerIds.reminder_max_minutes);
		int minutesStep = context.getResources().getInteger(IntegerIds.reminder_minutes_step);
		// Only multiples of the step are listed. A maximum of 55 with a step of 5 gives twelve
		// items, 0, 5 up to 55, and a maximum of 59 gives the same twelve. The step must be
		// positive.
		Integer[] minutesArray = new Integer[(minutes / minutesStep) + 1];
		for (int index = 0; index <= minutes; index += minutesStep) {
			minutesArray[index / minutesStep] = index;
		}
		return minutesArray;
	}

	/**
	 * One listener per spinner; it tells the spinners apart by view id and writes the selected
	 * integer to the matching reminder field.
	 */
	private class ItemSelectListener implements AdapterView.OnItemSelectedListener {
		private final PopupListAdapter<Integer> adapter;

		public ItemSelectListener(PopupListAdapter<Integer> adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
			if (adapterView.getId() == ViewIds.days_picker) {
				dataHolder.updateReminderDays(adapter.getItem(pos));
			} else if (adapterView.getId() == ViewIds.hours_picker) {
				dataHolder.updateReminderHours(adapter.getItem(pos));
			} else if (adapterView.getId() == ViewIds.minutes_picker) {
				dataHolder.updateReminderMinutes(adapter.getItem(pos));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
}
