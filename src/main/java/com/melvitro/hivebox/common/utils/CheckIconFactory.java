/*
 * Draws a 24 dp square ARGB bitmap with a single stroke paint: an oval outline and a pupil circle.
 * The icon is blue when checked, and grey and crossed by a diagonal line when not.
 */
package com.melvitro.hivebox.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The password toggle's icons, drawn in code: an eye, open (checked) or struck through. */
public class CheckIconFactory {

    public static Bitmap createIcon(Resources res, boolean checked) {
        float d = res.getDisplayMetrics().density;
        // Every coordinate lies in a 24-unit box scaled by the density d, so at d = 3 the bitmap
        // is 72 px square.
        int size = Math.round(24 * d);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(checked ? Color.rgb(0x2A, 0x9D, 0xF4) : Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * d);
        canvas.drawOval(3 * d, 7 * d, 21 * d, 17 * d, paint);
        canvas.drawCircle(12 * d, 12 * d, 2.5F * d, paint);
        if (!checked) canvas.drawLine(4 * d, 20 * d, 20 * d, 4 * d, paint);
        return bitmap;
    }
}
