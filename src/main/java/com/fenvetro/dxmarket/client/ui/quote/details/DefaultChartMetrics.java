/*
 * Reads chart colors, strings and pixel sizes from the Context's resources once, in the
 * constructor, and stores them in fields that the ChartMetrics getters return unchanged. Nothing
 * is read again after construction, so a theme or configuration change only shows up in a newly
 * built instance. Most values come from resource ids. A few are fixed in code: the point radius (7
 * dp), the candle widths (1, 1 and 50 dp), the white volume head and the label alignment value 2.
 * Each instance builds its own DefaultRectangleChartPalette.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;
import com.fenvetro.dxmarket.client.model.chart.ChartPalette;
import com.fenvetro.dxmarket.client.model.chart.impl.DefaultRectangleChartPalette;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.BindingColors;
import app.resources.DimensionIds;
import app.resources.StringIds;

/**
 * Default chart metrics.
 */
public class DefaultChartMetrics implements ChartMetrics {

    /**
     * Created in the constructor and handed out by getPalette, so every caller of one instance
     * shares this same palette object.
     */
    private ChartPalette palette;
    private int colorRed;
    private int colorGreen;
    private int colorNeutral;
    private int colorVolumeTop;
    private int colorVolumeBottom;
    private int colorAreaFill;
    private int colorBackground;
    private int colorLabelsBackground;
    private int colorAxis;
    private int colorAxisFont;
    private int colorFrame;
    private int colorNoChart;
    private String stringNoChart;
    private String stringLoading;

    // portfolio bubble values
    private int pGreenColor;
    /**
     * Read from the portfolio "direction down" color, while pGreenColor holds the "direction up"
     * color, so the red/green names follow those two resources.
     */
    private int pRedColor;
    private int pContourColor;
    private int pShadowColor;
    private int pBgGreenColor;
    private int pBgRedColor;
    private int pBgMixColor;
    private int pFontColor;
    /**
     * getDimensionPixelSize rounds to a whole pixel count, and a non-zero dimension never becomes
     * less than one pixel.
     */
    private int pGapPixels;
    /**
     * Computed from 7 dp at the current display density and cut to an int: density 2.0 gives 14
     * px, and density 1.5 gives 10.5, stored as 10.
     */
    private int pointRadius;
    private int colorLast;
    /**
     * The default and minimum candle widths are both 1 dp, so candles start at their thinnest. The
     * maximum is 50 dp. UIUtils turns these into pixels, so the range in pixels scales with
     * display density.
     */
    private int defWidth;
    private int minWidth;
    private int maxWidth;
    private int currentRateBackground;
    private int currentRateFont;
    private String currentRateDescription;
    private int currentRatePadding;
    private int currentRateLineWidth;
    private int currentRateDescriptionOffset;
    private int currentRateValueOffset;

    /**
     * The context must be non-null, because every field is read from it here. The values cover the
     * chart, the portfolio bubbles, the candle widths and the current-rate marker.
     */
    public DefaultChartMetrics(Context context) {
        palette = new DefaultRectangleChartPalette();

        colorRed = context.getResources().getColor(BindingColors.colorRed);
        colorGreen = context.getResources().getColor(BindingColors.colorGreen);
        colorNeutral = context.getResources().getColor(BindingColors.colorNeutral);
        colorVolumeTop = context.getResources().getColor(BindingColors.colorVolumeTop);
        colorVolumeBottom = context.getResources().getColor(BindingColors.colorVolumeBottom);
        colorAreaFill = context.getResources().getColor(BindingColors.colorAreaFill);
        colorBackground = context.getResources().getColor(BindingColors.colorBackground);
        colorLabelsBackground = context.getResources().getColor(BindingColors.colorLabelsBackground);
        colorAxis = context.getResources().getColor(BindingColors.colorAxis);
        colorAxisFont = context.getResources().getColor(BindingColors.colorAxisFont);
        colorFrame = context.getResources().getColor(BindingColors.colorFrame);
        colorNoChart = context.getResources().getColor(BindingColors.colorNoChart);

        stringNoChart = context.getResources().getString(StringIds.stringNoChart);
        stringLoading = context.getResources().getString(StringIds.stringLoading);

        pGreenColor = context.getResources().getColor(BindingColors.portfolioDirectionUpColor);
        pRedColor = context.getResources().getColor(BindingColors.portfolioDirectionDownColor);
        pContourColor = context.getResources().getColor(BindingColors.portfolioBubbleContourColor);
        pShadowColor = context.getResources().getColor(BindingColors.portfolioBubbleShadowColor);
        pBgGreenColor = context.getResources().getColor(BindingColors.portfolioBubbleBackgroundUpColor);
        pBgRedColor = context.getResources().getColor(BindingColors.portfolioBubbleBackgroundDownColor);
        pBgMixColor = context.getResources().getColor(BindingColors.portfolioBubbleBackgroundMixColor);
        pFontColor = context.getResources().getColor(BindingColors.portfolioFontColor);
        pGapPixels = context.getResources().getDimensionPixelSize(DimensionIds.portfolioBubbleGapPixels);
        // The radius comes from a literal dp value in code, not from a dimension resource, so a
        // resource override cannot change it.
        pointRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());

