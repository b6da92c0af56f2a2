/*
 * Base editor for a numeric alert value. The constructor inflates one layout into the alert
 * container, lets the subclass set the step, then wires a description, an editable value field,
 * increment and decrement buttons and a question-mark button. Every text change is parsed and
 * written to the data holder, and typing or stepping marks the value as no longer floating.
 * Subclasses supply the step, defaults, texts and optionally the format pattern, while quotes only
 * refresh which controls are enabled.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper;
import com.fenvetro.dxmobile.cosmos.alerts.events.QuestionMarkDialogEvent;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class ValueViewResolver implements com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview.ViewResolver {

	protected TextView descriptionView;
	protected EditText valueView;
	protected View questionMark;
	protected View incrementButton;
	protected View decrementButton;
	protected double step;
	protected AlertDataHolder dataHolder;
	protected final Context context;
	protected final UIEventListener eventListener;

	public ValueViewResolver(LinearLayout alertView, AlertDataHolder alertDataHolder, UIEventListener eventListener) {
		this.eventListener = eventListener;
		this.dataHolder = alertDataHolder;
		context = alertView.getContext();
		alertView.removeAllViews();
		LayoutInflater.from(alertView.getContext()).inflate(ResourceIds.alert_value, alertView, true);
		// The step must exist before the controls are configured, since their enabled state
		// depends on it. The value view is configured before the buttons because updateViewState
		// reads its text.
		initDefaultStep();
		configureDescriptionView(alertView);
		configureValueView(alertView);
		configureChangeValueControls(alertView);
		configureQuestionMarkView(alertView);
	}

	protected abstract void initDefaultStep();

	protected abstract void applyDefaults();

	protected abstract int getValueDescription();

	private void changeValue(final double amount) {
		// Adds the signed step to the parsed field value, so 1.5 with a step of 0.5 is formatted
		// from 2.0. It then clears floating so quote-driven updates stop overwriting the value.
		valueView.setText(formatValue(parseDoubleValue(valueView.getText()) + amount));
		dataHolder.updateFloating(false);
	}

	private final View.OnClickListener changeValueClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == ViewIds.value_increment_button) {
				changeValue(step);
			} else if (view.getId() == ViewIds.value_decrement_button) {
				changeValue(-step);
			}
		}
	};

	private void configureChangeValueControls(LinearLayout alertView) {
		incrementButton = alertView.findViewById(ViewIds.value_increment_button);
		decrementButton = alertView.findViewById(ViewIds.value_decrement_button);
		incrementButton.setOnClickListener(changeValueClickListener);
		decrementButton.setOnClickListener(changeValueClickListener);
		updateViewState();
	}

	private void configureValueView(LinearLayout alertView) {
		valueView = (EditText) alertView.findViewById(ViewIds.value_input);
		valueView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Setting the text from code also lands here, so both typed and programmatic
				// values reach the data holder.
				dataHolder.updateValue(parseDoubleValue(editable));
			}
		});
		valueView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// Any key clears floating, and returning false leaves the key to the field's
				// normal handling.
				dataHolder.updateFloating(false);
				return false;
			}
		});
	}

	private double parseDoubleValue(Editable editable) {
		try {
			// Empty or unparsable text, such as - or a lone dot, counts as 0.0, so the holder
			// always receives a number.
			return editable.toString().isEmpty() ? 0.0 :
					Double.parseDouble(editable.toString());
		} catch (Exception e) {
			return 0.0;
		}
	}

	private boolean valueChangeReady() {
		// Controls are usable only with a nonzero step and non-empty text.
		return step != 0 && !valueView.getText().toString().isEmpty();
	}

	protected void configureDescriptionView(LinearLayout alertView) {
		descriptionView = (TextView) alertView.findViewById(ViewIds.value_description);
		descriptionView.setText(getValueDescription());
	}

	protected void configureQuestionMarkView(final LinearLayout entryView) {
		questionMark = entryView.findViewById(ViewIds.value_question_mark);
		questionMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts a dialog event carrying the subclass's question-mark description id to the
				// event listener.
				eventListener.onEvent(new QuestionMarkDialogEvent(this)
						.setDescription(getQuestionMarkDescription()));
			}
		});
	}

	protected String formatValue(double value) {
		// Infinite results become 0 before formatting.
		if (!isValidValue(value)) {
			value = 0.0;
		}
		// English symbols with a dot separator keep the output parseable by Double.parseDouble
		// whatever the device locale.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		symbols.setDecimalSeparator('.');
		DecimalFormat format = new DecimalFormat(getFormatPattern(), symbols);
		return format.format(value);
	}

	private boolean isValidValue(double value) {
		return !(value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY);
	}

	protected String getFormatPattern() {
		return context.getString(StringIds.value_default_format_pattern);
	}

	@Override
	public void initDefaultView(AlertWrapper alertWrapper) {
		// With no stored value the subclass defaults are applied and the control state refreshed.
		// Otherwise the stored long-decimal value is converted and formatted.
		if (alertWrapper.isValueEmpty()) {
			applyDefaults();
			updateViewState();
		} else {
			valueView.setText(formatValue(LongDecimal.toDouble(alertWrapper.getValue())));
		}
	}

	@Override
	public void handleQuote(QuoteTO quoteTO) {
		updateViewState();
	}

	public abstract int getQuestionMarkDescription();

	protected void updateViewState() {
		incrementButton.setEnabled(valueChangeReady());
		decrementButton.setEnabled(valueChangeReady());
	}
}
