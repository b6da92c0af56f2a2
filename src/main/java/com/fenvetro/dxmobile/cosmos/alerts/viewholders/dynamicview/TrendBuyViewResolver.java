/*
 * Configures the shared value editor for a buy-trend alert, with a whole-number step and default
 * value from integer resources and buy-specific description and question-mark texts.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.widget.LinearLayout;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;

import resources.IntegerIds;
import app.resources.StringIds;

public class TrendBuyViewResolver extends ValueViewResolver {
	public TrendBuyViewResolver(LinearLayout alertView, AlertDataHolder alertDataHolder, UIEventListener eventListener) {
		super(alertView, alertDataHolder, eventListener);
	}

	@Override
	protected void initDefaultStep() {
		// The integer resource widens to the double step used by the increment and decrement
		// buttons.
		step = context.getResources().getInteger(IntegerIds.trend_step);
	}

	@Override
	public int getQuestionMarkDescription() {
		return StringIds.trend_buy_question_mark_description;
	}

	@Override
	public int getValueDescription() {
		return StringIds.trend_buy_value_description;
	}

	@Override
	protected void applyDefaults() {
		valueView.setText(formatValue(context.getResources().getInteger(IntegerIds.trend_default_value)));
	}
}
