package com.fenvetro.dxmarket.client.ui.quote.details;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * The chart's drawing surface: wraps the Canvas of the frame being drawn with one Paint holding the
 * current color, line width and text size. Sizes are pixels; the density given at construction
 * makes the default line one dp wide.
 */
public class ChartCanvasWrapper {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final float density;

    private Canvas canvas;
    private int width;
    private int height;
    private int gradientHeight;

    public ChartCanvasWrapper(float density) {
        this.density = density;
        paint.setStrokeWidth(density);
    }

    /**
     * Starts a frame on the given canvas; the line width goes back to one dp.
     */
    public void startDraw(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        canvas.save();
        paint.setStrokeWidth(density);
        paint.setShader(null);
    }

    /**
     * Ends the frame: undoes the translations made during it and lets the canvas go.
     */
    public void endDraw() {
        if (canvas != null) {
            canvas.restore();
            canvas = null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    public float getLineWidth() {
        return paint.getStrokeWidth();
    }

    public void setLineWidth(float lineWidth) {
        paint.setStrokeWidth(lineWidth);
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
    }

    /**
     * The height of the area the next gradient spans (the volume area).
     */
    public void setLinearGradientHeight(int gradientHeight) {
        this.gradientHeight = gradientHeight;
    }

    /**
     * The next fills fade from topColor at the current origin to bottomColor the gradient height
     * below it, until the next setColor.
     */
    public void setGradientColors(int topColor, int bottomColor) {
        paint.setShader(new LinearGradient(0, 0, 0, gradientHeight, topColor, bottomColor, Shader.TileMode.CLAMP));
    }

    public void translate(int dx, int dy) {
        canvas.translate(dx, dy);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void fillRect(int x, int y, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void fillRoundedRect(int left, int top, int right, int bottom, int radius) {
        paint.setStyle(Paint.Style.FILL);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void drawRoundedRect(int left, int top, int right, int bottom, int radius) {
        paint.setStyle(Paint.Style.STROKE);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * The text with its baseline at y.
     */
    public void drawString(String text, int x, int y) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Fills the polygon of the first count points.
     */
    public void fillPolygon(int[] xs, int[] ys, int count) {
        path.rewind();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            path.lineTo(xs[i], ys[i]);
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    public int getStringWidth(String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    public int getStringHeight(String text) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }
}
