/*
 * Holds the views for logging in with a mobile number that is already known: the number is shown
 * read-only and only the password is typed. initViews runs after binding and wires the visibility
 * check box to switch password masking and gives it custom icons. The host then sets the number
 * and its own editor-action listener, and subscribes to the click streams.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.utils.CheckIconFactory;
import com.melvitro.hivebox.common.utils.DrawableStateFactory;

import rx.Observable;

public class LoginWithMobileViewDelegate extends BaseActivityDelegate {
    
    @Bind(R.id.text_mobile)
    TextView userNameTV;
    @Bind(R.id.password_visiable)
    CheckBox password_visiable;
    @Bind(R.id.edit_password)
    EditText userPwd;

    /**
     * Supplies no header view to the base activity delegate.
     */
    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        //监听密码输入的显示状态
        password_visiable.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        Resources resources = getContext().getResources();
        BitmapDrawable selected = new BitmapDrawable(resources, CheckIconFactory.createIcon(resources, true));
        BitmapDrawable unSelected = new BitmapDrawable(resources, CheckIconFactory.createIcon(resources, false));
        password_visiable.setButtonDrawable(DrawableStateFactory.createCheckedSelector(unSelected, selected));
    }

    /**
     * 密码是否可见
     */
    final void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Swapping the transformation keeps the typed text; only the way it is displayed changes.
        if (isChecked) {
            //选中状态 显示为可视状态
            userPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //非选中状态 密码以点的形式显示
            userPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_with_mobile;
    }

    public void setUserName(String mobile) {
        userNameTV.setText(mobile);
    }
    
    /**
     * 设置键盘的确定事件
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // Replaces any earlier editor-action listener on the password field, since a TextView
        // holds only one.
        userPwd.setOnEditorActionListener(listener);
    }

    public String getUserName() {
        // Reads the number back from the label, so it returns whatever setUserName last put there,
        // as a String.
        return userNameTV.getText() + "";
    }

    public String getPassword() {
        return userPwd.getText() + "";
    }

    /**
     * Each stream comes from the base class's clicks helper for the given view id.
     */
    public Observable<Void> changeUserClicks() {
        return clicks(R.id.text_change_user);
    }

    public Observable<Void> forgotPwdClicks() {
        return clicks(R.id.text_forgot_pwd);
    }

    public Observable<Void> loginClicks() {
        return clicks(R.id.login_btn);
    }
}
