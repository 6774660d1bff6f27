/*
 * Turns the app's windows into an indented text tree and draws an activity into a PNG file.
 * describe() takes the window list from AppDriver and prints the activity's class and title with
 * the size of the last window. It walks that last window at depth 0, then every other window from
 * second-last to first at depth 1 under a Popup or Dialog label. walk() prints one line per
 * visible view, recursing into children, and idName() turns ids into package:name.
 */
package com.melvitro.hivebox;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** Test helpers: describe what is on the screen as text, and save it as a PNG. */
public final class Screen {
    private Screen() {}

    /** The current activity's screen, then each dialog or popup over it, the topmost last. */
    public static String describe(AppDriver app) {
        StringBuilder sb = new StringBuilder();
        Activity activity = app.current();
        List<View> windows = app.windows();
        // The last window is the one walked first and whose size goes on the activity line; an
        // empty list throws IndexOutOfBoundsException here.
        View root = windows.get(windows.size() - 1);
        sb.append("Activity ").append(activity.getClass().getName())
          .append("  title=\"").append(activity.getTitle()).append("\"")
          .append("  window ").append(root.getWidth()).append('x').append(root.getHeight()).append('\n');
        walk(root, 0, sb);
        // Runs backwards from the second-last window to the first, one level indented so its views
        // nest under their label.
        for (int i = windows.size() - 2; i >= 0; i--) {
            // Only the simple class name decides the label: any window class without "Popup" in it
            // is called a Dialog.
            sb.append(windows.get(i).getClass().getSimpleName().contains("Popup") ? "Popup\n" : "Dialog\n");
            walk(windows.get(i), 1, sb);
        }
        return sb.toString();
    }

    private static void walk(View v, int depth, StringBuilder sb) {
        // Invisible and gone views are skipped with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) sb.append(" #").append(id);
        int[] loc = new int[2];
        // Position inside the view's own window, so a dialog's views are measured from the
        // dialog's corner, not the screen's.
        v.getLocationInWindow(loc);
        sb.append(" [").append(loc[0]).append(',').append(loc[1]).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " (checked)" : " (not checked)");
        // Disabled is marked only on views a user could press: clickable ones or buttons.
        if (!v.isEnabled() && (v.isClickable() || v instanceof Button)) sb.append(" (disabled)");
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        // Text wins over content description; an empty text, or a view that is no TextView, falls
        // back to the description when it has one.
        if (t != null && t.length() > 0) sb.append(" \"").append(t).append('"');
        else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) sb.append(" desc=\"").append(v.getContentDescription()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth + 1, sb);
        }
    }

    private static String idName(View v) {
        // A view with no id prints no # part.
        if (v.getId() == View.NO_ID) return null;
        try {
            Resources r = v.getResources();
            return r.getResourcePackageName(v.getId()) + ":" + r.getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    /** Draws the decor view into a bitmap and writes a PNG (needs GraphicsMode NATIVE for real pixels). */
    public static File savePng(Activity activity, File out) throws IOException {
        // Draws the activity's decor view, so dialogs in their own windows are not in the picture.
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has zero width or height, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Made absolute first, so a bare name such as screen.png still has a parent directory to
        // create.
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect; the stream is closed before
            // the file is returned.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