        colorLast = context.getResources().getColor(BindingColors.colorLast);

        defWidth = UIUtils.dipToIntPixels(context, 1);
        minWidth = UIUtils.dipToIntPixels(context, 1);
        maxWidth = UIUtils.dipToIntPixels(context, 50);

        currentRateBackground = context.getResources().getColor(BindingColors.currentRateBackground);
        currentRateFont = context.getResources().getColor(BindingColors.currentRateFont);
        // Context.getString reads from the same resources as the getResources().getString calls
        // used above.
        currentRateDescription = context.getString(StringIds.currentRateDescription);
        // Like the other current-rate sizes below, this is a dimension resource rounded to whole
        // pixels.
        currentRatePadding = context.getResources().getDimensionPixelSize(DimensionIds.currentRatePadding);
        currentRateLineWidth = context.getResources().getDimensionPixelSize(DimensionIds.currentRateLineWidth);
        currentRateDescriptionOffset = context.getResources().getDimensionPixelSize(DimensionIds.currentRateDescriptionOffset);
        currentRateValueOffset = context.getResources().getDimensionPixelSize(DimensionIds.currentRateValueOffset);
    }

    @Override
    public int getColorAreaFill() {
        return colorAreaFill;
    }

    @Override
    public int getColorAxis() {
        return colorAxis;
    }

    @Override
    public int getColorAxisFont() {
        return colorAxisFont;
    }

    @Override
    public int getColorBackground() {
        return colorBackground;
    }

    /**
     * Returns the currentRateBackground field. The getter adds "Color" to the name, but the value
     * is the same.
     */
    @Override
    public int getColorCurrentRateBackground() {
        return currentRateBackground;
    }

    @Override
    public int getColorCurrentRateFont() {
        return currentRateFont;
    }

    @Override
    public int getColorFrame() {
        return colorFrame;
    }

    @Override
    public int getColorGreen() {
        return colorGreen;
    }

    @Override
    public int getColorLabelsBackground() {
        return colorLabelsBackground;
    }

    @Override
    public int getColorLast() {
        return colorLast;
    }

    @Override
    public int getColorNeutral() {
        return colorNeutral;
    }

    @Override
    public int getColorNoChart() {
        return colorNoChart;
    }

    @Override
    public int getColorRed() {
        return colorRed;
    }

    @Override
    public int getColorVolumeBottom() {
        return colorVolumeBottom;
    }

    @Override
    public int getColorVolumeHead() {
        // This is a fixed color, not a resource color, so themes never change it.
        return Color.WHITE;
    }

    @Override
    public int getColorVolumeTop() {
        return colorVolumeTop;
    }

    @Override
    public String getCurrentRateDescription() {
        return currentRateDescription;
    }

    @Override
    public int getCurrentRateDescriptionOffset() {
        return currentRateDescriptionOffset;
    }

    @Override
    public int getCurrentRateLineWidth() {
        return currentRateLineWidth;
    }

    @Override
    public int getCurrentRatePadding() {
        return currentRatePadding;
    }

    @Override
    public int getCurrentRateValueOffset() {
        return currentRateValueOffset;
    }

    /**
     * Starts at the same pixel value that getMinimumCandleWidth returns.
     */
    @Override
    public int getDefaultCandleWidth() {
        return defWidth;
    }

    /**
     * Gives the upper end of the candle width range, which is 50 dp converted to pixels.
     */
    @Override
    public int getMaximumCandleWidth() {
        return maxWidth;
    }

    @Override
    public int getMinimumCandleWidth() {
        return minWidth;
    }

    @Override
    public ChartPalette getPalette() {
        return palette;
    }

    @Override
    public int getPointRadius() {
        return pointRadius;
    }

    /**
     * The "down" background is stored in pBgRedColor and the "up" background in pBgGreenColor.
     */
    @Override
    public int getPortfolioBubbleBackgroundDownColor() {
        return pBgRedColor;
    }

    @Override
    public int getPortfolioBubbleBackgroundMixColor() {
        return pBgMixColor;
    }

    @Override
    public int getPortfolioBubbleBackgroundUpColor() {
        return pBgGreenColor;
    }

    @Override
    public int getPortfolioBubbleContourColor() {
        return pContourColor;
    }

    @Override
    public int getPortfolioBubbleGapPixels() {
        return pGapPixels;
    }

    @Override
    public int getPortfolioBubbleShadowColor() {
        return pShadowColor;
    }

    /**
     * Returns the field that was read from the direction-down color resource.
     */
    @Override
    public int getPortfolioDirectionDownColor() {
        return pRedColor;
    }

    @Override
    public int getPortfolioDirectionUpColor() {
        return pGreenColor;
    }

    @Override
    public int getPortfolioFontColor() {
        return pFontColor;
    }

    @Override
    public String getStringLoading() {
        return stringLoading;
    }

    @Override
    public String getStringNoChart() {
        return stringNoChart;
    }

    /**
     * Fixed at 2 in code, not read from resources. How the value is used depends on the chart code
     * that reads it.
     */
    @Override
    public int getValueLabelsVerticalAlignment() {
        return 2;
    }
}
