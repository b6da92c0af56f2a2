/*
 * Builds the text that confirms closing a position: the helper's long or short word, the absolute
 * size in units, the instrument display name and the position price. An insurance note follows on
 * a new line only when the position has non-empty insurance with time left and a negative floating
 * P/L.
 */
package com.fenvetro.dxmarket.client.model.position;

import com.fenvetro.dxmarket.api.position.PositionInsuranceTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.QuantityFormatter;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.LongDecimal;

public class ClosePositionStringBuilder extends ConfirmationStringBuilder {

	public ClosePositionStringBuilder(Object resource) {
		super(resource);
	}

	@Override
	public CharSequence getConfirmationString(Object object, CharSequenceBuilder result) {
        PositionsStringBuilderHelper helper = (PositionsStringBuilderHelper) getBuilderHelper();
        PositionTO position = (PositionTO) object;
        String shortString = helper.getShort();
        String longString = helper.getLong();

        long quantity = position.getQuantity();
        long lotSize = (long) LongDecimal.toDouble(position.getInstrument().getLotSize());
        int quantityPrecision = position.getQuantityPrecision();

        // Zero or positive quantity counts as long and negative as short. The size is the absolute
        // lot count times the lot size, so -2 lots of 1000 read as short 2000.
        result.append(LongDecimal.sign(quantity) >= 0 ? longString : shortString)
                .append(" ")
                .append(QuantityFormatter.formatQuantity(PriceUtils.formatNumberToString(
                        LongDecimal.toDouble(LongDecimal.abs(quantity)) * lotSize, quantityPrecision)))
                .append(" ")
                .append(TextUtils.getInstrumentDisplayName(position.getInstrument()))
                .append(" @ ")
                .append(LongDecimal.toString(position.getPrice()));
		writeInsurance(position, helper, result);
        return result.toCharSequence();
    }

	private void writeInsurance(PositionTO position, PositionsStringBuilderHelper helper, CharSequenceBuilder result) {
		if (position.getInsurance() == PositionInsuranceTO.EMPTY) {
			return;
		}
		if (position.getInsurance().getTimeToExpiration() <= 0) {
			return;
		}
		// The negated comparison also skips the note when the floating P/L is NaN.
		if (!(LongDecimal.toDouble(position.getFpl()) < 0)) {
			return;
		}
		String insuranceMessage = helper.getInsuranceClosePositionMessage(getFormattedPrice(position.getFpl()));
		result.append("<br>").append(insuranceMessage);
	}

	/**
	 * The absolute value is shown, so a loss of -12.5 prints as 12.5.
	 */
	public String getFormattedPrice(long pl) {
		return String.valueOf(LongDecimal.toDouble(LongDecimal.abs(pl)));
	}
}
