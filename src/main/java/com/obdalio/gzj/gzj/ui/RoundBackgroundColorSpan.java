package com.obdalio.gzj.gzj.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a badge: a rounded rectangle in bgColor with the text in textColor at
 * textSize pixels, e.g. the "主播" level tag at the start of a chat line.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int radius;
    private int textSize;
    /**
     * Space between the text and the badge edge, on each side.
     */
    private int padding;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius, int textSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
        this.padding = textSize / 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The badge adds a padding after it too, so the name does not touch it.
        return (int) badgePaint(paint).measureText(text, start, end) + padding * 3;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint badge = badgePaint(paint);
        float width = badge.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = badge.getFontMetrics();
        // The badge is centred on the line's text, whose centre sits at the baseline plus the
        // middle of the line paint's ascent and descent.
        Paint.FontMetrics lineMetrics = paint.getFontMetrics();
        float centre = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
        float textHeight = metrics.descent - metrics.ascent;
        RectF rect = new RectF(x, centre - textHeight / 2, x + width, centre + textHeight / 2);
        badge.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, badge);
        badge.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, centre - (metrics.ascent + metrics.descent) / 2, badge);
    }

    private Paint badgePaint(Paint paint) {
        Paint badge = new Paint(paint);
        badge.setAntiAlias(true);
        badge.setTextSize(textSize);
        return badge;
    }
}
