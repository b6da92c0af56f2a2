/*
 * Keeps an attached stop or limit order's value stored as a rate in the parent class, while
 * letting the user read and type it in pips, money or percent of required margin, as chosen by
 * protectionValueType. getDecimalValue turns the stored rate into the chosen unit.
 * setNewValueFromInput parses the typed text and turns it back into a rate through the matching
 * convert method before the parent stores it. Stepping also works in the chosen unit: the current
 * unit value is read, moved by a fixed step, converted back to a rate and returned as a signed
 * distance. Every conversion measures from getCurrentRate, and orderType together with the buy
 * flag decides which side of that rate is used.
 */
package com.fenvetro.dxmarket.client.model.order.base.value;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder;
import com.fenvetro.mobtr.api.LongDecimal;

public class ProtectionOrderEntryValue extends PriceOrderEntryValue  {

	public ProtectionOrderEntryValue(ParameterRuleChecker protectionValueRuleChecker,
			ParameterRuleChecker rateValueRuleChecker, OrderEntryValueListener listener,
			OrderEntryValueParamsResolver valueParamsResolver, OrderEditorModel model, int orderType) {
		super(protectionValueRuleChecker, rateValueRuleChecker, listener, valueParamsResolver);
		this.model = model;
		this.orderType = orderType;
	}


	private OrderProtectionValueType protectionValueType = OrderProtectionValueType.DEFAULT;
	private String currencyCode;
	private OrderEditorModel model;
	private static final int PIPS_INCREMENT = 1;
	private static final int PERCENT_INCREMENT = 1;
	private static final int MONEY_INCREMENT = 10;
	private static final int EUR_USD_GBP_INCREMENT = 5;
	private int orderType;
	private static final String USD = "USD";
	private static final String EUR = "EUR";
	private static final String GBP = "GBP";


	/**
	 * Moves the current rate by pips times pip size. ATTACHED_STOP or ATTACHED_LIMIT together with the side picks
	 * the direction. Example: current 1.2000, pip size 0.0001, 15 pips gives 1.1985 or 1.2015.
	 */
	private long convertPipsToRate(long pips) {
		double pipValue = LongDecimal.toDouble(pips);
		if ((orderType == AbstractOrder.ATTACHED_STOP && model.getOrderData().isBuy())
				|| (orderType == AbstractOrder.ATTACHED_LIMIT && !model.getOrderData().isBuy()))
			return LongDecimal.compose(getCurrentRate() - pipValue * getPipSize());
		else if ((orderType == AbstractOrder.ATTACHED_STOP && !model.getOrderData().isBuy())
				|| (orderType == AbstractOrder.ATTACHED_LIMIT && model.getOrderData().isBuy()))
			return LongDecimal.compose(getCurrentRate() + pipValue * getPipSize());
		return pips;
	}

	/**
	 * Inverse of getMoney: the rate distance is money times the SB value divided by quantity times
	 * convert rate. Example: 50 money, quantity 10000, convert rate 1 and a non-SB instrument give
	 * 0.005, so a current rate of 1.2000 becomes 1.1950 or 1.2050. Order types other than
	 * ATTACHED_STOP and ATTACHED_LIMIT return the input unchanged.
	 */
	private long convertMoneyToRate(long money) {
		double moneyValue = LongDecimal.toDouble(money);
		if ((orderType == AbstractOrder.ATTACHED_STOP && model.getOrderData().isBuy())
				|| (orderType == AbstractOrder.ATTACHED_LIMIT && !model.getOrderData().isBuy()))
			return LongDecimal.compose(getCurrentRate() - moneyValue * getSBValue() / (getQuantity() * getConvertRate()));
		else if ((orderType == AbstractOrder.ATTACHED_STOP && !model.getOrderData().isBuy())
				|| (orderType == AbstractOrder.ATTACHED_LIMIT && model.getOrderData().isBuy()))
			return LongDecimal.compose(getCurrentRate() + moneyValue * getSBValue() / (getQuantity() * getConvertRate()));
		return money;
	}

	/**
	 * Percent is first taken as a share of required margin to get money, then turned into a
	 * distance as in convertMoneyToRate. Example: 10 percent of a 500 margin is 50, and with
	 * quantity 10000 and convert rate 1 the rate moves by 0.005.
	 */
	private long convertPercentToRate(long percent) {
		double percentValue = LongDecimal.toDouble(percent);
		if ((orderType == AbstractOrder.ATTACHED_STOP && model.getOrderData().isBuy())
				|| (orderType == AbstractOrder.ATTACHED_LIMIT && !model.getOrderData().isBuy()))
			return LongDecimal.compose(getCurrentRate() - (percentValue / 100.0) * getRequiredMargin()
					/ (getQuantity() * getConvertRate()) * getSBValue());
		else if ((orderType == AbstractOrder.ATTACHED_STOP && !model.getOrderData().isBuy())
				|| (orderType == AbstractOrder.ATTACHED_LIMIT && model.getOrderData().isBuy()))
			return LongDecimal.compose(getCurrentRate() + (percentValue / 100.0) * getRequiredMargin()
					/ (getQuantity() * getConvertRate()) * getSBValue());
		return percent;
	}

