/*
 * Configures the shared value editor for a daily-change alert: a fractional step read from a float
 * resource, the daily-change description and question-mark texts, and a resource default shown
 * when the alert has no stored value.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.util.TypedValue;
import android.widget.LinearLayout;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;

import resources.FloatIds;
import resources.IntegerIds;
import app.resources.StringIds;

public class DailyChangeViewResolver extends ValueViewResolver {

	public DailyChangeViewResolver(LinearLayout alertView, AlertDataHolder alertDataHolder, UIEventListener eventListener) {
		super(alertView, alertDataHolder, eventListener);
	}

	@Override
	protected void initDefaultStep() {
		// The step is stored as a float resource, so it is read through TypedValue with references
		// resolved instead of through getInteger.
		TypedValue value = new TypedValue();
		context.getResources().getValue(FloatIds.daily_change_step, value, true);
		step = value.getFloat();
	}

	@Override
	public int getQuestionMarkDescription() {
		return StringIds.daily_change_question_mark_description;
	}

	@Override
	public int getValueDescription() {
		return StringIds.daily_change_value_description;
	}

	@Override
	protected void applyDefaults() {
		valueView.setText(formatValue(context.getResources().getInteger(IntegerIds.daily_change_default_value)));
	}
}
