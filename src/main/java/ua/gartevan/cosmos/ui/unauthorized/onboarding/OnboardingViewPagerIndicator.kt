/*
 * Draws a horizontal row of dot icons that shows which onboarding page is current. Each call to
 * updateIndicators rebuilds the row from its position and length, so the caller only has to call
 * it again when either one changes.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources.BindingColors
import app.resources.DimensionIds
import app.resources.DrawableRes

class OnboardingViewPagerIndicator: LinearLayout {

    constructor(context: Context): super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attr: AttributeSet): super(context, attr) {
        orientation = HORIZONTAL
    }

    /**
     * Gives a fresh row of length dots; for example position 1 and length 3 gives three dots with
     * the middle one selected, and end margins of spacing, spacing and 0. Length 0 leaves the row
     * empty, and a position outside 0 until length selects no dot.
     */
    fun updateIndicators(position: Int, length: Int) {
        if (this.childCount > 0) {
            // The row is cleared first so that calling this again replaces the dots rather than
            // adding more to them.
            this.removeAllViews()
        }

        val spacing = resources.getDimension(DimensionIds.indicatorSpacing).toInt()
        for (index in 0..<length) {
            val isSelected = index == position
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Only the last dot gets no end margin, so gaps appear only between dots.
            layoutParams.marginEnd = if (index < length - 1) spacing else 0

            val leftIcon = ImageView(context)
            leftIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    leftIcon.context,
                    DrawableRes.indicatorDot
                )
            )
            // Selection is shown only by this tint colour, and every dot uses the same drawable.
            leftIcon.setColorFilter(
                ContextCompat.getColor(
                    leftIcon.context,
                    if (isSelected) BindingColors.indicatorSelected else BindingColors.indicatorUnselected
                ),
                PorterDuff.Mode.SRC_OVER
            )

            this.addView(leftIcon, layoutParams)
        }

        invalidate()
    }
}
