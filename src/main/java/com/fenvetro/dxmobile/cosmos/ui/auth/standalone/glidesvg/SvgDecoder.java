/*
 * Works as a Glide resource decoder that parses an input stream as an SVG document using
 * AndroidSVG and wraps the result in a SimpleResource. The requested width and height are ignored.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg;

import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.InputStream;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.SimpleResource;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            // If the exception message is null, a fixed text is logged in its place.
            Log.e(SvgDecoder.class.getName(), ex.getMessage() != null ? ex.getMessage() : "An error occurred while parsing SVG file!");
            // A parse error is logged and turned into a null result instead of being thrown.
            return null;
        }
    }

    @Override
    public String getId() {
        // A fixed identifier that Glide uses to tell this decoder apart.
        return "SvgDecoder.com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg";
    }
}
