/*
 * Keeps one symbol and the latest order and position lists, and getItems filters them again on
 * each call. A setSymbol or update therefore shows on the next call with nothing to rebuild. The
 * empty symbol and ListTO.EMPTY defaults let getItems run before the first update.
 */
package com.fenvetro.dxmarket.client.model.chart.impl.portfolio;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioFilter;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItem;
import com.fenvetro.mobtr.api.ListTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders and positions of one symbol, as the filter lets them through, out of the user's
 * portfolio last given to update.
 */
public class SymbolPortfolioDataSource implements PortfolioDataSource {

    private final PortfolioFilter filter;
    private String symbol = "";
    private ListTO orders = ListTO.EMPTY;
    private ListTO positions = ListTO.EMPTY;

    public SymbolPortfolioDataSource(PortfolioFilter filter) {
        this.filter = filter;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The user's current OrderTOs and PositionTOs, of every symbol.
     */
    public void update(ListTO orders, ListTO positions) {
        this.orders = orders;
        this.positions = positions;
    }

    @Override
    public List<PortfolioItem> getItems() {
        List<PortfolioItem> items = new ArrayList<>();
        // Positions are added before orders, and each keeps its list's order. Every call returns a
        // new list.
        for (int i = 0; i < positions.size(); i++) {
            // The casts expect the position list to hold only PositionTOs and the order list only
            // OrderTOs.
            PositionTO position = (PositionTO) positions.get(i);
            if (filter.accept(position, symbol)) {
                items.add(PortfolioItem.of(position));
            }
        }
        for (int i = 0; i < orders.size(); i++) {
            OrderTO order = (OrderTO) orders.get(i);
            if (filter.accept(order, symbol)) {
                items.add(PortfolioItem.of(order));
            }
        }
        return items;
    }
}
