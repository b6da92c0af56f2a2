/*
 * Works as a Glide transcoder that turns a decoded SVG resource into a PictureDrawable so it can
 * be drawn in a view. It does this by rendering the SVG into an Android Picture.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        SVG svg = toTranscode.get();
        // No size is passed, so the picture is rendered at the SVG document's own dimensions.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new com.bumptech.glide.load.resource.SimpleResource<>(drawable);
    }

    @Override
    public String getId() {
        return "";
    }
}
