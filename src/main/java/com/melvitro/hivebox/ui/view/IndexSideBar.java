/*
 * A vertical A–Z plus # index bar. onDraw splits the height evenly among the 27 labels. A touch
 * maps its y position to a label index. The listener and the optional toast TextView are told only
 * when that index changes during a press. Lifting or cancelling restores the transparent
 * background, hides the toast and clears the selection.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvitro.hivebox.common.util.DensityUtils;

/**
 * 字母索引侧边栏
 */
public class IndexSideBar extends View {
    //这里是26个英文字母和#
    public static String[] letters = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};
    private Context context;
    private Paint paint = new Paint();
    private TextView toastView;
    /**
     * Index last reported in the current gesture; -1 means none.
     */
    private int selectedIndex = -1;
    private OnLetterChangeListener listener;
    /**
     * Colours are ARGB ints.
     */
    private int backgroundColor = 0x00000000;  //透明色
    private int pressedColor = 0x50000000;   //半透明色

    public IndexSideBar(Context context) {
        this(context, null);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    //侧边栏触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;
        //字母索引总长度*手指触摸位置获取字母表的索引值
        int index = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The pressed colour is set again on every down and move event.
                setBackgroundDrawable(new ColorDrawable(pressedColor));
                // Repeated moves inside the same letter's slot cause no callbacks or redraws.
                if (oldSelectedIndex != index && index >= 0 && index < letters.length) {
                    if (listener != null) {
                        listener.onLetterSelected(letters[index]);
                    }
                    if (toastView != null) {
                        toastView.setText(letters[index]);
                        toastView.setVisibility(VISIBLE);
                    }
                    selectedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(backgroundColor));
                // Resetting to -1 lets the next press report the same letter again.
                selectedIndex = -1;
                invalidate();
                if (toastView != null) {
                    toastView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;  //消费所有触摸事件
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();//获取宽
        // Integer division, so any leftover pixels stay empty below "#".
        int singleHeight = height / letters.length;//平均高度
        //用于绘制文字的for循环
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(86, 86, 86));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            //设置字体大小
            paint.setTextSize(DensityUtils.spToPx(context, 15.0F));
            // Centres each label horizontally.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline at the bottom of slot i: with singleHeight 20, "A" sits at y 20 and "#" at
            // y 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the paint, so colour, typeface and size are set again on each pass.
            paint.reset();
        }
    }

    public void setOnTouchTextChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Optional view that shows the current letter while pressed and is hidden on release.
     */
    public void setToastTextView(TextView textView) {
        this.toastView = textView;
    }

    public interface OnLetterChangeListener {
        void onLetterSelected(String letter);
    }

}
