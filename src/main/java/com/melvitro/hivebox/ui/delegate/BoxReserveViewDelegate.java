/*
 * Controls the reserve screen's pair of tabs. Selecting a tab, recoloring the labels and listening
 * for changes are separate calls: the select methods only check a button and the style methods
 * only set text colors. Checking a tab therefore leaves its colors unchanged until a style method
 * runs.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;

/**
 * Two-tab screen built on a RadioGroup. Both tab labels are set in initViews.
 */
public class BoxReserveViewDelegate extends BaseActivityDelegate {
    private BaseRecyclerAdapter listAdapter = null;
    @Bind(R.id.switch_tab_two)
    RadioGroup radioGroup;
    @Bind(R.id.left_item_rb)
    RadioButton leftRB;
    @Bind(R.id.right_item_rb)
    RadioButton rightRB;

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_reserve;
    }

    @Override
    public void initViews() {
        super.initViews();
        leftRB.setText("\u9644\u8fd1\u901f\u8fbe\u5feb\u9012\u67dc");
        rightRB.setText("\u6211\u7684\u683c\u53e3\u79df\u7528");
    }


    /**
     * RadioGroup unchecks the other button and notifies any listener set by
     * setOnCheckedChangeListener; a check made before that listener is set reports to no one.
     */
    public void selectLeftTab() {
        leftRB.setChecked(true);
    }

    public void selectRightTab() {
        rightRB.setChecked(true);
    }

    /**
     * The selected label turns gold and the other text0; setRightTabSelectedStyle is the mirror
     * image.
     */
    public void setLeftTabSelectedStyle() {
        leftRB.setTextColor(getContext().getResources().getColor(R.color.gold));
        rightRB.setTextColor(getContext().getResources().getColor(R.color.text0));
    }

    public void setRightTabSelectedStyle() {
        leftRB.setTextColor(getContext().getResources().getColor(R.color.text0));
        rightRB.setTextColor(getContext().getResources().getColor(R.color.gold));
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }
}