	/**
	 * Falls back to 1.0 when the model has no convert rate or it converts to zero, so this factor
	 * never zeroes the divisor in the money and percent conversions.
	 */
	public double getConvertRate() {
		if (model.getConvertRate() != 0) {
			double convertRate = LongDecimal.toDouble(model.getConvertRate());
			if (convertRate != 0)
				return convertRate;
		}
		return 1.0;
	}

	/**
	 * Returns the raw stored rate, without the unit conversion done by the override below.
	 */
	public long getDecimalRateValue() {
		return super.getDecimalValue();
	}

	@Override
	public long getDecimalValue() {
		// PIPS is composed with getPipsPrecision decimals, MONEY and PERCENT with two decimals,
		// and DEFAULT returns the stored rate as it is.
		switch (protectionValueType) {
		case PIPS:
			return LongDecimal.compose(getPips(), getPipsPrecision(), getPipsPrecision());
		case MONEY:
			return LongDecimal.compose(getMoney(), 2, 2);
		case PERCENT:
			return LongDecimal.compose(getPercent(), 2, 2);
		default:
			return super.getDecimalValue();
		}
	}

	/**
	 * Money at stake between the stored rate and the current rate is the distance times quantity
	 * times convert rate, divided by the SB value. Example: 1.2050 against 1.2000 with quantity
	 * 10000 and convert rate 1 gives 50. An unset rate of zero shows as zero instead of a
	 * distance.
	 */
	private double getMoney() {
		double rate = LongDecimal.toDouble(super.getDecimalValue());
		if (rate == 0)
			return rate;
		return Math.abs(rate - getCurrentRate()) * getQuantity() * getConvertRate() / getSBValue();
	}

	private double getPercent() {
		return getMoney() / getRequiredMargin() * 100.0;
	}

	/**
	 * When a position is being modified, its price is the reference. Otherwise the order's own
	 * price is used, falling back to the model's current price when that price is NaN or infinite.
	 */
	public double getCurrentRate() {
		long currentRate;
		if (model.isPositionModify())
			currentRate = model.getPosition().getPrice();
		else {
			currentRate = getOrderData().getPriceValue().getDecimalValue();
			if (LongDecimal.isNaN(currentRate) || LongDecimal.isInfinite(currentRate))
				currentRate = model.getCurrentPrice();
		}
		return LongDecimal.toDouble(currentRate);
	}

	public double getRequiredMargin() {
		return LongDecimal.toDouble(getOrderData().getMarginAccCcyValue());
	}

	private PriceOrder getOrderData() {
		return (PriceOrder) model.getOrderData();
	}

	/**
	 * model.getPipSize() is a decimal exponent, so 4 gives 0.0001.
	 */
	public double getPipSize() {
		return 1 / Math.pow(10, model.getPipSize());
	}

	/**
	 * Quantity in units is the order quantity in lots times the instrument lot size, so 2 lots of
	 * 1000 give 2000.
	 */
	public double getQuantity() {
		return LongDecimal.toDouble(getOrderData().getDecimalQuantity())
				* LongDecimal.toDouble(model.getInstrument().getLotSize());
	}

	/**
	 * For SB instruments money counts per pip instead of per price unit, so getMoney divides by
	 * the pip size and the money conversion multiplies by it.
	 */
	private double getSBValue() {
		return model.isSBInstrument() ? getPipSize() : 1.0;
	}

