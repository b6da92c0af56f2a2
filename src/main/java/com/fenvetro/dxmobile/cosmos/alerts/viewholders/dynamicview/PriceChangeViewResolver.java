/*
 * Drives the value editor for a price-change alert from live quotes. The first quote with a
 * nonzero bid fixes the step at one pip and the display precision. While the alert is still
 * floating, each such quote rewrites the value as the bid plus a resource offset counted in steps.
 * The buttons and the field stay disabled until a step is known and the field holds text.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.widget.LinearLayout;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.mobtr.api.LongDecimal;

import resources.IntegerIds;
import app.resources.StringIds;

public class PriceChangeViewResolver extends ValueViewResolver {

	private final int defaultOffset;
	private int pipSize;
	private int precision;

	public PriceChangeViewResolver(LinearLayout alertView, AlertDataHolder alertDataHolder, UIEventListener eventListener) {
		super(alertView, alertDataHolder, eventListener);
		defaultOffset = context.getResources().getInteger(IntegerIds.price_change_default_offset);
	}

	@Override
	protected void initDefaultStep() {
		// Zero means no usable quote has been seen yet, and updateStep only fills the step in
		// while it is zero.
		step = 0;
	}

	@Override
	public int getQuestionMarkDescription() {
		return StringIds.price_change_question_mark_description;
	}

	@Override
	public int getValueDescription() {
		return StringIds.price_change_value_description;
	}

	@Override
	public void handleQuote(QuoteTO quoteTO) {
		// Step and precision are set before the price is written, so the first quote is already
		// formatted with them. The base call then refreshes the enabled state.
		updateStep(quoteTO);
		updatePrice(quoteTO);
		super.handleQuote(quoteTO);
	}

	@Override
	public String getFormatPattern() {
		if (step == 0) {
			return context.getString(StringIds.price_default_format_pattern);
		}
		// Appends one zero per digit of the bid's precision, so precision 5 gives 0.00000 and
		// precision 0 gives 0.#.
		StringBuilder builder = new StringBuilder();
		builder.append("0.");
		if (precision == 0) {
			builder.append("#");
		} else {
			for (int index = 0; index < precision; ++index) {
				builder.append("0");
			}
		}
		return builder.toString();
	}

	@Override
	protected void applyDefaults() {
		// defaults are not needed for this type
	}

	protected void updatePrice(QuoteTO quoteTO) {
		// Floating is cleared by the base class on key presses and button clicks, after which
		// quotes no longer overwrite the user's value.
		if (dataHolder.isValueFloating()) {
			if (!quoteTO.equals(QuoteTO.EMPTY) && quoteTO.getBid() != 0) {
				double bid = LongDecimal.toDouble(quoteTO.getBid());
				valueView.setText(formatValue(bid + (defaultOffset * step)));
			}
		}
	}

	protected void updateStep(QuoteTO quoteTO) {
		if (step == 0 && !quoteTO.equals(QuoteTO.EMPTY) && quoteTO.getBid() != 0) {
			pipSize = quoteTO.getInstrument().getPipCount();
			precision = LongDecimal.getPrecision(quoteTO.getBid());
			// A pip count of 4 yields a step of 0.0001, so an offset of 10 places the value 0.001
			// above the bid.
			step = Math.pow(10, -pipSize);
		}
	}

	@Override
	protected void updateViewState() {
		incrementButton.setEnabled(valueChangeReady());
		decrementButton.setEnabled(valueChangeReady());
		valueView.setEnabled(valueChangeReady());
	}

	private boolean valueChangeReady() {
		return step != 0 && !valueView.getText().toString().isEmpty();
	}
}
