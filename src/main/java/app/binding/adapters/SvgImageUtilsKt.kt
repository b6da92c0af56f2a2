/*
 * Sets an ImageView's picture from a theme-attribute drawable or, when a URL is given, from an SVG
 * loaded through Glide with that drawable as placeholder.
 */
package app.binding.adapters

import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.file.FileToStreamDecoder
import com.caverock.androidsvg.SVG
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg.SvgDecoder
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg.SvgDrawableTranscoder
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.glidesvg.SvgSoftwareLayerSetter
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils

import java.io.InputStream

/**
 * Null and empty strings both take the resource path; attr is a theme attribute resolved to a
 * drawable id, not a drawable id itself.
 */
fun ImageView.setSvgOrResource(svgUrl: String?, attr: Int) {
    if (svgUrl.isNullOrEmpty()) {
        setImageResource(CosmosUtils.resolveDrawableIdFromAttr(context, attr))
    } else {
        loadSvg(svgUrl, attr)
    }
}

private fun ImageView.loadSvg(svgUrl: String, fallback: Int) {
    val uri = Uri.parse(svgUrl)

    // Streams the Uri, decodes it with SvgDecoder, transcodes it to PictureDrawable and caches the
    // source on disk, so cached loads pass through FileToStreamDecoder into the same decoder.
    Glide.with(context)
        .using(Glide.buildStreamModelLoader(Uri::class.java, context), InputStream::class.java)
        .from(Uri::class.java)
        .`as`(SVG::class.java)
        .transcode(SvgDrawableTranscoder(), PictureDrawable::class.java)
        .sourceEncoder(StreamEncoder())
        .cacheDecoder(FileToStreamDecoder<SVG>(SvgDecoder()))
        .decoder(SvgDecoder())
        .animate(android.R.anim.fade_in)
        .listener(SvgSoftwareLayerSetter())
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .load(uri)
        .placeholder(CosmosUtils.resolveDrawableIdFromAttr(context, fallback))
        .into(this)
}
