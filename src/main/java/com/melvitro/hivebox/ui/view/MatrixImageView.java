/*
 * Displays a bitmap through a composed matrix. fitBase sets a base scale-and-centre transform
 * whenever the bitmap or layout changes. Zoom and pan build up in a separate supplementary matrix,
 * which getUnrotatedMatrix applies after the base. Pans go through translate. Zooms go through
 * animateScale, whose animator calls zoomTo each frame; zoomTo caps the scale, rescales around the
 * given centre, then pulls the image back into bounds. The bitmap sits in a static field, so every
 * instance shares it.
 */
package com.melvitro.hivebox.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view drawn through a matrix: a base matrix fits the bitmap into the view, and a
 * supplementary matrix carries zoom and pan. Subclasses hear about every pan and zoom through
 * onTranslate and onScale.
 */
public class MatrixImageView extends ImageView {
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Output of getUnrotatedMatrix; callers get this same instance, so the next call overwrites
     * what they hold.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];

    public MatrixImageView(Context context) {
        super(context);
        // setImageMatrix only takes effect under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    /** The bitmap currently displayed. */
    static class ImageSource {
        private static Bitmap bitmap;

        static Bitmap getBitmap() {
            return bitmap;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        ImageSource.bitmap = bm;
        // A new bitmap starts unzoomed and unpanned, showing only the base fit.
        suppMatrix.reset();
        fitBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view size is zero before layout, and fitBase skips that case, so the fit is redone
        // here.
        fitBase();
    }

    // Scales the bitmap to fit the view (at most 3x) and centres it.
    private void fitBase() {
        Bitmap bm = ImageSource.bitmap;
        if (bm == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The ratios are capped at 3 so small images are not blown up further; e.g. a 100x100
        // bitmap in a 1080x1920 view gets scale 3, then a shift of (390, 810) to centre it.
        float scale = Math.min(Math.min(getWidth() / (float) bm.getWidth(), 3f),
                Math.min(getHeight() / (float) bm.getHeight(), 3f));
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - bm.getWidth() * scale) / 2f,
                (getHeight() - bm.getHeight() * scale) / 2f);
        setImageMatrix(getUnrotatedMatrix());
    }

    /** Image-to-view matrix: base fit followed by zoom and pan. */
    public Matrix getUnrotatedMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads the zoom of the supplementary matrix alone, excluding the base fit.
        return values[Matrix.MSCALE_X];
    }

    public void translate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getUnrotatedMatrix());
        onTranslate(dx, dy);
    }

    protected void onTranslate(float dx, float dy) {
    }

    protected void onScale(float scale, float centerX, float centerY) {
    }

    private void zoomTo(float scale, float centerX, float centerY) {
        Bitmap bm = ImageSource.bitmap;
        if (bm == null) {
            return;
        }
        // The upper zoom limit is four times the larger bitmap-to-view ratio, at least 1; e.g.
        // 4000x3000 in 1000x2000 gives 16. No lower limit is applied.
        float max = Math.max(1f, Math.max(bm.getWidth() / (float) getWidth(),
                bm.getHeight() / (float) getHeight()) * 4f);
        scale = Math.min(scale, max);
        // Turns the absolute target into a relative factor: current 2, target 3 gives 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getUnrotatedMatrix());
        animateToBounds(true, true);
        onScale(scale, centerX, centerY);
    }

    public void animateScale(float scale, float centerX, float centerY, float durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration((long) durationMs);
        animator.addUpdateListener(a -> zoomTo((Float) a.getAnimatedValue(), centerX, centerY));
        animator.start();
    }

    /** Pans the image back so it fills the view where it can, or is centred where it is smaller. */
    public void animateToBounds(boolean horizontal, boolean vertical) {
        Bitmap bm = ImageSource.bitmap;
        if (bm == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        getUnrotatedMatrix().mapRect(rect);
        float dx = horizontal ? offsetInto(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? offsetInto(rect.top, rect.bottom, getHeight()) : 0;
        if (dx != 0 || dy != 0) {
            translate(dx, dy);
        }
    }

    /**
     * Centres content smaller than size; otherwise closes a gap at either edge. E.g. 100..500 in
     * 1000 shifts by 200; -600..900 in 1000 shifts by 100.
     */
    private static float offsetInto(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
