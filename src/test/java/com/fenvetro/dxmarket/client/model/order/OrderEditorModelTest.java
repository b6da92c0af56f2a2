/*
 * Drives OrderEditorModel through an OrderEditorLO with no server: the test answers each request
 * itself by building an OrderEditorResponse and applying it as a diff. A proxy listener records
 * the name of each listener method called. The first answer sets the entry price. After that, the
 * user sets a quantity and a stop-loss in pips, and the model rebuilds its request. Only a valid
 * answer to that new request makes the order valid.
 */
package com.fenvetro.dxmarket.client.model.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.editor.OrderEditorRequest;
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse;
import com.fenvetro.dxmarket.api.editor.OrderValidationDetailsTO;
import com.fenvetro.dxmarket.api.editor.OrderValidationResultTO;
import com.fenvetro.dxmarket.client.model.lo.OrderEditorLO;
import com.fenvetro.dxmarket.client.model.order.base.BaseOrderFactory;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener;
import com.fenvetro.dxmarket.client.model.order.base.value.OrderProtectionValueType;
import com.fenvetro.dxmarket.client.model.order.base.value.ProtectionOrderEntryValue;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OrderEditorModelTest {

    /**
     * A buy of EURUSD at 1.2010 (ask) with a stop-loss typed as 15 pips: the stop-loss goes to the
     * server as the rate 1.1995 on a sell of the same size, and the server's answer to that order
     * makes it valid.
     */
    @Test
    public void stopLossInPipsGoesToTheServerAsARate() {
        OrderEditorLO lo = OrderEditorLO.getInstance(new LiveObjectRegistry());
        OrderEditorModel model = new OrderEditorModelHelper(new BaseOrderFactory(), null).newModelForOrderIssue("EURUSD", true);
        ProtectedOrder order = (ProtectedOrder) model.getOrderData();
        // The order is switched to the server-based strategy before the live object is attached.
        // The request sent later is then expected to carry the stop-loss.
        order.assignIntegrationStrategy(ProtectedOrder.SERVER_BASED);
        List<String> calls = new ArrayList<>();
        model.setOrderEditorListener((OrderEditorListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OrderEditorListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        model.setLiveObject(lo);

        // The first answer goes to the request the model placed on the live object when it was
        // attached. With a buy entering at the ask, the price then reads 1.20100.
        answer(lo, (OrderEditorRequest) lo.getRequest(), false);
        assertEquals("firstUpdate", calls.get(0));
        assertEquals("1.20100", order.getPriceString());

        order.setQuantity("2");
        order.setStopLossEnabled(true);
        ProtectionOrderEntryValue stopLoss = (ProtectionOrderEntryValue) order.getStopLossOrder().getPrice();
        stopLoss.setProtectionValueType(OrderProtectionValueType.PIPS);
        // The pattern \d+ accepts digits only, so "15" passes as a whole number of pips.
        assertTrue(stopLoss.setNewValueFromInput(0, "15", "\\d+"));
        assertEquals(15, LongDecimal.toDouble(stopLoss.getDecimalValue()), 1e-9);

        model.updateValidationRequest();
        OrderEditorRequest sent = (OrderEditorRequest) lo.getRequest();
        // With a pip count of 4, 15 pips is 0.0015 below the 1.2010 entry, which gives 1.1995. The
        // stop-loss closes the buy, so its size is -2 for a quantity of 2.
        assertEquals(1.1995, LongDecimal.toDouble(sent.getOrder().getStopLoss().getPrice()), 1e-9);
        assertEquals(-2, LongDecimal.toDouble(sent.getOrder().getStopLoss().getSize()), 1e-9);
        // The rebuilt request leaves the order invalid until an answer to that request arrives.
        assertFalse(model.isOrderDataValid());

        answer(lo, sent, true);
        assertTrue(model.isOrderDataValid());
        assertTrue(calls.contains("validityStateChanged"));
    }

    /** The server's answer to the request: EURUSD quoted 1.2008/1.2010, buys enter at the ask. */
    private static void answer(OrderEditorLO lo, OrderEditorRequest request, boolean valid) {
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol("EURUSD");
        instrument.setPipCount(4);
        instrument.setTradingOpened(true);
        QuoteTO quote = new QuoteTO();
        quote.setInstrument(instrument);
        quote.setBid(LongDecimal.parse("1.2008"));
        quote.setAsk(LongDecimal.parse("1.2010"));
        OrderValidationResultTO result = new OrderValidationResultTO();
        result.setValid(valid);
        result.setEntryPrice(quote.getAsk());
        OrderValidationDetailsTO details = new OrderValidationDetailsTO();
        details.setQuote(quote);
        details.setMinIncrement(LongDecimal.parse("0.01"));
        details.setAmountPrecision(2);
        details.setValidationResult(result);
        OrderEditorResponse response = new OrderEditorResponse();
        response.setRequest(request);
        response.setValidationDetails(details);
        UpdateResponse previous = (UpdateResponse) lo.getCurrent();
        // The first answer has nothing to diff against, which the EMPTY sentinel detects. Later
        // answers are diffs from the current value.
        lo.applyUpdate((UpdateResponse) (previous == OrderEditorResponse.EMPTY ? response.diffEmpty() : response.diff(previous)));
    }
}
