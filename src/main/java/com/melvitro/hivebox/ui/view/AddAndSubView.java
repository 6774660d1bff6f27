/*
 * A counter widget made of a minus button, a plus button and a text field between them. Button
 * clicks and typed text both update count, and maxLimit can set an upper cap. When a button writes
 * new text, the text watcher runs again and does the cap check and posts the change event. Typed
 * values above the cap are replaced with the cap, which runs the watcher once more. Only the
 * two-argument constructor inflates the layout and binds the listeners.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;

public class AddAndSubView extends LinearLayout {
    /**
     * Last accepted value. It follows the text and is reset to 0 when the field is empty.
     */
    private int count = 0;
    private LinearLayout addButton;
    private LinearLayout minusButton;
    private EditText editText;
    private Context context;
    /**
     * -1 means there is no upper bound. Any other value is the largest count that the buttons or
     * typing can reach.
     */
    int maxLimit = -1; //上限数量

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_addandsubview, this);
        addButton = (LinearLayout) findViewById(R.id.ll_add);
        minusButton = (LinearLayout) findViewById(R.id.ll_minus);
        editText = (EditText) findViewById(R.id.et_input);
        // Must run after the three findViewById calls, since it attaches listeners to those views.
        bindListeners();

    }

    public AddAndSubView(Context context) {
        super(context);
        this.context = context;
    }

    void showInputError() {
        ToastUtils.show("请输入一个大于0的数字");
    }

    private void bindListeners() {
        // One listener class serves both buttons and tells them apart by view id in onClick.
        addButton.setOnClickListener(new AmountClickListener());
        minusButton.setOnClickListener(new AmountClickListener());
        editText.addTextChangedListener(new AmountWatcher());
    }

    class AmountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String amount = editable.toString();
            if (amount != null && !amount.equals("")) {
                int value;
                try {
                    // A non-numeric string such as "-" also throws here and is treated as
                    // Integer.MAX_VALUE.
                    value = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    // Too many digits for an int: taken as the largest count, so a limit caps it.
                    value = Integer.MAX_VALUE;
                }
                // Negative input such as "-3" only shows the toast; count and the text stay as
                // they are.
                if (value < 0) {
                    showInputError();
                } else if (maxLimit != -1 && value > maxLimit) {
                    // With maxLimit 5, typing "12" sets the text to "5", and the watcher then runs
                    // again and accepts 5 in the else branch.
                    editText.setText(maxLimit + "");
                } else {
                    // Keeps the cursor at the end after the text changes.
                    editText.setSelection(editText.getText().toString().length());
                    count = value;
                    // Only accepted values reach here, so listeners on this tag never see a
                    // rejected or capped-away number.
                    EventBus.getInstance().post("TAG_CHANGE_ADDANDSUBVIEW", "");
                }
            } else {
                // Empty text counts as 0 but posts no event.
                count = 0;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    class AmountClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            String str = editText.getText().toString();
            if (str != null && !str.equals("")) {
                try {
                    // If parsing fails, count keeps its previous value.
                    count = Integer.parseInt(str);
                } catch (Exception e) {
                }
                switch (v.getId()) {
                    case R.id.ll_add:
                        // count + 1 is negative only when count is Integer.MAX_VALUE and the
                        // addition wraps.
                        if (count + 1 < 0) {
                            showInputError();
                        } else {
                            // With maxLimit 3 and count 3, this shows the toast and leaves the
                            // text unchanged.
                            if (maxLimit != -1 && count + 1 > maxLimit) {
                                ToastUtils.show("不可超过可租用格口数量");
                            } else {
                                // setText runs the watcher, which stores the value again and posts
                                // the change event.
                                editText.setText(String.valueOf(++count));
                            }
                        }
                        break;
                    case R.id.ll_minus:
                        // Decrements first and undoes it if the result is below zero, so pressing
                        // minus at 0 shows the error and count stays 0.
                        if (--count < 0) {
                            count++;
                            showInputError();
                        } else {
                            editText.setText(String.valueOf(count));
                        }
                        break;
                }
            } else {
                // Empty text is reset to "0", which the watcher then accepts.
                count = 0;
                editText.setText("0");
            }
        }
    }

    public String getEditText() {
        return editText.getText().toString().trim();
    }

    public void setEditText(int num) {
        setEditText(String.valueOf(num));
    }

    /**
     * Goes through the text watcher, so the cap applies and the change event is posted.
     */
    public void setEditText(String num) {
        editText.setText(num);
    }


    /**
     * A new limit is not applied to the current text until the text next changes.
     */
    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }
}
