/*
 * Holds the registration form: phone, password and verification-code inputs, a button that
 * requests the code and then counts down, the register button and an agreement check box. After
 * binding, initViews installs the custom visibility icons and the masking listener. The host
 * attaches one shared TextWatcher through bindInputWatchers, enables the register button through
 * setRegistEnabled and calls countDown when a code is requested. The getters read values from the
 * views on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.utils.CheckIconFactory;
import com.melvitro.hivebox.common.utils.DrawableStateFactory;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MobileRegistViewDelegate extends BaseDelegate {

    @Bind(R.id.edit_phonenumber)
    EditText editPhonenumber;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_vcode)
    EditText editVcode;
    @Bind(R.id.btn_vcode)
    Button btnVcode;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.materialcheckbox)
    CheckBox materialcheckbox;
    @Bind(R.id.password_visiable)
    CheckBox password_visiable;
    

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_regist;
    }

    @Override
    public void initViews() {
        super.initViews();
        Resources resources = getContext().getResources();
        BitmapDrawable selected = new BitmapDrawable(resources, CheckIconFactory.createIcon(resources, true));
        BitmapDrawable unSelected = new BitmapDrawable(resources, CheckIconFactory.createIcon(resources, false));
        // createCheckedSelector receives the icon made with false first and the icon made with
        // true second.
        password_visiable.setButtonDrawable(DrawableStateFactory.createCheckedSelector(unSelected,selected));
        password_visiable.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    /**
     * 密码是否可见
     */
    final void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the display transformation is swapped; the password text stays as typed.
        if (isChecked) {
            //选中状态 显示为可视状态
            editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //非选中状态 密码以点的形式显示
            editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


    }

    /**
     * 绑定输入框变化监听
     */
    public void bindInputWatchers(TextWatcher inputWatcher) {
        // One watcher instance is added to all three fields, so it runs on a change to any of
        // them. just() emits synchronously, so all three are attached before the method returns.
        Observable.just(editPhonenumber,editPwd,editVcode)
                .subscribe(text -> addWatcher(inputWatcher, text));
    }

    static void addWatcher(TextWatcher inputWatcher, EditText v) {
        v.addTextChangedListener(inputWatcher);
    }

    /**
     * 获取用户手机号码
     */
    public String getPhoneNumber() {
        // Concatenating with an empty string turns the Editable into a String of the current text.
        return  editPhonenumber.getText()+"";
    }

    /**
     * 获取用户密码
     */
    public String getPassword() {
        return editPwd.getText()+"";
    }

    /**
     * 获取验证码
     */
    public String getVcode() {
        return editVcode.getText()+"";
    }
    
    public boolean isAgreementChecked() {
        return  materialcheckbox.isChecked();
    }

    /**
     * Gives direct access to the same button that countDown disables and relabels.
     */
    public Button getVcodeButton() {
        return btnVcode;
    }

    /**
     * Keeps the code button disabled for 60 seconds, showing the seconds left.
     */
    public void countDown() {
        // The button's current text is captured first so that completion can restore it.
        Button button = btnVcode;
        CharSequence text = button.getText();
        button.setEnabled(false);
        // interval emits its first tick at once and then one per second on the main thread.
        // take(60) keeps t from 0 to 59, so the label counts 60, 59 and on down to 1. Completion
        // comes with the tick at about 59 seconds, and it restores the text and re-enables the
        // button.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60)
                .subscribe(t -> button.setText(getContext().getString(R.string.verify_code_wait, 60 - t)), e -> {
                }, () -> {
                    button.setText(text);
                    button.setEnabled(true);
                });
    }

    /**
     * 设置注册按钮的状态
     */
    public void setRegistEnabled(boolean clickable) {
        // The flag sets the enabled state, and a disabled button ignores clicks.
        btnRegist.setEnabled(clickable);
    }

    /**
     * 设置注册按钮的字体颜色
     */
    public void setRegistTextColor(int color) {
        btnRegist.setTextColor(color);
    }
}
