/*
 * Supplies drawing settings: ChartCore reads its axis, current-rate, volume and label values while
 * drawing, and ChartStudyData takes study colors from getPalette.
 */
package com.fenvetro.dxmarket.client.model.chart;

/**
 * Colors, sizes and texts the chart is drawn with. Colors are ARGB ints, sizes are pixels.
 */
public interface ChartMetrics {

    int getColorAreaFill();

    int getColorAxis();

    int getColorAxisFont();

    int getColorBackground();

    int getColorCurrentRateBackground();

    int getColorCurrentRateFont();

    int getColorFrame();

    int getColorGreen();

    int getColorLabelsBackground();

    int getColorLast();

    int getColorNeutral();

    int getColorNoChart();

    int getColorRed();

    int getColorVolumeBottom();

    int getColorVolumeHead();

    int getColorVolumeTop();

    String getCurrentRateDescription();

    /**
     * drawCurrentRate uses it twice: as the gap left of the grid's right edge and as the height
     * above the rate line where the description is written.
     */
    int getCurrentRateDescriptionOffset();

    int getCurrentRateLineWidth();

    int getCurrentRatePadding();

    int getCurrentRateValueOffset();

    int getDefaultCandleWidth();

    int getMaximumCandleWidth();

    int getMinimumCandleWidth();

    ChartPalette getPalette();

    int getPointRadius();

    int getPortfolioBubbleBackgroundDownColor();

    int getPortfolioBubbleBackgroundMixColor();

    int getPortfolioBubbleBackgroundUpColor();

    int getPortfolioBubbleContourColor();

    int getPortfolioBubbleGapPixels();

    int getPortfolioBubbleShadowColor();

    int getPortfolioDirectionDownColor();

    int getPortfolioDirectionUpColor();

    int getPortfolioFontColor();

    String getStringLoading();

    String getStringNoChart();

    /**
     * ChartCore's alignLabel reads 2 as centred, 16 as hanging below the line and 32 as standing
     * on it; any other value puts the text baseline on the grid line.
     */
    int getValueLabelsVerticalAlignment();
}
