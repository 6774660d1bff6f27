/*
 * An image view that overlays CropBox objects and keeps them on the same image area during panning
 * and zooming. Pan deltas are added to every box's matrix. On scale and layout, each box's matrix
 * is replaced with the image's unrotated matrix. A touch-down picks a box and handle, moves drag
 * or resize it, and lifting zooms the image to fit the chosen box. activityContext must be a
 * CropImageActivity, because onTouchEvent casts it and ignores touches while it reports busy.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvitro.hivebox.ui.activity.CropImageActivity;

import java.util.ArrayList;

public class CropImageView extends MatrixImageView {
    //  记录已经建立联系的 cropBox
    public ArrayList<CropBox> cropBoxes = new ArrayList<>();
    //  cope 定位变量
    private float lastTouchX;
    /**
     * Last touch position. Each move passes the change since this point to the selected box.
     */
    private float lastTouchY;
//    新建一个变量来记录活动的观点
    private int activeHandle;
    /**
     * Cast to CropImageActivity on every touch, so it must be set to one before touches arrive.
     */
    public Context activityContext;

    /**
     * Box picked on ACTION_DOWN and cleared on ACTION_UP; moves do nothing while it is null.
     */
    public CropBox selectedBox;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 保持画面在界面的限制
    private void keepInBounds(CropBox cropBox) {
        // Shifts the image so the box bounds, in the view's own coordinates, stay within it.
        // When both sides overflow, the left and top corrections win.
        Rect r = cropBox.bounds;
        // Positive dx or dy shifts the image right or down, and negative values shift it left or
        // up. With width 500 and bounds 10..520, dx is 0 and dxRight is -20, so the image moves 20
        // left.
        int dx = Math.max(0, -r.left);
        int dxRight = Math.min(0, getWidth() - r.right);
        int dy = Math.max(0, -r.top);
        int dyBottom = Math.min(0, getHeight() - r.bottom);
        if (dx == 0) {
            dx = dxRight;
        }
        if (dy == 0) {
            dy = dyBottom;
        }
        if (dx != 0 || dy != 0) {
            translate(dx, dy);
        }
    }

    private void zoomToFit(CropBox cropBox) {
        Rect r = cropBox.bounds;
        float cropWidth = r.width();
        float cropHeight = r.height();
        float newScale;
        // Target scale at which the box fills 60% of the tighter view dimension. For a 1000x800
        // view and a 200x200 box this is min(3.0, 2.4) = 2.4, times the current scale, and at
        // least 1.
        newScale = Math.min(
                getWidth() / cropWidth * 0.6f,
                getHeight() / cropHeight * 0.6f);
//        使图像的不小于 1
        newScale = Math.max(1, newScale * getScale());
//        只有在一个显著的数字时才放大
        if (Math.abs(newScale - getScale()) / newScale > 0.1) {
            // Reached only when the target differs from the current scale by more than 10% of the
            // target. Going from 1 to 2.4 passes; going from 2.3 to 2.4 (about 4%) is skipped. The
            // box centre, mapped through the unrotated matrix, is the zoom pivot.
            float pts[] = {
                    cropBox.rect.centerX(),
                    cropBox.rect.centerY()};
            getUnrotatedMatrix().mapPoints(pts);
            animateScale(
                    newScale,
                    pts[0],
                    pts[1],
                    300.0f);
        }
        // Runs whether or not a zoom started, so the box is kept inside the view either way.
        keepInBounds(cropBox);
    }

    @Override
    protected void onTranslate(float deltaX, float deltaY) {
        // Boxes shift by the same amount as the image so they stay on the same image area.
        super.onTranslate(deltaX, deltaY);
//       拖动时改变切图的位置
        for (CropBox cropBox : cropBoxes) {
            cropBox.matrix.postTranslate(deltaX, deltaY);
            cropBox.update();
        }
    }

    @Override
    protected void onScale(float scale, float centerX, float centerY) {
        super.onScale(scale, centerX, centerY);
        for (CropBox cropBox : cropBoxes) {
            // The box matrix is replaced with the image's unrotated matrix rather than scaled step
            // by step.
            cropBox.matrix.set(getUnrotatedMatrix());
            cropBox.update();
        }
    }

    public void addCropBox(CropBox cropBox) {
        cropBoxes.add(cropBox);
        // Redraws so the new box appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropBox cropBox : cropBoxes) {
            cropBox.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Boxes are synced only once a bitmap is present; after that, the selected box is zoomed
        // to fit.
        if (ImageSource.getBitmap() != null) {
            for (CropBox cropBox : cropBoxes) {
                cropBox.matrix.set(getUnrotatedMatrix());
                cropBox.update();
                if (cropBox.isSelected()) {
                    zoomToFit(cropBox);
                }
            }
        }
    }

    /**
     * callback when the user touches image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (((CropImageActivity) activityContext).isBusy()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first box whose handle code is not 1 (outside) gets the gesture. The break
                // below ends only this loop.
                for (CropBox cropBox : cropBoxes) {
                    int handleCode = cropBox.getHandleAt(
                            event.getX(), event.getY());
                    // 1 表示触点在裁剪框外
                    if (handleCode != 1) {
//                        设置活动手柄
                        activeHandle = handleCode;
                        // Code 32 (inside the box) selects Move mode; any other code that is not 1
                        // selects Grow.
                        selectedBox = cropBox;
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();

//                      设置相应的修改模式，32 表示触点在裁剪框内
                        selectedBox.setMode((handleCode == 32)
                                ? CropBox.Mode.Move
                                : CropBox.Mode.Grow);
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (selectedBox != null) {
                    // On release the image zooms to the box before its mode is reset.
                    zoomToFit(selectedBox);
                    selectedBox.setMode(CropBox.Mode.None);
                }
                selectedBox = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (selectedBox != null) {
                    // Passes the movement since the last event, then stores the current point for
                    // the next delta.
                    selectedBox.moveHandle(
                            activeHandle,
                            event.getX() - lastTouchX,
                            event.getY() - lastTouchY);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    // After each drag step, the image is shifted so the box stays within the view.
                    keepInBounds(selectedBox);
                }
                break;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // This second switch runs after the first one. On release, and on moves at scale
                // 1, the image animates back within its bounds.
                animateToBounds(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScale() == 1f) {
                    animateToBounds(true, true);
                }
                break;
        }
        // Every touch is consumed, even when no box was hit, except while the activity is busy.
        return true;
    }

}
