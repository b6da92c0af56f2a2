/*
 * Copies an IconForm onto a VectorTextView's drawable parameters and does nothing when the form
 * has no width. Size, padding and tint always carry over. The gravity picks which side's width and
 * height setters get the values, and any other gravity still applies the params with no side set.
 */
package ui.display

import com.skydoves.balloon.IconGravity
import com.skydoves.balloon.vectortext.VectorTextView
import icons.IconForm
import textparams.IconParams

fun VectorTextView.applyIconForm(iconForm: IconForm) {
    val width = iconForm.width
    if (width != null) {
        val params = IconParams(
            size = iconForm.size,
            padding = iconForm.padding,
            tint = iconForm.tint
        )
        when(iconForm.gravity) {
            IconGravity.LEFT -> {
                params.leftWidth(width)
                params.leftHeight(iconForm.height)
            }
            IconGravity.TOP -> {
                params.topWidth(width)
                params.topHeight(iconForm.height)
            }
            IconGravity.BOTTOM -> {
                params.bottomWidth(width)
                params.bottomHeight(iconForm.height)
            }
            IconGravity.RIGHT -> {
                params.rightWidth(width)
                params.rightHeight(iconForm.height)
            }
            else -> {}
        }
        this.setDrawableTextViewParams(params)
    }
}
