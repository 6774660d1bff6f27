/*
 * A TextView whose lines are broken by its own Layout but drawn by this class. Each line except
 * the last, and except lines ending in a newline, is stretched to the view width by adding equal
 * space after each character. The other lines are drawn as they are. The baseline starts at the
 * text size and advances by the font height with the layout's spacing applied. super.onDraw is not
 * called, so only this code draws the text.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

    private int viewWidth;
    /**
     * Y position of the current line. It is reset each onDraw, advanced per line, and read by
     * drawJustifiedLine.
     */
    private int baseline;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint(); //获得画笔对象
        paint.setColor(getCurrentTextColor()); //设置画笔颜色
        paint.drawableState = getDrawableState(); //获得view的drawableState
        viewWidth = getMeasuredWidth(); //获得该view的宽度
        String text = getText().toString(); //获得所设置的text内容
        baseline = 0;
        baseline += getTextSize();//得到第一行文本的baseline(基线)

        Layout layout = getLayout();
        // Before the first layout there is no Layout, so nothing is drawn.
        if (layout == null) return;

        String lineText;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 行高
        int interval = (int) Math.ceil(fm.descent - fm.ascent);
        float lineSpacingAdd = layout.getSpacingAdd();
        float lineSpacingMultiplier = layout.getSpacingMultiplier();
        // Example: font height 40, multiplier 1.2 and extra 4 give a line step of 52.
        interval = (int) (interval * lineSpacingMultiplier + lineSpacingAdd);

        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++){
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // Natural width of the unstretched line, used to work out how much space to spread.
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            lineText = text.substring(lineStart, lineEnd);
            // The last line of text is drawn as it is, not justified.
            if (i < lineCount - 1 && shouldJustify(lineText))
                drawJustifiedLine(canvas,lineStart,lineText,lineWidth);
            else
                canvas.drawText(lineText, 0, baseline, paint);
            // Moves to the next line's baseline.
            baseline += interval; // 增加同一段落内文本的行间距
        }
    }

    /**
     * Draws any leading indent without stretching, then draws each remaining character followed by
     * an equal share of the space left over.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String lineText,float lineWidth) {
        int lineLen = lineText.length();
        // 判断是否有缩进，并且缩进两个空格
        boolean hasIndent = hasIndent(lineStart, lineText);
        float startX = 0;
        if(hasIndent){
            String startBlank = "  ";
            canvas.drawText(startBlank, startX, baseline, getPaint());
            float desiredWidth = StaticLayout.getDesiredWidth(startBlank, getPaint());
            // 增加startX
            startX += desiredWidth;
            // 去掉开头2个字符
            lineText = lineText.substring(2);
            lineLen = lineText.length();
        }
        int offset = 0;
        // 以下添加全角空格缩进
        if (lineLen > 2 && lineText.charAt(0) == '\u3000' && lineText.charAt(1) == '\u3000') {
            // Two leading full-width spaces (U+3000) are drawn together, and the loop starts after
            // them.
            String startHanBlank = lineText.substring(0, 2);
            float desiredWidth = StaticLayout.getDesiredWidth(startHanBlank, getPaint());
            canvas.drawText(startHanBlank, startX, baseline, getPaint());
            // 增加startX
            startX += desiredWidth;
            offset = 2;
        }

        // 计算字符间空格宽度
        int whiteCount = lineLen - 1;
        float whiteSpaceLen = (viewWidth - lineWidth) / whiteCount;
        // 逐个字符输出
        for (int i = offset; i < lineText.length(); i++) {
            String subStr = String.valueOf(lineText.charAt(i));
            float subStrLen = StaticLayout.getDesiredWidth(subStr, getPaint());
            canvas.drawText(subStr, startX, baseline, getPaint());
            // 增加间距
            startX += (subStrLen + whiteSpaceLen);
        }
    }

    // 去除空格缩进用于计算文本间距
    // 只考虑空格缩进情况，暂不考虑全角空格缩进
    private boolean hasIndent(int lineStart,String lineText){
        // True only when the line is longer than 3 characters and starts with two ASCII spaces.
        return lineText.length() > 3
                && lineText.charAt(0) == ' '
                && lineText.charAt(1) == ' ';
    }

    private boolean shouldJustify(String lineText) {

        // A line ending in '\n' ends a paragraph, so it is drawn without stretching, as is an
        // empty line.
        if (lineText == null || lineText.length() == 0
                || lineText.charAt(lineText.length() - 1) == '\n')
            return false;
        else
            return true;
    }
}
