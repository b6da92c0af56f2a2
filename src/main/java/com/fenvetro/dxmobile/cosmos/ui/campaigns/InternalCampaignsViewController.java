/*
 * Shows one marketing campaign at a time in a full-window popup, either as an image loaded through
 * Glide and scaled to fit, or as an HTML page in a WebView. renderBanner stores the campaign,
 * customer id and token, tints the background, checks isDisplayingAllowed, then posts one of two
 * runnables on a main-thread Handler. Both runnables go through showBanner, which cancels pending
 * timers and shows the popup, then schedule the close button and the auto-hide. The callbacks and
 * the screen state listener must be set before renderBanner or any click, since both are
 * dereferenced directly.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaigns;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ScreenStateListener;
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignActionModel;
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel;

import app.resources.R;

public class InternalCampaignsViewController {

    /**
     * A campaign with exactly this priority may show even while the screen reports open dialogs
     * (see isDisplayingAllowed).
     */
    public static final int HIGH_CAMPAIGN_PRIORITY = 10;
    private static final String LOG_TAG = "InternalCampaignsViewController";
    /**
     * Set on the inflated content view so the touch interceptor can tell whether a touched
     * hierarchy contains the popup content.
     */
    private static final String CONTENT_TAG = "message.banner.content.tag";
    private static final String CAMPAIGN_TYPE_HTML = "HTML_PAGE";
    /**
     * Full alpha for a ColorDrawable; calculateAlpha maps the campaign's opacity percent onto
     * 0..255.
     */
    public static final int NO_TRANSPARENCY_VALUE = 255;

    private final AppCompatActivity activity;
    private final CosmosApplication app;
    private InternalCampaignCallbacks popupListener;
    private PopupWindow popup;
    private ImageView popupImage;
    private CampaignDataModel campaign;
    private WebView webView;
    private ScreenStateListener screenStateListener;
    private View popupClickableArea;
    private View popupBackground;
    private View popupCloseButton;

    private String customerId;
    /**
     * Sent to the HTML page as the authToken query parameter.
     */
    private String md5Token;

    /**
     * The popup is sized from the decor view's width and height as they are at construction time.
     */
    InternalCampaignsViewController(final AppCompatActivity activity) {
        this.activity = activity;
        app = (CosmosApplication) activity.getApplication();
        initViews();
    }

    /**
     * Multiplies before dividing so integer math keeps precision, e.g. opacity 60 gives 60*255/100
     * = 153 and opacity 100 gives 255.
     */
    private int calculateAlpha() {
        return campaign.getOpacity() * NO_TRANSPARENCY_VALUE / 100;
    }

    /**
     * A factor above 1 shrinks the image and below 1 enlarges it; the cast truncates toward zero.
     */
    private int calculateScaledHeight(int currentHeight, double scaleFactor) {
        return (int) (currentHeight / scaleFactor);
    }

    private int calculateScaledWidth(int currentWidth, double scaleFactor) {
        return (int) (currentWidth / scaleFactor);
    }

    /**
     * Returns true only for a non-empty action that fits the account: switch-to-demo on a real
     * account, switch-to-live on a non-real one, or any external or internal action; every other
     * action, or a null campaign, gives false.
     */
    private boolean checkActionCondition() {
        boolean isCorrectCampaign = campaign != null && campaign.getAction() != null && !TextUtils.isEmpty(campaign.getAction());
        if (isCorrectCampaign) {
            final String campaignAction = campaign.getAction();
            if (campaignAction.equals(CampaignActionModel.SWITCH_TO_DEMO)) {
                return screenStateListener.isRealAccountType();
            } else if (campaignAction.equals(CampaignActionModel.SWITCH_TO_LIVE)) {
                return !screenStateListener.isRealAccountType();
            } else {
                // The double negation reduces to: the action is EXTERNAL or INTERNAL.
                return !(!campaignAction.equals(CampaignActionModel.EXTERNAL) && !campaignAction.equals(CampaignActionModel.INTERNAL));
            }
        }
        return isCorrectCampaign;
    }

    private void configurePopupBackground() {
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            popupBackground.setBackground(prepareBackground());
        } else {
            popupBackground.setBackgroundDrawable(prepareBackground());
        }
    }

    /**
     * With both size percentages set, the image is pushed down by marginHeight percent of the
     * popup height, e.g. height 2000 and margin 10 gives topMargin 200; otherwise it is centered.
     */
    private void configurePopupImage(int scaledWidth, int scaledHeight) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
        if (campaign.getHeightPercentage() != 0 && campaign.getWidthPercentage() != 0) {
            params.topMargin = popup.getHeight() * campaign.getMarginHeight() / 100;
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        popupImage.setLayoutParams(params);
    }

    /**
     * Returns the image-to-box ratio along the dimension that limits the fit, so dividing both
     * image sides by it keeps the aspect ratio. Example: image 1000x500 (ratio 2) in an 800x800
     * box (ratio 1) is width-bound, giving 1000/800 = 1.25 and a scaled size of 800x400.
     */
    private double getScaleFactor(int imageWidth, int imageHeight) {
        int popupWidth = 0;
        int popupHeight = 0;

        //custom width and Height in %
        if (campaign.getWidthPercentage() != 0 && campaign.getHeightPercentage() != 0) {
            popupWidth = (popup.getWidth() * campaign.getWidthPercentage()) / 100;
            // Percentage of the popup height left below the top margin.
            final int heightPercentage = 100 - campaign.getMarginHeight();
            // A margin of 0, or of 100 or more, is ignored and the height percentage is used as
            // given.
            if (heightPercentage <= 0 || heightPercentage >= 100) {
                popupHeight = (popup.getHeight() * campaign.getHeightPercentage()) / 100;
            } else {
                final int heightDelta = heightPercentage - campaign.getHeightPercentage();
                // Caps the height to the space below the margin: margin 30 and height 80 give 70
                // available, delta -10, so 70 is used.
                final int value = heightDelta >= 0 ? campaign.getHeightPercentage() : heightPercentage;
                popupHeight = (popup.getHeight() * value) / 100;
            }
        }
        //default size (Width and Height - margin)
        else {
            // Default box is the popup minus a margin dimension on every side.
            int marginInPx = this.activity.getResources().getDimensionPixelSize(R.dimen.popup_margin_dimen);
            popupWidth = popup.getWidth() - marginInPx * 2;
            popupHeight = popup.getHeight() - marginInPx * 2;
        }
        final double imageAspectRatio = (double) imageWidth / imageHeight;
        final double popupAspectRatio = (double) popupWidth / popupHeight;

        return imageAspectRatio < popupAspectRatio ? (double) imageHeight / popupHeight : (double) imageWidth / popupWidth;
    }

    /**
     * The listener is notified even when the popup was already dismissed.
     */
    private void handleCloseButtonClick() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
        popupListener.onCloseButtonClick();
    }

    private void initViews() {
        // Inflated without a parent because the PopupWindow hosts the view.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_layout_modified, null);
        contentView.setTag(CONTENT_TAG);
        final int width = this.activity.getWindow().getDecorView().getWidth();
        final int height = this.activity.getWindow().getDecorView().getHeight();
        // Not focusable, so the popup doesn't take key focus from the activity.
        popup = new PopupWindow(contentView, width, height, false);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.PopupAnimation);
        // Consumes a touch only when the view it reaches has no view tagged CONTENT_TAG in itself
        // or its descendants; touches inside the content pass on to its children.
        popup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return view.findViewWithTag(CONTENT_TAG) == null;
            }
        });

        popupImage = contentView.findViewById(R.id.popup_image_view);
        webView = contentView.findViewById(R.id.web_view_id);
        popupClickableArea = contentView.findViewById(R.id.clickable_area_id);
        popupBackground = contentView.findViewById(R.id.background_id);
        // Taps are forwarded to the listener; the area is hidden while an HTML page is shown.
        popupClickableArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupListener.onClick();
            }
        });

        popupCloseButton = contentView.findViewById(R.id.close_button_id);
        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCloseButtonClick();
            }
        });

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A loaded URL containing "success" or "error" closes the popup as the close
                // button would, including the listener call.
                if (url.contains("success") || url.contains("error")) {
                    handleCloseButtonClick();
                }
                super.onPageFinished(view, url);
            }
        });
    }

    private Drawable prepareBackground() {
        ColorDrawable popupBackground = new ColorDrawable(Color.BLACK);
        popupBackground.setAlpha(calculateAlpha());
        return popupBackground;
    }

    /**
     * RUNABLES
     */

    private final Handler uiHandler = new Handler();

    /**
     * Notifies onAutoHide only if still showing, so an earlier manual close suppresses the
     * callback.
     */
    private Runnable hideBannerAction = new Runnable() {
        public void run() {
            if (popup.isShowing()) {
                popup.dismiss();
                popupListener.onAutoHide();
            }
        }
    };

    /**
     * Posted with the campaign's close-button delay to reveal the button later.
     */
    private Runnable showCloseButtonAction = new Runnable() {
        public void run() {
            popupCloseButton.setVisibility(View.VISIBLE);
        }
    };

    private Runnable showBannerAction = new Runnable() {
        public void run() {
            // The listener sizes the image view before the popup is shown; Glide then sets the
            // drawable itself.
            Glide.with(activity).load(campaign.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model,
                                               Target<GlideDrawable> target, boolean isFromMemoryCache,
                                               boolean isFirstResource) {
                    // Uses the drawable's intrinsic size to compute how it must be scaled to the
                    // target box.
                    final double scaleFactor = getScaleFactor(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    final int scaledWidth = calculateScaledWidth(resource.getIntrinsicWidth(), scaleFactor);
                    final int scaledHeight = calculateScaledHeight(resource.getIntrinsicHeight(), scaleFactor);
                    configurePopupImage(scaledWidth, scaledHeight);
                    if (showBanner()) {
                        popupImage.setVisibility(View.VISIBLE);
                        popupClickableArea.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        if (campaign.getCloseButton()) {
                            if (campaign.getCloseButtonDelay() != 0) {
                                uiHandler.postDelayed(showCloseButtonAction, campaign.getCloseButtonDelay());
                            } else {
                                popupCloseButton.setVisibility(View.VISIBLE);
                            }
                        }
                        if (campaign.getDuration() != 0) {
                            // Hides after the duration plus an extra display time resource, e.g.
                            // 5000 and 500 give 5500 ms.
                            long time = campaign.getDuration() + app.getResources().getInteger(R.integer.extra_display_time);
                            uiHandler.postDelayed(hideBannerAction, time);
                        }
                        popupListener.onShow();
                    }
                    // Returning false lets Glide place the resource into popupImage.
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model,
                                           Target<GlideDrawable> target,
                                           boolean isFirstResource) {
                    // On a failed load nothing is shown and no callback fires.
                    return false;
                }
            }).into(popupImage);
        }
    };

    private Runnable showHtmlPageAction = new Runnable() {
        public void run() {
            if (showBanner()) {
                popupImage.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                if (campaign.getCloseButton()) {
                    if (campaign.getCloseButtonDelay() != 0) {
                        uiHandler.postDelayed(showCloseButtonAction, campaign.getCloseButtonDelay());
                    } else {
                        popupCloseButton.setVisibility(View.VISIBLE);
                    }
                }
                if (campaign.getDuration() != 0) {
                    long time = campaign.getDuration() + app.getResources().getInteger(R.integer.extra_display_time);
                    uiHandler.postDelayed(hideBannerAction, time);
                }
                // Customer id, campaign id and token are appended as query parameters to the
                // action URL.
                String url = campaign.getActionUrl() + "?customerId=" + customerId + "&campaignId=" + campaign.getId() + "&authToken=" + md5Token;
                webView.loadUrl(url);
                // Hidden so taps reach the web view instead of triggering the campaign click.
                popupClickableArea.setVisibility(View.GONE);
                popupListener.onShow();
            }
        }
    };

    /**
     * Needs a focused view as the anchor; without one the popup is not shown and the callers skip
     * scheduling and onShow. Clearing earlier timers keeps a previous show's hide or close-button
     * action from acting on this one.
     */
    private boolean showBanner() {
        View rootView = activity.getCurrentFocus();
        if (rootView != null) {
            uiHandler.removeCallbacks(hideBannerAction);
            uiHandler.removeCallbacks(showCloseButtonAction);
            popupCloseButton.setVisibility(View.GONE);
            popup.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL, 0, 0);
            return true;
        }
        return false;
    }

    /**
     * Unlike the close button, this does not notify the listener or cancel pending timers.
     */
    public void close() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isBannerShowing() {
        return popup.isShowing();
    }

    public boolean isDisplayingAllowed() {
        // A null campaign fails checkActionCondition first, so the short-circuit keeps getPriority
        // from being reached.
        return checkActionCondition() && (screenStateListener.haveNoDialogs() || campaign.getPriority() == HIGH_CAMPAIGN_PRIORITY);
    }

    public boolean renderBanner(CampaignDataModel campaign, String customerId, String token) {
        this.campaign = campaign;
        this.customerId = customerId;
        this.md5Token = token;
        // Runs before the permission check and reads the opacity, so the campaign must not be
        // null.
        configurePopupBackground();
        if (isDisplayingAllowed()) {
            // Any content type other than HTML_PAGE is rendered as an image.
            if (campaign.getCampaignContentType().equals(CAMPAIGN_TYPE_HTML)) {
                uiHandler.post(showHtmlPageAction);
            } else {
                uiHandler.post(showBannerAction);
            }
            // True means a display was posted, not that it appeared; showBanner or the image load
            // can still fail.
            return true;
        }
        return false;
    }

    public void setPopupCallbacks(InternalCampaignCallbacks callback) {
        this.popupListener = callback;
    }

    public void setScreenStateListener(ScreenStateListener screenStateListener) {
        this.screenStateListener = screenStateListener;
    }
}
