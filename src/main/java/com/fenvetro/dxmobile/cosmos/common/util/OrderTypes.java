/*
 * Holds the three order-type answers as a read-only map from answer to label localization key,
 * with a list of the answers in the same put order for showing them as options.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.OrderTypesEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers to the order-type question of the sign-up quiz, titled by localization key.
 */
public final class OrderTypes {

    public static final Map<OrderTypesEnum, String> ORDER_TYPES;
    public static final List<OrderTypesEnum> ORDER_TYPES_LIST;

    static {
        Map<OrderTypesEnum, String> values = new LinkedHashMap<>();
        values.put(OrderTypesEnum.MARKET, "reg_quiz_order_market");
        values.put(OrderTypesEnum.LIMIT, "reg_quiz_order_limit");
        values.put(OrderTypesEnum.STOP, "reg_quiz_order_stop");
        // Wrapping makes any put or remove on this field throw UnsupportedOperationException. The
        // local map is not kept anywhere, so the contents cannot change after initialization.
        ORDER_TYPES = Collections.unmodifiableMap(values);
        ORDER_TYPES_LIST = Collections.unmodifiableList(new ArrayList<>(ORDER_TYPES.keySet()));
    }

    private OrderTypes() {
    }
}
