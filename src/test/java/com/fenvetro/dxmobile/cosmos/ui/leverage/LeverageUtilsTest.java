/*
 * Checks how LeverageUtils picks the highest leverage from a server's list, each item built with a
 * ratio and a matching "1:ratio" value.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage;

import static org.junit.Assert.assertEquals;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.mobtr.api.ListTO;

import org.junit.Test;

public class LeverageUtilsTest {

    private static LeverageItemTO item(long ratio) {
        LeverageItemTO item = new LeverageItemTO();
        item.setRatio(ratio);
        item.setValue("1:" + ratio);
        return item;
    }

    @Test
    public void theHighestRatioOfTheServersListIsTheMaximum() {
        ListTO<LeverageItemTO> leverages = new ListTO<>();
        leverages.add(item(30));
        leverages.add(item(200));
        leverages.add(item(50));

        // The list is out of order (30, 200, 50), so the maximum is found by ratio, not by
        // position; an empty list gives a ratio of 0.
        assertEquals("200", LeverageUtils.getMaxLeverageRatio(leverages));
        assertEquals("1:200", LeverageUtils.getMaxLeverageValue(leverages));
        assertEquals(0, LeverageUtils.getMaxRatio(ListTO.EMPTY));
    }
}
