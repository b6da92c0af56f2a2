/*
 * Shows an instrument's statistics screen by relaying data from the parent fragment's
 * InstrumentDetailsViewModel into this fragment's own InstrumentInfoViewModel and rendering what
 * that model emits. In onViewCreated, each symbol-details result from the parent passes its quote
 * to updateFromQuote. Three refresh events each show a localized tooltip. Basket items rebuild a
 * weighted color bar with matching labels, and instrument info is bound to the layout. Every
 * observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
 */
package ua.gartevan.cosmos.ui.instrument.details.statistics

import app.binding.adapters.getThemeString
import app.binding.adapters.requireContextOrThrow
import app.binding.adapters.resolveThemeColor
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.fenvetro.dxmarket.api.order.BasketInfoItemTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.UIUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.api.LongDecimal
import app.databinding.StatisticsLayoutBinding
import event.EventObserver
import instrument.details.InstrumentDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ArrayIds
import app.resources.ColorIds
import resources.DimenIds
import app.resources.DrawableRes
import resources.LayoutIds
import app.resources.StringIds
import app.statistics.InstrumentInfoViewModel
import app.statistics.StatisticsFieldsHandler
import ua.gartevan.cosmos.core.BaseBindingFragment

class StatisticsFragment : BaseBindingFragment<StatisticsLayoutBinding>() {

    override fun getLayoutId(): Int = LayoutIds.statisticsLayout

    /**
     * Resolved from the parent fragment's scope, so this reads the same detailsResult the parent
     * holds. Lazy, so the lookup waits until first use in onViewCreated, when the parent fragment
     * is available.
     */
    private val parentViewModel by lazy {
        requireParentFragment().getViewModel<InstrumentDetailsViewModel>()
    }
    private val statisticsViewModel by viewModel<InstrumentInfoViewModel>()

    private val app by inject<CosmosApplication>()
    private val localizationService by inject<LocalizationService>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's opinion variable is bound before any observer can deliver data.
        binding.setOpinionViewModel(statisticsViewModel)

        parentViewModel.detailsResult.observe(viewLifecycleOwner) { onSymbolDetails(it) }

        // For each refresh event, a new message displayer is built from the current activity and
        // shows the text for a fixed localization key.
        statisticsViewModel.getPriceRefreshEvent().observe(viewLifecycleOwner, EventObserver {
            app.vendorFactory
                .newDefaultMessageDisplayer(activity)
                .showMessage(localizationService.getTextForKey("statistics_traders_trend_tooltip"))
        })

        statisticsViewModel.getBasketRefreshEvent().observe(viewLifecycleOwner, EventObserver {
            app.vendorFactory
                .newDefaultMessageDisplayer(activity)
                .showMessage(localizationService.getTextForKey("statistics_blend_details_tooltip"))
        })

        statisticsViewModel.getFeatureRefreshEvent().observe(viewLifecycleOwner, EventObserver {
            app.vendorFactory
                .newDefaultMessageDisplayer(activity)
                .showMessage(localizationService.getTextForKey("statistics_daily_change_tooltip"))
        })

        // Each new basket list rebuilds the bar from scratch, and each instrument info value
        // rebinds the layout's statistics variable.
        statisticsViewModel.getBasketItems().observe(viewLifecycleOwner) { showBlendBar(it) }
        statisticsViewModel.getInstrumentInfo().observe(viewLifecycleOwner) { applyPeriod(it) }

    }

    private fun onSymbolDetails(to: SymbolDetailsResultTO) {
        val quote = to.quote
        statisticsViewModel.updateFromQuote(quote)
    }

    /**
     * Builds a weighted colored bar with one segment per basket item, plus a label for each item.
     */
    private fun showBlendBar(to: ListTO<*>) {

        val linearLayout = binding.contentLayout
        // Both rows are cleared first, so a repeated emission replaces the segments and labels
        // instead of appending to them.
        linearLayout.removeAllViews()

        val linearLayoutMakers = binding.tagsLayout
        linearLayoutMakers.removeAllViews()

        val length = to.size
        // An empty list leaves both rows empty.
        if (length > 0) {
            for (i in 0 until length) {

                // Every element is assumed to be a BasketInfoItemTO. Any other type makes this
                // cast throw.
                val basketItem = to.get(i) as BasketInfoItemTO
                val weight = LongDecimal.toDouble(basketItem.weight)
                // Segment widths are 0 with layout weights, so space is split in proportion to
                // weight. For example, weights 25 and 75 become 0.25 and 0.75, a 1:3 split.
                val weightInPercent = weight / 100

                val basketColors = app.resources.getIntArray(ArrayIds.basketColors)
                // Colors come from the palette by index. Items past the palette's end get a random
                // color, which can differ on each rebuild.
                val color = if (i < basketColors.size) basketColors[i] else UIUtils.getRandomColor()

                val params =
                    LinearLayout.LayoutParams(0, linearLayout.context.resources.getDimensionPixelSize(DimenIds.blendBarHeight))
                params.weight = weightInPercent.toFloat()
                // The first segment takes its own start margin; every later segment uses the
                // shared gap.
                if (i == 0) {
                    params.marginStart = linearLayout.context.resources.getDimensionPixelSize(DimenIds.blendFirstMarginStart)
                } else {
                    params.marginStart = linearLayout.context.resources.getDimensionPixelSize(DimenIds.blendMarginStart)
                }

                val view = View(activity)
                view.layoutParams = params
                view.background = ContextCompat.getDrawable(app, DrawableRes.blendBarBackground)
                // SRC_ATOP tints the background with the item color while keeping the drawable's
                // shape.
                view.background.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
                linearLayout.addView(view)

                // The template is chosen by whether the weight is whole. For example, 40.0 uses
                // the integer text and 12.5 uses the decimal text.
                val ratingText = if (weight % 1 == 0.0) {
                    app.getThemeString(StringIds.blendWeightIntText, weight, basketItem.displayName)
                } else {
                    app.getThemeString(StringIds.blendWeightDecimalText, weight, basketItem.displayName)
                }

                val drawable = ContextCompat.getDrawable(app, DrawableRes.blendLabelIcon)
                // The label icon gets the same tint as its bar segment, so each label matches its
                // segment. If the drawable is null, the label shows without an icon.
                drawable?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)

                val textView = TextView(activity)
                textView.text = ratingText
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                textView.setTextColor(requireContextOrThrow().resolveThemeColor(ColorIds.textPrimary))
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                // This sets the gap between the tinted icon and the label text.
                textView.compoundDrawablePadding = linearLayoutMakers.context.resources
                    .getDimensionPixelOffset(DimenIds.blendLabelPadding)
                linearLayoutMakers.addView(textView)
            }
        }
    }

    /**
     * The handler replaces the layout's statistics variable on every emission of instrument info.
     */
    private fun applyPeriod(handler: StatisticsFieldsHandler) {
        binding.setStatisticsViewModel(handler)
    }

}
