package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import d3.f_2;

import f3.e_2;
import f3.j_2;

// Switches the target ImageView to a software layer while an SVG picture is shown.
@TargetApi(11)
public class SvgSoftwareLayerSetter<T> implements f_2<T, PictureDrawable> {
    @Override
    public boolean onException(Exception e, T model, j_2<PictureDrawable> target, boolean isFirstResource) {
        // The target must be an e_2, or this cast throws ClassCastException.
        ImageView view = (ImageView) ((e_2) target).getView();
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, j_2<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = (ImageView) ((e_2) target).getView();
        // Picture drawing is not supported on hardware-accelerated canvases in older Android
        // versions, hence the software layer. The failure path resets to no layer.
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
