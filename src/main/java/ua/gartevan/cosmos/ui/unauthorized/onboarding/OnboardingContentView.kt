/*
 * Draws an onboarding backdrop made of a slanted filled band with an optional drop shadow and,
 * when enabled, a triangular skip button with upper-cased text at the bottom-left. Colours, text
 * and both visibility flags come from XML attributes or the public properties, and dp/sp sizes are
 * converted to pixels once at construction. onSizeChanged builds both paths from the current size
 * and onDraw paints them. onTouchEvent tests a press against the skip path and calls the listener
 * set through onSkipButtonClick.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import resources.DimenIds
import resources.StyleableIds
import java.util.Locale

class OnboardingContentView : View {

    companion object {}

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupAttributes(attrs)
    }

    var contentBackgroundColor: Int = Color.WHITE
    var shadowColor: Int = Color.GRAY
    var skipTextColor: Int = Color.WHITE
    var skipColor: Int = Color.BLUE
    var skipText: String = "Skip"

    /**
     * All sizes below are pixels for the current density. At density 2 this inset is 50px, the
     * triangle is 106px high and 246px wide with its tip 17px above its base, and 14sp text is
     * 28px at font scale 1.
     */
    private val bottomInset = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        25f,
        context.resources.displayMetrics
    )

    private val triangleHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        53f,
        context.resources.displayMetrics
    )
    private val triangleWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        123f,
        context.resources.displayMetrics
    )
    private val triangleDepth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8.5f,
        context.resources.displayMetrics
    )

    private val skipTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        14f,
        context.resources.displayMetrics
    )
    private val skipTextX: Float = resources.getDimension(DimenIds.skipTextX)

    private val shadowPaint = Paint()
    private val shadowPath = Path()
    private val skipPaint = Paint()
    private val skipPath = Path()

    /**
     * The setter reapplies the shadow layer at once, so toggling it takes effect without a size
     * change.
     */
    var shadowVisibility: Boolean = true
        set(value) {
            field = value
            applyShadowVisibility()
            invalidate()
        }

    var skipVisibility: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var skipListener: (() -> Unit)? = null

    var onSkipButtonClick: (() -> Unit)?
        get() = skipListener
        set(value) {
            skipListener = value
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.drawPath(shadowPath, shadowPaint)
        // When the button is hidden, both the skip path and its paint are reset. This empties the
        // bounds that onTouchEvent tests, so presses no longer hit it.
        if (skipVisibility) {
            drawSkipButton(canvas)
        } else {
            skipPaint.reset()
            skipPath.reset()
        }
    }

    private fun drawSkipButton(canvas: Canvas?) {

        skipPaint.style = Paint.Style.FILL
        skipPaint.color = skipColor

        skipPath.moveTo(0f, height - bottomInset)
        skipPath.lineTo(triangleWidth, height - bottomInset - triangleDepth)
        skipPath.lineTo(0f, height - bottomInset - triangleHeight)
        canvas?.drawPath(skipPath, skipPaint)

        skipPaint.color = skipTextColor
        skipPaint.textSize = skipTextSize

        // The baseline is the triangle's vertical middle plus half the text size: with a height of
        // 1000px at density 2, 1000 - 50 - 53 + 14 = 911px.
        canvas?.drawText(
            skipText.uppercase(Locale.getDefault()),
            skipTextX,
            height - bottomInset - triangleHeight / 2 + skipTextSize / 2,
            skipPaint
        )
    }

    /**
     * Runs from the constructor body after all property initializers, so the paints already exist.
     * shadowColor is read before shadowVisibility because that setter applies the shadow at once
     * with the current colour.
     */
    private fun setupAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.OnboardingContentView,
            0, 0
        )
        contentBackgroundColor = typedArray.getColor(
            StyleableIds.OnboardingContentView_contentBackgroundColor,
            Color.WHITE
        )
        shadowColor = typedArray.getColor(StyleableIds.OnboardingContentView_shadowColor, Color.GRAY)
        shadowVisibility = typedArray.getBoolean(StyleableIds.OnboardingContentView_shadowVisibility, true)
        skipColor = typedArray.getColor(StyleableIds.OnboardingContentView_skipColor, Color.BLUE)
        skipTextColor = typedArray.getColor(StyleableIds.OnboardingContentView_skipTextColor, Color.WHITE)
        skipVisibility = typedArray.getBoolean(StyleableIds.OnboardingContentView_skipVisibility, false)
        skipText = typedArray.getString(StyleableIds.OnboardingContentView_skipText) ?: "Skip"
        typedArray.recycle()
    }

    /**
     * Paint colours are applied only here, when the view gets a size; the shadow setting also
     * whenever it changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.color = contentBackgroundColor
        shadowPaint.isAntiAlias = true

        applyShadowVisibility()

        shadowPath.reset()
        // With width w and height 1000px at density 2, the band runs through (w,50), (0,100),
        // (0,950), (w,900) and (w,100). FILL closes it back to (w,50), so both edges sit lower on
        // the left.
        shadowPath.moveTo(width.toFloat(), bottomInset)
        shadowPath.lineTo(0f, bottomInset * 2)
        shadowPath.lineTo(0f, height - bottomInset)
        shadowPath.lineTo(width.toFloat(), height - bottomInset * 2)
        shadowPath.lineTo(width.toFloat(), bottomInset * 2)

        skipPaint.style = Paint.Style.FILL
        skipPaint.color = skipColor

        skipPath.reset()
        skipPath.moveTo(0f, height - bottomInset)
        skipPath.lineTo(triangleWidth, height - bottomInset - triangleDepth)
        skipPath.lineTo(0f, height - bottomInset - triangleHeight)
    }

    private fun applyShadowVisibility() {
        if (shadowVisibility) {
            // The blur radius equals bottomInset, offset 2px down. Shadow layers on shapes need a
            // hardware layer from API 28 (P) and a software layer below it.
            shadowPaint.setShadowLayer(bottomInset, 0f, 2f, shadowColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint)
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint)
            }
        } else {
            shadowPaint.clearShadowLayer()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val rect = RectF()
                // The hit area is the rectangle bounding the triangle, so presses outside its
                // slanted edge but inside that rectangle also count.
                skipPath.computeBounds(rect, true)
                if (rect.contains(event.x, event.y)) {
                    skipListener?.invoke()
                }
            }
        }

        // Returning false leaves the press to the views beneath, and this view gets no later
        // events of that gesture, so only ACTION_DOWN reaches the test.
        return false
    }
}
