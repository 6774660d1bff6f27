/*
 * Draws a TextView's text one character at a time with its own wrapping and per-character fake
 * bold. onLayout reads the current text, splits it on newlines, and wraps each paragraph into
 * lines by measured width. It also records in boldFlags which characters fall inside a BoldRange.
 * onDraw reads lines, lineHeight and boldFlags, so it relies on onLayout having run first. While
 * wrapping, a 【 keyword that would be cut is moved as a whole to the next line.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddressTextView extends TextView {

    /**
     * Wrapped display lines, rebuilt on each layout when there is text.
     */
    private List<String> lines = new ArrayList<>();
    private String text;
    private int textColor;
    private float textSize;
    private int lineWidth; //实际行宽，width-paddingLeft-paddingRight
    private float lineSpacingExtra = 0;//默认行间距

    private int lineHeight;
    private List<BoldRange> ranges;
    private Paint paint;
    /**
     * Keyed by a running character index over all wrapped lines in order. Newlines removed by
     * split are not counted, so keys are not offsets into the original text.
     */
    private SparseBooleanArray boldFlags; //加粗标志

    public AddressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        text = super.getText().toString();
        textSize = super.getTextSize();
        textColor = super.getCurrentTextColor();

        // 获取行间距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getLineSpacingExtra exists only from API 16; on older versions the extra spacing
            // stays 0.
            lineSpacingExtra = super.getLineSpacingExtra();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(super.getTextSize());
        paint.setStyle(Paint.Style.FILL);
        boldFlags = new SparseBooleanArray();
    }

    public AddressTextView(Context context) {
        super(context);
        setup();
    }

    void setup() {
    }

    /**
     * Builds the line one character at a time and measures from the current line's start up to
     * i+1. When that width passes lineWidth, the line so far is stored and character i starts the
     * next line.
     */
    private void splitLines(String text) {
        // text.length如果为0的情况
        if (text.length() == 0) {
            // An empty paragraph, as in "a\n\nb", becomes a one-character "\n" line. It takes up a
            // line and one index slot when drawn.
            lines.add("\n");
        } else {
            String line = "";
            int start = 0;
            int end;
            for (int i = 0; i < text.length(); i++) {
                end = i + 1;
                // start is the index where the current line begins, so only that line's width is
                // measured.
                if (paint.measureText(text, start, end) > lineWidth) {
                    //一行宽度超过 view 的宽度，开始换行，【xxx】  形式的关键字整体移到下一行
                    if (line.contains("【") && !line.contains("】") && line.indexOf('【') > 0) {
                        int index = line.indexOf('【');
                        lines.add(line.substring(0, index));
                        i = start + index;
                        line = String.valueOf(text.charAt(i));
                        start = i;
                    } else {
                        lines.add(line);
                        line = String.valueOf(text.charAt(i));// text.charAt(i)结果为char类型
                        start = i;
                    }
                } else {
                    line += text.charAt(i);
                }
            }
            // Stores whatever is left of the paragraph after the loop.
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
    }

    private boolean isBoldAt(int index) {
        if (ranges != null) {
            for (BoldRange range : ranges) {
                // Ranges are half-open: start is included and end is not.
                if (range.getStart() <= index && index < range.getEnd()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {

            // 画字
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Baseline of the first line. It centres the font's ascent-to-descent box inside
            // lineHeight, below the top padding.
            float y = getPaddingTop() + lineHeight / 2 + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;

            int index = -1;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // 画一行
                for (int j = 0; j < line.length(); j++) {
                    // Counted the same way as in onLayout, so each character reads its own bold
                    // flag.
                    index++;

                    // 判断是否加粗
                    if (boldFlags.get(index)) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }

                    // x is the measured width of the characters before j on this line.
                    float x = getPaddingLeft() + paint.measureText(line.substring(0, j));
                    canvas.drawText(line.charAt(j) + "", x, y, paint);
                }

                // Each line moves down by the font height plus the extra line spacing from the
                // attributes.
                y += lineHeight + lineSpacingExtra;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 获取最新内容
        text = super.getText().toString();
        // When the text is empty, lines and flags are left as they were, and onDraw draws nothing.
        if (!TextUtils.isEmpty(text)) {

            // 清空之前的行
            lines.clear();

            // 实际行宽，width-paddingLeft-paddingRight
            lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // top and bottom give the font's full height, including room for the tallest glyphs.
            lineHeight = fontMetricsInt.bottom - fontMetricsInt.top;

            // 分行
            String[] split = text.split("\n");
            for (String para : split) {
                splitLines(para);
            }

            // 找出所有加粗的点
            int index = -1;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);

                // 逐字处理
                for (int j = 0; j < line.length(); j++) {
                    index++;

                    // 当前这个字，加不加粗
                    if (isBoldAt(index)) {
                        // Only bold positions are stored; lookups for any other index return
                        // false.
                        boldFlags.put(index, true);
                    }
                }
            }
        }
    }

    /**
     * Half-open span of character indexes that isBoldAt checks.
     */
    public static class BoldRange {
        private int start;
        private int end;

        public int getStart() {
            return start;
        }


        public int getEnd() {
            return end;
        }
    }
}
