/*
 * Draws a rectangular swatch split into horizontal colour bands supplied by an adapter, clipped to
 * rounded corners, with an overlay drawable on top. onDraw paints the bands into a cached
 * off-screen bitmap, then uses that bitmap as a shader to fill a rounded rectangle on the view's
 * canvas. setAdapter and setOverlayDrawableId both store their value and request a redraw.
 */
package com.fenvetro.dxmarket.client.ui.misc.color;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.resources.DrawableRes;

public class MultiColorView extends View {

	private static final float RADIUS_DIP = 5f;
	private static final int MAX_COLORS = 4;
	private final Paint fillPaint;
	private final float radius;
	private int overlayDrawableId = DrawableRes.colorOverlay;
	private Bitmap bitmap;
	private MultiColorViewAdapter adapter;

	public MultiColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		Resources r = context.getResources();
		// Converts the 5 dp corner radius to pixels for the current display density.
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DIP, r.getDisplayMetrics());
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The bitmap is reused across draws and recreated only when the view size changes; a zero
		// width or height makes createBitmap throw.
		if (bitmap == null || bitmap.getHeight() != height || bitmap.getWidth() != width) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Canvas bc = new Canvas(bitmap);
		// With no adapter or no colours, the whole swatch is filled grey.
		if (adapter == null || adapter.getColorsCount() == 0) {
			fillPaint.setColor(Color.GRAY);
			bc.drawRect(0, 0, width, height, fillPaint);
		} else {
			// At most four bands are drawn; with a 50 px height and three colours each band is 16
			// px, so the bottom 2 px rows are not painted in this pass.
			int count = Math.min(MAX_COLORS, adapter.getColorsCount());
			int heightPortion = height / count;
			for (int i = 0; i < count; ++i) {
				fillPaint.setColor(adapter.getColor(i));
				bc.drawRect(0, heightPortion * i, width, heightPortion * (i + 1), fillPaint);
			}
		}
		BitmapShader bitmapShader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
				BitmapShader.TileMode.CLAMP);
		Paint newPaint = new Paint();
		newPaint.setAntiAlias(true);
		newPaint.setShader(bitmapShader);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, newPaint);
		// An id of zero or below skips the overlay.
		if (overlayDrawableId > 0) {
			Drawable dr = getContext().getResources().getDrawable(overlayDrawableId).mutate();
			dr.setBounds(0, 0, width, height);
			dr.draw(canvas);
		}
	}

	public void setAdapter(MultiColorViewAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setOverlayDrawableId(int overlayDrawableId) {
		this.overlayDrawableId = overlayDrawableId;
		invalidate();
	}
}
