package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

// Switches the target ImageView to a software layer while an SVG picture is shown.
@TargetApi(11)
public class SvgSoftwareLayerSetter<T> implements RequestListener<T, PictureDrawable> {
    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The target must be an ImageViewTarget, or this cast throws ClassCastException.
        ImageView view = (ImageView) ((ImageViewTarget<?>) target).getView();
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = (ImageView) ((ImageViewTarget<?>) target).getView();
        // Picture drawing is not supported on hardware-accelerated canvases in older Android
        // versions, hence the software layer. The failure path resets to no layer.
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
