package com.fenvetro.dxmarket.client.model.position;

/**
 * The words position confirmations are built from.
 */
public interface PositionsStringBuilderHelper {

    String getLong();

    String getShort();

    /**
     * The note that closing now loses the insured amount, with that amount filled in.
     */
    String getInsuranceClosePositionMessage(String formattedMinPrice);
}