	public OrderProtectionValueType getProtectionValueType() {
		return protectionValueType;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Distance from the current rate counted in pips: 1.1985 against 1.2000 at pip size 0.0001
	 * gives 15. An unset rate of zero gives zero.
	 */
	private double getPips() {
		double rate = LongDecimal.toDouble(super.getDecimalValue());
		if (rate == 0)
			return rate;
		return Math.abs(rate - getCurrentRate()) / getPipSize();
	}

	@Override
	protected double getOrderIncrement(double rate, boolean increment) {
		switch (protectionValueType) {
		case PIPS:
			return getOrderIncrementInPips(rate, increment);
		case MONEY:
			return getOrderIncrementInMoney(rate, increment);
		case PERCENT:
			return getOrderIncrementInPercent(rate, increment);
		default:
			return super.getOrderIncrement(rate, increment);
		}
	}

	/**
	 * Steps by one percent. When the step would go below zero, the given rate is returned as it is
	 * instead of a computed distance.
	 */
	private double getOrderIncrementInPercent(double rate, boolean increment) {
		double percent = getPercent();
		double percentDelta;
		if (increment)
			percentDelta = percent + PERCENT_INCREMENT;
		else
			percentDelta = percent - PERCENT_INCREMENT;

		if (percentDelta < 0)
			return rate;
		return getCalculatedIncrement(rate,
				LongDecimal.toDouble(convertPercentToRate(LongDecimal.compose(percentDelta))));
	}

	/**
	 * Decimals used for pips are the gap between the pip exponent and this value's precision, so
	 * exponent 4 with precision 5 gives 1.
	 */
	private int getPipsPrecision() {
		return Math.abs(model.getPipSize() - precision);
	}

	/**
	 * Same scheme as the percent step, moving by one pip and converting the new pip count back
	 * through convertPipsToRate.
	 */
	private double getOrderIncrementInPips(double rate, boolean increment) {
		double pips = getPips();
		double pipsDelta;
		if (increment)
			pipsDelta = pips + PIPS_INCREMENT;
		else
			pipsDelta = pips - PIPS_INCREMENT;

		if (pipsDelta < 0)
			return rate;
		return getCalculatedIncrement(rate,
				LongDecimal.toDouble(convertPipsToRate(LongDecimal.compose(pipsDelta))));
	}

	private double getOrderIncrementInMoney(double rate, boolean increment) {
		double moneyDelta;
		// A zero quantity returns no step, since convertMoneyToRate divides by quantity.
		if (getQuantity() == 0)
			return 0.0;
		int moneyIncrement;
		// currencyCode must be set through setCurrencyCode before stepping in money. USD, EUR and
		// GBP, in any letter case, step by 5; every other currency steps by 10.
		if (currencyCode.equalsIgnoreCase(USD) || currencyCode.equalsIgnoreCase(EUR)
				|| currencyCode.equalsIgnoreCase(GBP))
			moneyIncrement = EUR_USD_GBP_INCREMENT;
		else
			moneyIncrement = MONEY_INCREMENT;
		if (increment)
			moneyDelta = getMoney() + moneyIncrement;
		else
			moneyDelta = getMoney() - moneyIncrement;

		if (moneyDelta < 0)
			return rate;
		return getCalculatedIncrement(rate,
				LongDecimal.toDouble(convertMoneyToRate(LongDecimal.compose(moneyDelta))));
	}

	/**
	 * Distance between the stepped rate and the given rate. The sign comes from the side, and is
	 * reversed for ATTACHED_STOP.
	 */
	private double getCalculatedIncrement(double rate, double calculated) {
		double increment = Math.abs(calculated - rate);
		if (orderType == AbstractOrder.ATTACHED_STOP)
			return model.getOrderData().isBuy() ? -increment : increment;
		return model.getOrderData().isBuy() ? increment : -increment;
	}

	@Override
	public boolean setNewValueFromInput(int keyCode, String value, String pattern) {
		// The text is parsed at this value's precision, converted from the chosen unit to a rate
		// and passed to the parent as an already validated result.
		long decimalValue = formatValue(value, pattern, precision);

		ValueValidationResult result = new ValueValidationResult();
		result.validated = true;
		result.value = getConvertedValue(decimalValue);
		return super.setNewValueFromInput(keyCode, value, pattern, result);
	}

	private long formatValue(String value, String pattern, int precision) {
		long decimalValue;
		// Null, blank, pattern-mismatched and unparseable text all fall back to the raw long 1.
		if (value == null || value.trim().isEmpty() || !value.trim().matches(pattern))
			decimalValue = 1L;
		else {
			try {
				decimalValue = LongDecimal.compose(Double.parseDouble(value), precision, precision);
			} catch (NumberFormatException e) {
				decimalValue = 1L;
			}
		}

		return decimalValue;
	}

	private long getConvertedValue(long value) {
		long converted = value;
		// DEFAULT has no case here, so its value is already a rate and passes through unchanged.
		switch (protectionValueType) {
		case PIPS:
			converted = convertPipsToRate(value);
			break;
		case MONEY:
			converted = convertMoneyToRate(value);
			break;
		case PERCENT:
			converted = convertPercentToRate(value);
			break;
		}
		// A conversion that comes out NaN or infinite is replaced by the raw long 1, the same
		// fallback used for unreadable input.
		if (LongDecimal.isInfinite(converted) || LongDecimal.isNaN(converted))
			return 1L;
		return converted;
	}

	public void setProtectionValueType(OrderProtectionValueType protectionValueType) {
		this.protectionValueType = protectionValueType;
	}
}
