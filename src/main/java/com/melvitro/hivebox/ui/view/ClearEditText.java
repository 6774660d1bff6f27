/*
 * An EditText with a clear icon in the right compound-drawable slot. The icon is shown only while
 * the field has focus and holds text. Lifting a touch over the icon area empties the field.
 * Visibility is switched by swapping only the right drawable and keeping the other three.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melvitro.hivebox.R;

/**
 * 带清除图标的输入框，在布局中使用：
 *           <com.melvitro.hivebox.ui.view.ClearEditText
 *              android:layout_width="match_parent"
 *              android:layout_height="wrap_content"
 *                   />
 */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable clearIcon;
    /**
     * Copy of the latest focus state, so text changes can show the icon only while the field is
     * focused.
     */
    private boolean focused;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right drawable. One set in XML is used as the icon; otherwise the default
        // resource is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }

        // setCompoundDrawables uses a drawable's bounds, so the bounds must be set to its
        // intrinsic size before it is shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Starts hidden; the icon appears only after focus and text.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            // Shows the icon as soon as text appears and hides it when the text becomes empty.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        if (focused) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起时若点中右侧清除图标则清空文本
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reads the current right drawable, so the hit test applies only while the icon is
            // shown.
            Drawable rightIcon = getCompoundDrawables()[2];
            if (rightIcon != null) {
                // The hit zone runs from where the right drawable area begins (width minus total
                // right padding) to the inner right padding edge.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    // 清空文本
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText, so cursor and focus handling continue as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 控制图标是否显示
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        // A null right drawable hides the icon.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
