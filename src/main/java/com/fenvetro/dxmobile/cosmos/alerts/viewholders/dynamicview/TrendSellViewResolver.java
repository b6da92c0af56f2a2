/*
 * Configures the shared value editor for a sell-trend alert. The step and default come from the
 * same integer resources as the buy variant, and only the description and question-mark texts
 * differ.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.widget.LinearLayout;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;

import resources.IntegerIds;
import app.resources.StringIds;

public class TrendSellViewResolver extends ValueViewResolver {
	public TrendSellViewResolver(LinearLayout alertView, AlertDataHolder alertDataHolder, UIEventListener eventListener) {
		super(alertView, alertDataHolder, eventListener);
	}

	@Override
	protected void initDefaultStep() {
		step = context.getResources().getInteger(IntegerIds.trend_step);
	}

	@Override
	public int getQuestionMarkDescription() {
		return StringIds.trend_sell_question_mark_description;
	}

	@Override
	public int getValueDescription() {
		return StringIds.trend_sell_value_description;
	}

	@Override
	protected void applyDefaults() {
		// The default is formatted through the base pattern, and setting it also pushes it to the
		// data holder through the text watcher.
		valueView.setText(formatValue(context.getResources().getInteger(IntegerIds.trend_default_value)));
	}
}
