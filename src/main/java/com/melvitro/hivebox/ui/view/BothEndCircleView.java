/*
 * Draws a horizontal bar with a filled circle of the given radius at each end, centred vertically
 * and joined by a 5 px line. The colour and radius come from XML attributes, and setDefColor can
 * change the colour.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvitro.hivebox.R;

/**
 * ================================================
 *
 * 显示两端都是圆的View
 * ================================================
 */

public class BothEndCircleView extends View {

    private Paint paint = new Paint();

    private float radius;

    private int color;


    public BothEndCircleView(Context context) {
        this(context, null);
    }


    public BothEndCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BothEndCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BothEndCircleView);

        // Defaults are gray and a 10 px radius.
        this.color = ta.getColor(R.styleable.BothEndCircleView_bothEndColor, Color.GRAY);
        // getDimension returns pixels, with a dimension attribute converted by screen density.
        this.radius = ta.getDimension(R.styleable.BothEndCircleView_bothEndRadius, 10);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circle centres sit one radius in from each edge: with width 100 and radius 10 they are
        // at x 10 and 90, and the line runs between them.
        float startX = radius;
        // getHeight() / 2 is integer division, so odd heights round down before the conversion to
        // float.
        float y = getHeight() / 2;
        paint.setColor(color);
        canvas.drawCircle(startX, y, radius, paint);
        startX = getWidth() - radius;
        canvas.drawCircle(startX, y, radius, paint);
        // The stroke width is set after the circles are drawn and only affects the joining line.
        paint.setStrokeWidth(5);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
    }

    /**
     * Does not call invalidate, so the new colour appears at the next redraw.
     */
    public void setDefColor(int color) {
        this.color = color;
    }
}
