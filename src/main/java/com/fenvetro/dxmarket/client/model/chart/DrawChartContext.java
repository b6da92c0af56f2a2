package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What one frame of a chart draws: the data, the visible bars [firstIndex, lastIndex) and the
 * value ranges of the price, volume and separate study areas computed over them.
 */
public class DrawChartContext {

    private final ChartDataSource source;
    private PortfolioDataSource portfolioDataSource;
    private boolean respectCurrentZoom = true;
    private boolean respectIndicators = true;
    private int firstIndex;
    private int lastIndex;
    private final ValueRange priceRange = new ValueRange();
    private final ValueRange volumeRange = new ValueRange();
    private final List<ValueRange> studyRanges = new ArrayList<>();

    public DrawChartContext(ChartDataSource source) {
        this.source = source;
    }

    public ChartDataSource getSource() {
        return source;
    }

    public PortfolioDataSource getPortfolioDataSource() {
        return portfolioDataSource;
    }

    public void setPortfolioDataSource(PortfolioDataSource portfolioDataSource) {
        this.portfolioDataSource = portfolioDataSource;
    }

    /**
     * With the current zoom respected the price range spans the visible bars only; without it
     * (zoom to fit) it also takes in the prices of the portfolio items. Returns true when the
     * setting changed, as the items' places then change.
     */
    public boolean setRespectCurrentZoom(boolean respectCurrentZoom) {
        boolean changed = this.respectCurrentZoom != respectCurrentZoom;
        this.respectCurrentZoom = respectCurrentZoom;
        return changed;
    }

    /**
     * Whether the studies count: overlaying ones widen the price range, separate ones get ranges.
     */
    public void setRespectIndicators(boolean respectIndicators) {
        this.respectIndicators = respectIndicators;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Sets the visible bars and computes the ranges over them.
     */
    public void setIndexRange(int firstIndex, int lastIndex) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        priceRange.reset();
        volumeRange.reset();
        studyRanges.clear();
        int size = source.size();
        for (int i = firstIndex; i < lastIndex; i++) {
            priceRange.include(source.getLow(i));
            priceRange.include(source.getHigh(i));
            priceRange.include(source.getClose(i));
        }
        // Volume bars grow from zero, so a chart whose volumes are all zero has no volume area.
        volumeRange.include(0);
        for (int i = firstIndex; i < lastIndex; i++) {
            volumeRange.include(source.getVolume(i));
        }
        if (respectIndicators) {
            for (int s = 0; s < source.getStudyCount(); s++) {
                ChartStudyData study = source.getStudyWithIndex(s);
                ValueRange range = study.isOverlaying() ? priceRange : new ValueRange();
                for (int i = firstIndex; i < lastIndex; i++) {
                    range.include(study.getValueAtBar(i, size));
                }
                if (!study.isOverlaying()) {
                    studyRanges.add(range);
                }
            }
        }
        if (!respectCurrentZoom && portfolioDataSource != null) {
            for (PortfolioItem item : portfolioDataSource.getItems()) {
                priceRange.include(item.getPrice());
            }
        }
    }

    public ValueRange getPriceRange() {
        return priceRange;
    }

    public ValueRange getVolumeRange() {
        return volumeRange;
    }

    /**
     * The number of separate study areas.
     */
    public int getStudyRangeCount() {
        return studyRanges.size();
    }

    /**
     * The range of the index-th separate (not overlaying) study.
     */
    public ValueRange getStudyRange(int index) {
        return studyRanges.get(index);
    }
}
