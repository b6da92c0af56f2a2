/*
 * Turns the data source's items into stacks for the chart. Items whose price lies inside the
 * visible range are placed at their pixel row and sorted top to bottom. Each item then joins the
 * current stack, or starts a new one when it is at least itemSize rows below the previous item.
 */
package com.fenvetro.dxmarket.client.model.chart.portfolio;

import com.fenvetro.dxmarket.client.model.chart.DrawChartContext;
import com.fenvetro.dxmarket.client.model.chart.HorizontalGridContext;
import com.fenvetro.dxmarket.client.model.chart.ValueRange;
import com.fenvetro.mobtr.util.ArrayList;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the stacks it built from its data source until the chart asks again. Items priced off
 * the visible range are left out.
 */
public class DefaultPortfolioProvider implements PortfolioProvider {

    private final PortfolioDataSource dataSource;

    public DefaultPortfolioProvider(PortfolioDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public PortfolioDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public ArrayList<PortfolioItemsStack> prepareStacks(DrawChartContext context, HorizontalGridContext priceContext, int itemSize) {
        ArrayList<PortfolioItemsStack> stacks = new ArrayList<>();
        ValueRange range = priceContext.getRange();
        // A missing data source or an unscaled range gives an empty list rather than rows computed
        // from a bad scale.
        if (dataSource == null || !range.scaledProperly()) {
            return stacks;
        }
        List<DefaultPreparedPortfolioItem> placed = new java.util.ArrayList<>();
        for (PortfolioItem item : dataSource.getItems()) {
            // Both bounds are inclusive, so an item priced exactly at the range's minimum or
            // maximum is still shown.
            if (item.getPrice() >= range.getMin() && item.getPrice() <= range.getMax()) {
                placed.add(new DefaultPreparedPortfolioItem(item, range.getYbyPrice(item.getPrice(), priceContext.getGridHeight())));
            }
        }
        // Sorting by row makes each item's neighbour in the loop the nearest item above it, which
        // the grouping relies on.
        Collections.sort(placed, (a, b) -> Integer.compare(a.getY(), b.getY()));
        PortfolioItemsStack stack = null;
        int lastY = 0;
        for (DefaultPreparedPortfolioItem item : placed) {
            // The distance is measured to the previous item, not to the stack's start, so a chain
            // can grow. With itemSize 20, rows 100, 115 and 132 share one stack (gaps 15 and 17),
            // while 160 starts a new one (gap 28).
            if (stack == null || item.getY() - lastY >= itemSize) {
                stack = new PortfolioItemsStack(itemSize);
                stacks.add(stack);
            }
            stack.add(item);
            lastY = item.getY();
        }
        return stacks;
    }
}
