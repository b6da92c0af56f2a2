package com.fenvetro.dxmarket.client.ui.quote.details;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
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
    private final float density;

    private Canvas canvas;
    private int width;
    private int height;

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
     * The next fills fade from the current color at the top to transparent at this height below
     * the current origin (the volume bars).
     */
    public void setLinearGradientHeight(int gradientHeight) {
        int color = paint.getColor();
        paint.setShader(new LinearGradient(0, 0, 0, gradientHeight, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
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

    public int getStringWidth(String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    public int getStringHeight(String text) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }
}
