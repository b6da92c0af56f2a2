/*
 * Draws each stack in two passes. The first pass draws a full-width line for every item and notes
 * whether the stack holds buys, sells or both. The second pass draws the bubbles at the right edge
 * of the grid: one per item for an expanded or single-item stack, or one count bubble for a
 * collapsed stack. Because isChartCoordinates returns false, every x is a screen position from 0
 * to the grid width.
 */
package com.fenvetro.dxmarket.client.model.chart.portfolio;

import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;
import com.fenvetro.dxmarket.client.model.chart.HorizontalGridContext;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;
import com.fenvetro.mobtr.util.ArrayList;

/**
 * Draws each item as a line across the grid at its price and a bubble ending at the label
 * column, where the chart looks for touches: a stack shows one bubble with its item count (mixed
 * color when it holds buys and sells) until expanded, when each item gets its own bubble with
 * its description. Screen coordinates, so bubbles stay at the edge while the chart scrolls.
 */
public class DefaultPortfolioChartDrawer implements PortfolioChartDrawer {

    @Override
    public boolean isChartCoordinates() {
        return false;
    }

    @Override
    public void drawPortfolio(HorizontalGridContext priceContext, ArrayList stacks, PortfolioItemDescriptionBuilder descriptionBuilder) {
        ChartCanvasWrapper graphics = priceContext.getDrawer();
        ChartMetrics metrics = priceContext.getMetrics();
        int top = priceContext.getTopOffset();
        for (Object o : stacks) {
            PortfolioItemsStack stack = (PortfolioItemsStack) o;
            // These flags only color the count bubble of a collapsed stack: both set gives the mix
            // color.
            boolean buys = false;
            boolean sells = false;
            for (Object i : stack.getItems()) {
                DefaultPreparedPortfolioItem item = (DefaultPreparedPortfolioItem) i;
                buys |= item.getValue().isBuy();
                sells |= !item.getValue().isBuy();
                graphics.setColor(item.getValue().isBuy() ? metrics.getPortfolioDirectionUpColor() : metrics.getPortfolioDirectionDownColor());
                // getY() is the dragged row for a shifted item, so its line follows the drag.
                graphics.drawLine(0, top + item.getY(), priceContext.getGridWidth(), top + item.getY());
            }
            // A single item gets its own description bubble even when its stack is not expanded.
            if (stack.isExpanded() || stack.getItems().size() == 1) {
                for (Object i : stack.getItems()) {
                    DefaultPreparedPortfolioItem item = (DefaultPreparedPortfolioItem) i;
                    // In an expanded stack, unshifted items move to their spread-out rows while a
                    // dragged item stays at its dragged row. In a collapsed single-item stack, the
                    // item keeps its own row.
                    int y = item.isShifted() || !stack.isExpanded() ? item.getY() : item.getExpandedY();
                    drawBubble(priceContext, top + y, descriptionBuilder.build(item.getValue()),
                            item.getValue().isBuy() ? metrics.getPortfolioBubbleBackgroundUpColor() : metrics.getPortfolioBubbleBackgroundDownColor());
                }
            } else {
                // The count bubble sits midway between the stack's from and to. For example, from
                // 90 and to 130 put it at row 110.
                drawBubble(priceContext, top + (stack.getFrom() + stack.getTo()) / 2, String.valueOf(stack.getItems().size()),
                        buys && sells ? metrics.getPortfolioBubbleBackgroundMixColor()
                                : buys ? metrics.getPortfolioBubbleBackgroundUpColor() : metrics.getPortfolioBubbleBackgroundDownColor());
            }
        }
    }

    /**
     * The bubble's right edge is the grid's right edge, and its width is the text width plus a gap
     * on each side. For example, a grid width of 300, text width 40 and gap 4 give left = 300 - 40
     * - 8 = 252.
     */
    private void drawBubble(HorizontalGridContext priceContext, int y, String text, int background) {
        ChartCanvasWrapper graphics = priceContext.getDrawer();
        ChartMetrics metrics = priceContext.getMetrics();
        int gap = metrics.getPortfolioBubbleGapPixels();
        int right = priceContext.getGridWidth();
        int left = right - graphics.getStringWidth(text) - 2 * gap;
        int halfHeight = graphics.getStringHeight(text) / 2 + gap;
        graphics.setColor(metrics.getPortfolioBubbleShadowColor());
        // The shadow is drawn first, one pixel right and down, so the fill covers it everywhere
        // but along that offset.
        graphics.fillRoundedRect(left + 1, y - halfHeight + 1, right + 1, y + halfHeight + 1, gap);
        graphics.setColor(background);
        graphics.fillRoundedRect(left, y - halfHeight, right, y + halfHeight, gap);
        graphics.setColor(metrics.getPortfolioBubbleContourColor());
        graphics.drawRoundedRect(left, y - halfHeight, right, y + halfHeight, gap);
        graphics.setColor(metrics.getPortfolioFontColor());
        // The text starts one gap inside the left edge, and its y is shifted down by half the text
        // height from the bubble's middle.
        graphics.drawString(text, left + gap, y + graphics.getStringHeight(text) / 2);
    }
}
