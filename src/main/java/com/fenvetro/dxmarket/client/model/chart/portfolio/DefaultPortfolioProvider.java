package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * Keeps the stacks it built from its data source until the chart asks again.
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
}
