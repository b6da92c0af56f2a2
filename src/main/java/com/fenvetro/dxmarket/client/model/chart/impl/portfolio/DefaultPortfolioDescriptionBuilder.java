package com.fenvetro.dxmarket.client.model.chart.impl.portfolio;

import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItemDescriptionBuilder;

/**
 * The portfolio item texts of vendors without their own.
 */
public class DefaultPortfolioDescriptionBuilder implements PortfolioItemDescriptionBuilder {
}
