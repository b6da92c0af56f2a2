/*
 * Maps order concepts to display strings from the context's resources for code that builds textual
 * order descriptions. Most getters return one fixed resource. getOrderTypeString turns a numeric
 * order type code into its label, and any code it does not list falls back to the market label.
 * Subclasses can reach the context through getContext to add further strings.
 */
package com.fenvetro.dxmarket.client.ui.order;

import android.content.Context;

import com.fenvetro.dxmarket.client.model.order.OrderStringBuilderHelper;

import app.resources.StringIds;

public class OrderStringHelperBase implements OrderStringBuilderHelper {
    /**
     * Set once in the constructor and used by every getter; each call resolves its string afresh,
     * so nothing is cached.
     */
    private Context context;

    public OrderStringHelperBase(Context context) {
        this.context = context;
    }

    @Override
    public String getOcoPairString() {
        return context.getResources().getString(StringIds.order_oco_pair);
    }

    @Override
    public String getContingentOrdersString() {
        return context.getResources().getString(StringIds.order_contingent_orders);
    }

    @Override
    public String getContingentOrderString() {
        return context.getResources().getString(StringIds.order_contingent_order);
    }

    @Override
    public String getParentString() {
        return context.getResources().getString(StringIds.order_parent);
    }

    @Override
    public String getWithProtectionString() {
        return context.getString(StringIds.order_with_protection);
    }

    @Override
    public String getPointsString() {
        return context.getString(StringIds.order_points);
    }

    @Override
    public String getLotString() {
        return context.getResources().getString(StringIds.order_lot);
    }

    @Override
    public String getBuyCapital() {
        return context.getResources().getString(StringIds.order_buy_capital);
    }

    @Override
    public String getSellCapital() {
        return context.getResources().getString(StringIds.order_sell_capital);
    }

    @Override
    public String getAndString() {
        return context.getString(StringIds.order_and);
    }

    @Override
    public String getOrderTypeString(int orderType) {
        // Codes 2, 3 and 4 share the nested label, and the cases are not in numeric order, so
        // check the whole switch before adding a code. For example, 6 yields the trailing stop
        // label and 10 the cancel label, while 0, 11 or a negative code reach the default and
        // yield the market label.
        switch (orderType) {
            case 1:
                return context.getResources().getString(StringIds.order_type_limit);
            case 2:
            case 3:
            case 4:
                return context.getResources().getString(StringIds.order_type_nested);
            case 5:
                return context.getResources().getString(StringIds.order_type_oco);
            case 7:
                return context.getResources().getString(StringIds.order_type_oto);
            case 9:
                return context.getResources().getString(StringIds.order_type_otoco);
            case 8:
                return context.getResources().getString(StringIds.order_type_stop);
            case 6:
                return context.getResources().getString(StringIds.order_type_trailing_stop);
            case 10:
                return context.getString(StringIds.order_type_cancel);
            default:
                return context.getString(StringIds.order_type_market);
        }
    }

    protected Context getContext() {
        return context;
    }
}
