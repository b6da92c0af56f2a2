/*
 * Shows an in-app campaign in a full-window PopupWindow over the activity, either as a
 * Glide-loaded image scaled to fit or as an HTML page in a WebView. Construction inflates and
 * wires the popup once; callers set the screen state listener and callbacks, then call
 * renderBanner. renderBanner stores the campaign, tints the background, checks the action and
 * dialog rules, and posts either display path to the handler. Both paths go through showBanner,
 * which resets leftover timers and the close button before showing. They then schedule the close
 * button and the auto-hide on the same handler and report events to InternalCampaignCallbacks.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.fenvetro.dxmarket.client.util.TextUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ScreenStateListener
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignActionModel
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel

import resources.ResourceDimens
import resources.ResourceIntegers
import resources.ResourceLayouts
import resources.ResourceStyles
import app.resources.ViewIds

/**
 * One popup and one set of views are reused for every campaign; each renderBanner call replaces
 * the campaign the helpers and runnables read.
 */
class InternalCampaignsViewController(val activity: AppCompatActivity) {

    companion object {

        /**
         * A campaign with exactly this priority may be shown even while the screen reports open
         * dialogs.
         */
        const val HIGH_CAMPAIGN_PRIORITY = 10
        /**
         * Full-scale alpha, the value that opacity percentages are mapped onto.
         */
        const val NO_TRANSPARENCY_VALUE = 255

        private val LOG_TAG = InternalCampaignsViewController::class.java.simpleName

        /**
         * Marks the inflated root so touchOutsideBanner can tell whether a touched view tree
         * contains the popup content.
         */
        private const val CONTENT_TAG = "message.banner.content.tag"

        /**
         * campaignContentType value that selects the WebView path; any other value takes the image
         * path.
         */
        private const val CAMPAIGN_TYPE_HTML = "HTML_PAGE"

    }

    private val app = activity.application as CosmosApplication

    private lateinit var popup: PopupWindow

    private var popupBackground: View? = null

    private var popupClickableArea: View? = null

    private var popupImage: ImageView? = null

    /**
     * Set only by renderBanner, and every runnable that reads it is posted only from there.
     */
    private lateinit var campaign: CampaignDataModel

    /**
     * Must be set before renderBanner, because the display checks read it for switch actions and
     * for the dialog state.
     */
    private lateinit var screenStateListener: ScreenStateListener

    private var popupCloseButton: View? = null

    /**
     * A Handler built without a looper uses the constructing thread's looper, so all show and hide
     * work runs on that thread.
     */
    private val uiHandler = Handler()

    /**
     * These runnables are kept as fields so showBanner can cancel the same instances with
     * removeCallbacks.
     */
    private val hideBannerAction = Runnable { hideBanner() }

    private val showCloseButtonAction = Runnable { popupCloseButton?.visibility = View.VISIBLE }

    private var popupListener: InternalCampaignCallbacks? = null

    private val showBannerAction = Runnable { showBannerImage() }

    private val showHtmlPageAction = Runnable { showHtmlPage() }

    private var webView: WebView? = null

    /**
     * The popup size is taken from the decor view's width and height as they are at construction
     * time.
     */
    init {
        initViews()
    }

    // converts the opacity percentage to an alpha value, e.g. 90% opacity gives (90 * 255 / 100)
    private fun calculateAlpha() = campaign.opacity * NO_TRANSPARENCY_VALUE / 100

    /**
     * Dismisses without firing any listener callback, unlike the close button and auto-hide paths.
     */
    fun close() {
        if (popup.isShowing) {
            popup.dismiss()
        }
    }

    /**
     * Null or empty actions give false; EXTERNAL and INTERNAL always pass, SWITCH_TO_LIVE only on
     * a non-real account, SWITCH_TO_DEMO only on a real one, and any other value fails.
     */
    private fun checkActionCondition() =
            campaign.action?.let {
                !TextUtils.isEmpty(campaign.action) &&
                        when (campaign.action) {
                            CampaignActionModel.EXTERNAL, CampaignActionModel.INTERNAL -> true
                            CampaignActionModel.SWITCH_TO_LIVE -> !screenStateListener.isRealAccountType
                            CampaignActionModel.SWITCH_TO_DEMO -> screenStateListener.isRealAccountType
                            else -> false
                        }
            } ?: false


    /**
     * Rebuilt on every render so the dim level follows the current campaign's opacity.
     */
    private fun configurePopupBackground() {
        popupBackground?.background = prepareBackground()
    }

