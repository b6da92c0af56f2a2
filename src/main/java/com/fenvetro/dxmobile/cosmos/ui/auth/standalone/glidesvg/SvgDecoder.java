package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg;

import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import j2.e_2;

import java.io.InputStream;

import l2.k_2;

import t2.c_2;

public class SvgDecoder implements e_2<InputStream, SVG> {

    @Override
    public k_2<SVG> decode(InputStream source, int width, int height) {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new c_2<>(svg);
        } catch (SVGParseException ex) {
            Log.e(SvgDecoder.class.getName(), ex.getMessage() != null ? ex.getMessage() : "An error occurred while parsing SVG file!");
            return null;
        }
    }

    @Override
    public String getId() {
        return "SvgDecoder.com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg";
    }
}
