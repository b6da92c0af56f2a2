package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

import l2.k_2;

import z2.c_2;

public class SvgDrawableTranscoder implements c_2<SVG, PictureDrawable> {

    @Override
    public k_2<PictureDrawable> transcode(k_2<SVG> toTranscode) {
        // Renders the SVG once into a Picture at its document size. The drawable replays that
        // recording when drawn.
        SVG svg = toTranscode.get();
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new t2.c_2<>(drawable);
    }

    @Override
    public String getId() {
        return "";
    }
}
