/*
 * Builds the confirmation text for closing a position. getConfirmationString casts the item to
 * PositionTO and branches on CosmosUtils.isSBInstrument. SB instruments get a localized template
 * with a bundled fallback. Others get "Long/Short quantity name @ price", which may be followed by
 * an insurance line. A quantity of zero or more counts as long. The shown amount is the absolute
 * quantity times the lot size, at the position's quantity precision. getFormattedPrice is public
 * so that a subclass can change how the insurance amount is written, as
 * PositionCloseConfirmationDialog does.
 */
package com.fenvetro.dxmobile.cosmos.ui.position;

import com.fenvetro.dxmarket.api.position.PositionInsuranceTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.localization.LocalizationService;
import com.fenvetro.dxmarket.client.model.position.PositionsStringBuilderHelper;
import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.QuantityFormatter;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;

public class ClosePositionStringBuilder extends ConfirmationStringBuilder {
    /**
     * Supplies the bundled fallback strings, the localization service and the account currency for
     * the SB branch.
     */
    private CosmosApplication cosmosApplication;

    public ClosePositionStringBuilder(Object builderHelper, CosmosApplication application) {
        super(builderHelper);
        cosmosApplication = application;
    }

    private CharSequence getConfirmationStringFXInstrument(PositionTO pos, CharSequenceBuilder sb) {
        PositionsStringBuilderHelper ph = (PositionsStringBuilderHelper) getBuilderHelper();

        String shortName = ph.getShort();
        String longName = ph.getLong();

        long qty = pos.getQuantity();
        double lotSize = LongDecimal.toDouble(pos.getInstrument().getLotSize());
        int pqPrecision = pos.getQuantityPrecision();
        // For example, a position of -3 lots with lot size 100 gives the short label and a
        // quantity of 300.
        sb.append(LongDecimal.sign(qty) >= 0 ? longName : shortName)
                .append(" ")
                .append(QuantityFormatter.formatQuantity(
                    PriceUtils.formatNumberToString(
                        LongDecimal.toDouble(LongDecimal.abs(qty)) * lotSize,
                        pqPrecision
                    )
                ))
                .append(" ")
                .append(TextUtils.getInstrumentDisplayName(pos.getInstrument()))
                .append(" @ ")
                .append(LongDecimal.toString(pos.getPrice()));

        // The insurance line is joined with "<br>", so the caller must render the result as HTML.
        writeInsurance(pos, ph, sb);

        return sb.toCharSequence();
    }

    private CharSequence getConfirmationStringSBInstrument(PositionTO pos) {
        long qty = pos.getQuantity();
        double lotSize = LongDecimal.toDouble(pos.getInstrument().getLotSize());
        int pqPrecision = pos.getQuantityPrecision();
        // Key and fallback are both picked by isPositionBuy, so they always agree on the side.
        String key = isPositionBuy(pos)
                ? "mobile_sb_position_confirmation_buy"
                : "mobile_sb_position_confirmation_sell";
        String localTitleValue = isPositionBuy(pos)
                ? cosmosApplication.getString(StringIds.positionConfirmationBuy)
                : cosmosApplication.getString(StringIds.positionConfirmationSell);
        LocalizationService localizationService = cosmosApplication.getLocalizationService();
        String strQty = QuantityFormatter.formatQuantity(
                PriceUtils.formatNumberToString(
                        LongDecimal.toDouble(LongDecimal.abs(qty)) * lotSize,
                pqPrecision));
        // Slot 3 recomputes the same quantity string as strQty; the slot order is what the
        // templates rely on.
        return localizationService.getFormattedTextWithDefaultForKey(
                key,
                new String[]{
                        strQty,
                        TextUtils.getInstrumentDisplayName(pos.getInstrument()),
                        LongDecimal.toString(pos.getPrice()),
                        QuantityFormatter.formatQuantity(
                                PriceUtils.formatNumberToString(
                                        LongDecimal.toDouble(LongDecimal.abs(qty))
                                                * lotSize,
                                pqPrecision)),
                        cosmosApplication.getAccount().getCurrencyCode(),
                        CosmosUtils.getPipSize(pos.getInstrument())},
                localTitleValue
        );
    }

    private boolean isPositionBuy(PositionTO pos) {
        // A quantity of zero counts as a buy.
        return LongDecimal.sign(pos.getQuantity()) >= 0;
    }

    /**
     * Writes the message only when all three tests hold: the insurance is not the EMPTY instance
     * (compared by reference), time to expiration is positive, and getFpl() is below zero.
     */
    private void writeInsurance(PositionTO pos, PositionsStringBuilderHelper ph, CharSequenceBuilder sb) {
        if (pos.getInsurance() != PositionInsuranceTO.EMPTY) {
            if (pos.getInsurance().getTimeToExpiration() > 0) {
                if (LongDecimal.toDouble(pos.getFpl()) < 0) {
                    String message = ph.getInsuranceClosePositionMessage(
                            getFormattedPrice(pos.getFpl()));

                    sb.append("<br>").append(message);
                }
            }
        }
    }

    /**
     * Drops the sign, since writeInsurance calls it only for negative values: a value of -12.5
     * becomes "12.5" through String.valueOf(double).
     */
    public String getFormattedPrice(long fpl) {
        return String.valueOf(
                LongDecimal.toDouble(LongDecimal.abs(fpl))
        );
    }

    @Override
    public CharSequence getConfirmationString(Object item, CharSequenceBuilder sb) {
        PositionTO pos = (PositionTO) item;
        return CosmosUtils.isSBInstrument(pos.getInstrument())
                ? getConfirmationStringSBInstrument(pos)
                : getConfirmationStringFXInstrument(pos, sb);
    }
}