    private fun configurePopupImage(popupWidth: Int, popupHeight: Int) {
        val layoutParams = RelativeLayout.LayoutParams(popupWidth, popupHeight)
        when {
            // With both percentages set, the image is pushed down by marginHeight percent of the
            // popup height, e.g. 2000 px and 10 give a 200 px top margin; otherwise it is centred.
            campaign.heightPercentage != 0 && campaign.widthPercentage != 0 -> layoutParams.topMargin =
                    popup.height * campaign.marginHeight / 100
            else -> layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        popupImage?.layoutParams = layoutParams
    }

    /**
     * Returns the divisor that fits the bitmap in the allowed box while keeping its aspect ratio.
     * E.g. popup 1000x2000 with widthPercentage 80, heightPercentage 50 and marginHeight 10 gives
     * a box of 800x1000, and a 400x400 bitmap gets factor 400/800 = 0.5.
     */
    private fun getScaleFactor(bitmapWidth: Int, bitmapHeight: Int): Double {

        val maxWidth: Int
        val maxHeight: Int

        when {
            campaign.widthPercentage != 0 && campaign.heightPercentage != 0 -> {
                maxWidth = popup.width * campaign.widthPercentage / 100
                // Room left below the top margin, capped at heightPercentage. E.g. margin 70 and
                // height 50 leave 30, which is kept, so the image cannot run past the bottom.
                var heightRemained = 100 - campaign.marginHeight

                if (heightRemained in 1 until 100) {
                    if (heightRemained - campaign.heightPercentage > 0) {
                        heightRemained = campaign.heightPercentage
                    }
                    maxHeight = popup.height * heightRemained / 100
                } else {
                    maxHeight = popup.height * campaign.heightPercentage / 100
                }
            }

            else -> {
                // Without percentages, the box is the popup minus the padding dimension on both
                // sides.
                val screenPadding = activity.resources.getDimensionPixelSize(ResourceDimens.popupScreenPadding) * 2
                maxWidth = popup.width - screenPadding
                maxHeight = popup.height - screenPadding
            }
        }

        val horizontalRatio: Double = bitmapWidth.toDouble() / bitmapHeight.toDouble()
        val verticalRatio: Double = maxWidth.toDouble() / maxHeight.toDouble()

        return if (horizontalRatio < verticalRatio)
        // the image is relatively taller than the available area, so its height limits the scale
            bitmapHeight.toDouble() / maxHeight.toDouble()
        else
        // otherwise its width limits the scale
            bitmapWidth.toDouble() / maxWidth.toDouble()
    }

    /**
     * Also reached when the WebView finishes a success or error page; onCloseButtonClick fires
     * even if the popup was already gone.
     */
    private fun handleCloseButtonClick() {
        if (popup.isShowing) {
            popup.dismiss()
        }
        popupListener?.onCloseButtonClick()
    }

    /**
     * onAutoHide fires only when this call actually dismissed the popup, so a banner the user
     * already closed reports nothing.
     */
    private fun hideBanner() {
        if (popup.isShowing) {
            popup.dismiss()
            popupListener?.onAutoHide()
        }
    }

    private fun initViews() {
        val layoutInflater = LayoutInflater.from(activity)
        val content = layoutInflater.inflate(ResourceLayouts.internalCampaignPopup, null)
        content.tag = CONTENT_TAG
        // Not focusable, so the popup does not take input focus from the activity.
        popup = PopupWindow(
            content, activity.window.decorView.width,
            activity.window.decorView.height, false
        )
        popup.isOutsideTouchable = true
        popup.animationStyle = ResourceStyles.popupAnimation

        // Returning true consumes the touch, which happens only when the touched view tree does
        // not contain the tagged content.
        popup.setTouchInterceptor { v, _ -> touchOutsideBanner(v) }

        popupImage = content.findViewById<View>(ViewIds.popupImage) as ImageView
        webView = content.findViewById(ViewIds.webView)
        popupClickableArea = content.findViewById(ViewIds.popupClickableArea)
        popupBackground = content.findViewById(ViewIds.popupBackground)

        popupClickableArea?.setOnClickListener {
            popupListener?.onClick()
        }
        popupCloseButton = content.findViewById(ViewIds.popupCloseButton)
        popupCloseButton?.setOnClickListener { handleCloseButtonClick() }
        // Campaign pages need JavaScript and may open windows on their own.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView?.settings?.setSupportZoom(true)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Any finished URL containing "success" or "error" anywhere closes the popup as if
                // the close button were pressed.
                if (url.contains("success") || url.contains("error")) {
                    handleCloseButtonClick()
                }
                super.onPageFinished(view, url)
            }
        }
    }

    private fun touchOutsideBanner(view: View): Boolean =
            view.findViewWithTag<View>(CONTENT_TAG) == null

    /**
     * Requires a valid action and, in addition, either no open dialogs or a priority of exactly
     * HIGH_CAMPAIGN_PRIORITY.
     */
    private fun isDisplayingAllowed() =
            campaign.let { model ->
                checkActionCondition() && (screenStateListener.haveNoDialogs()
                        || model.priority == HIGH_CAMPAIGN_PRIORITY)
            }

    private fun prepareBackground(): Drawable {
        val background = ColorDrawable(Color.BLACK)
        // Integer arithmetic truncates, e.g. 50 percent gives 50 * 255 / 100 = 127.
        background.alpha = calculateAlpha()
        return background
    }

    /**
     * Returns false without showing when no view has focus, since showAtLocation needs a view to
     * anchor to; callers then start no timers and fire no onShow. Timers and the close button left
     * from an earlier campaign are reset first.
     */
    private fun showBanner(): Boolean {
        activity.currentFocus?.let {
            uiHandler.removeCallbacks(hideBannerAction)
            uiHandler.removeCallbacks(showCloseButtonAction)
            popupCloseButton?.visibility = View.GONE
            popup.showAtLocation(it, Gravity.CENTER_HORIZONTAL, 0, 0)
            return true
        }
        return false
    }

    /**
     * The popup appears only once Glide delivers the drawable, so sizing can use the real image
     * dimensions.
     */
    private fun showBannerImage() {
        Glide.with(activity).load(campaign.imageUrl).listener(object : RequestListener<String, GlideDrawable> {
            override fun onResourceReady(
                resource: GlideDrawable,
                model: String?,
                target: Target<GlideDrawable>,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {

                resource.let { image ->
                    val scaleFactor = getScaleFactor(image.intrinsicWidth, image.intrinsicHeight)

                    configurePopupImage(
                        calculateScaledWidth(image.intrinsicWidth, scaleFactor),
                        calculateScaledHeight(image.intrinsicHeight, scaleFactor)
                    )

                    if (showBanner()) { // showing after view params have been set up
                        popupImage?.visibility = View.VISIBLE
                        webView?.visibility = View.GONE
                        popupClickableArea?.visibility = View.VISIBLE
                        when {
                            campaign.closeButton -> {
                                if (campaign.closeButtonDelay != 0) {
                                    uiHandler.postDelayed(
                                        showCloseButtonAction,
                                        campaign.closeButtonDelay.toLong()
                                    )
                                } else
                                    popupCloseButton?.visibility = View.VISIBLE
                            }
                        }

                        // A duration of 0 keeps the banner until it is closed; otherwise the
                        // animation time is added, e.g. 5000 ms plus 300 ms posts the hide after
                        // 5300 ms.
                        if (campaign.duration != 0) {
                            val showingDuration: Int = campaign.duration + app.resources.getInteger(ResourceIntegers.popupAnimationDuration)
                            uiHandler.postDelayed(hideBannerAction, showingDuration.toLong())
                        }
                        popupListener?.onShow()
                    }
                }
                // Returning false lets Glide still place the drawable into popupImage.
                return false
            }

            // On a load failure nothing is shown and no callback fires.
            override fun onException(
                e: Exception,
                model: String?,
                target: Target<GlideDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }).into(popupImage)
    }

    /**
     * The popup is shown before the page loads, and the clickable overlay is hidden so taps reach
     * the WebView.
     */
    private fun showHtmlPage() {
        if (showBanner()) {
            popupImage?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            when {
                campaign.closeButton -> if (campaign.closeButtonDelay != 0) {
                    uiHandler.postDelayed(
                        showCloseButtonAction,
                        campaign.closeButtonDelay.toLong()
                    )
                } else popupCloseButton?.visibility = View.VISIBLE
            }
            if (campaign.duration != 0) {
                val showingDuration = campaign.duration + app.resources.getInteger(ResourceIntegers.popupAnimationDuration)
                uiHandler.postDelayed(hideBannerAction, showingDuration.toLong())
            }

            // The campaign id is appended with an ampersand, e.g. a URL ending in ?lang=en with id
            // 42 becomes ...?lang=en&campaignId=42.
            with((campaign.actionUrl + "&campaignId=" + campaign.id)) {
                webView?.loadUrl(this)
            }
            popupClickableArea?.visibility = View.GONE
            popupListener?.onShow()
        }
    }

    /**
     * True means the display rules passed and work was posted, not that the popup appeared;
     * showBanner or the image load may still fail.
     */
    fun renderBanner(campaign: CampaignDataModel): Boolean {
        this.campaign = campaign
        configurePopupBackground()

        return if (isDisplayingAllowed()) {
            if (campaign.campaignContentType == CAMPAIGN_TYPE_HTML) {
                uiHandler.post(showHtmlPageAction)
            } else {
                uiHandler.post(showBannerAction)
            }
            true
        } else false
    }

    fun isBannerShowing(): Boolean = popup.isShowing

    /**
     * Passing null stops all callbacks.
     */
    fun setPopupCallbacks(popupListener: InternalCampaignCallbacks?) {
        this.popupListener = popupListener
    }

    fun setScreenStateListener(screenStateListener: ScreenStateListener) {
        this.screenStateListener = screenStateListener
    }

    /**
     * Divides by the scale factor and truncates, e.g. 400 / 0.5 = 800.
     */
    internal fun calculateScaledWidth(imageWidth: Int, scaleFactor: Double): Int =
            (imageWidth / scaleFactor).toInt()

    internal fun calculateScaledHeight(imageHeight: Int, scaleFactor: Double): Int =
            (imageHeight / scaleFactor).toInt()

}
