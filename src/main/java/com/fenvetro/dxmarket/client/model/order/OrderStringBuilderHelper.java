/*
 * Declares only getters, one for each fixed phrase such as buy, sell, lot or points, plus one that
 * turns an integer order type into its text; implementers supply all the texts.
 */
package com.fenvetro.dxmarket.client.model.order;

/**
 * The words order descriptions and confirmations are built from.
 */
public interface OrderStringBuilderHelper {

    String getOcoPairString();

    String getContingentOrdersString();

    String getContingentOrderString();

    String getParentString();

    String getWithProtectionString();

    String getPointsString();

    String getLotString();

    String getBuyCapital();

    String getSellCapital();

    String getAndString();

    String getOrderTypeString(int orderType);
}
