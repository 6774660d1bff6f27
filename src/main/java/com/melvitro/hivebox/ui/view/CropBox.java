package com.melvitro.hivebox.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop rectangle over a MatrixImageView. rect is in image pixels, bounds is rect mapped to the
 * screen through matrix. Handle codes: 1 outside, 2 left, 4 right, 8 top, 16 bottom edge (edge
 * bits are added to 1), 32 inside (move).
 */
public class CropBox {
    public enum Mode {None, Move, Grow}

    public Rect bounds = new Rect();
    public Matrix matrix;
    public RectF rect;
    private final View view;
    private final RectF imageRect;
    // width / height, or 0 when the box may take any shape
    private final float aspect;
    private final float touchSlop;
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint();
    private boolean selected;
    private Mode mode = Mode.None;

    public CropBox(View view, Matrix matrix, RectF imageRect, RectF rect, float aspect) {
        this.view = view;
        this.matrix = new Matrix(matrix);
        this.imageRect = imageRect;
        this.rect = rect;
        this.aspect = aspect;
        touchSlop = 20 * view.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x88000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        update();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        view.invalidate();
    }

    /** Recomputes the screen bounds after rect or matrix changed. */
    public void update() {
        RectF r = new RectF(rect);
        matrix.mapRect(r);
        r.round(bounds);
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        if (selected) {
            int w = view.getWidth();
            int h = view.getHeight();
            canvas.drawRect(0, 0, w, bounds.top, dimPaint);
            canvas.drawRect(0, bounds.bottom, w, h, dimPaint);
            canvas.drawRect(0, bounds.top, bounds.left, bounds.bottom, dimPaint);
            canvas.drawRect(bounds.right, bounds.top, w, bounds.bottom, dimPaint);
        }
        linePaint.setColor(mode == Mode.None ? Color.WHITE : Color.YELLOW);
        canvas.drawRect(bounds, linePaint);
    }

    public int getHandleAt(float x, float y) {
        boolean inX = x >= bounds.left - touchSlop && x < bounds.right + touchSlop;
        boolean inY = y >= bounds.top - touchSlop && y < bounds.bottom + touchSlop;
        int handle = 1;
        if (inY && Math.abs(x - bounds.left) < touchSlop) handle |= 2;
        if (inY && Math.abs(x - bounds.right) < touchSlop) handle |= 4;
        if (inX && Math.abs(y - bounds.top) < touchSlop) handle |= 8;
        if (inX && Math.abs(y - bounds.bottom) < touchSlop) handle |= 16;
        if (handle == 1 && bounds.contains((int) x, (int) y)) handle = 32;
        return handle;
    }

    /** Moves (handle 32) or grows the box by a screen-space drag, kept inside the image. */
    public void moveHandle(int handle, float dx, float dy) {
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        dx *= rect.width() / bounds.width();
        dy *= rect.height() / bounds.height();
        if (handle == 32) {
            rect.offset(dx, dy);
        } else {
            // Grows both sides at once, outward for a drag away from the centre.
            dx = (handle & 6) == 0 ? 0 : ((handle & 2) != 0 ? -dx : dx);
            dy = (handle & 24) == 0 ? 0 : ((handle & 8) != 0 ? -dy : dy);
            if (aspect != 0) {
                if (dx != 0) dy = dx / aspect;
                else dx = dy * aspect;
            }
            float max = Math.min((imageRect.width() - rect.width()) / 2,
                    aspect != 0 ? (imageRect.height() - rect.height()) / 2 * aspect : Float.MAX_VALUE);
            float min = Math.max((25 - rect.width()) / 2,
                    aspect != 0 ? (25 - rect.height()) / 2 * aspect : -Float.MAX_VALUE);
            dx = Math.max(min, Math.min(dx, max));
            if (aspect != 0) dy = dx / aspect;
            else dy = Math.max((25 - rect.height()) / 2, Math.min(dy, (imageRect.height() - rect.height()) / 2));
            rect.inset(-dx, -dy);
        }
        // Shift back inside the image.
        rect.offset(Math.max(0, imageRect.left - rect.left), Math.max(0, imageRect.top - rect.top));
        rect.offset(Math.min(0, imageRect.right - rect.right), Math.min(0, imageRect.bottom - rect.bottom));
        update();
    }
}
