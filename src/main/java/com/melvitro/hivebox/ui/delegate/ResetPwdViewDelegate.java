/*
 * Drives the reset-password screen in fragment_reset_pwd, which has phone, verification code,
 * password and confirm fields, a reset button and two show-password checkboxes. initViews runs the
 * base setup and then attaches a PwdTextWatcher to every non-null input field. It wires each
 * checkbox to switch one password field between masked and plain text, and gives both checkboxes
 * selectors built from the same generated check icons. The getters return the current field text
 * as Strings for the caller to check or submit.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.utils.CheckIconFactory;
import com.melvitro.hivebox.common.utils.DrawableStateFactory;
import com.melvitro.hivebox.ui.view.ClearEditText;

import rx.Observable;

public class ResetPwdViewDelegate extends BaseDelegate {

    @Bind(R.id.edit_phonenumber)
    ClearEditText   editPhonenumber;
    @Bind(R.id.edit_vcode)
    ClearEditText   editVcode;
    @Bind(R.id.edit_pwd)
    ClearEditText   editPwd;
    @Bind(R.id.edit_pwd_re)
    ClearEditText   editRePwd;
    @Bind(R.id.btn_reset)
    Button          btnReset;
    @Bind(R.id.password_visiable)
    CheckBox        password_visiable;
    @Bind(R.id.password_visiable_2)
    CheckBox        password_visiable_2;

    public String getPhoneNumber() {
        // Appending an empty string turns the Editable into a String copy of the current text; the
        // other getters below do the same.
        return editPhonenumber.getText() + "";
    }

    public String getVcode() {
        return editVcode.getText() + "";
    }

    public String getPwd() {
        return editPwd.getText() + "";
    }

    //得到确认密码的输入值
    public String getRePwd() {
        return editRePwd.getText() + "";
    }

    /**
     * Whatever lock is, the phone field always ends up disabled and unfocusable.
     */
    public void lockPhoneNumber(boolean lock) {
        editPhonenumber.setEnabled(false);
        editPhonenumber.setFocusable(false);
    }

    @Override
    public void initViews() {
        // The base setup runs before any field is touched. The stream that follows skips null
        // fields and gives each of the four inputs, phone and code included, its own
        // PwdTextWatcher instance.
        super.initViews();
//        给每个输入框添加文本监听
        Observable.just(editPhonenumber, editPwd, editRePwd, editVcode)
                .filter(editText -> editText != null)
                .subscribe(this::addPwdTextWatcher);

        // password_visiable switches the confirm field and password_visiable_2 switches the first
        // password field. Checking a box shows plain text and unchecking it masks the text again.
        password_visiable.setOnCheckedChangeListener(this::toggleRePwdVisibility);
        password_visiable_2.setOnCheckedChangeListener(this::togglePwdVisibility);
//        设置checkbox的样式
        Resources res = getContext().getResources();
        // Builds the checked and unchecked bitmaps once. Both checkboxes then receive selectors
        // made from the same two drawables.
        Bitmap checkedBitmap = CheckIconFactory.createIcon(res, true);
        Bitmap uncheckedBitmap = CheckIconFactory.createIcon(res, false);
        BitmapDrawable visibleIcon = new BitmapDrawable(res, checkedBitmap);
        BitmapDrawable invisibleIcon = new BitmapDrawable(res, uncheckedBitmap);

        password_visiable.setButtonDrawable(DrawableStateFactory.createCheckedSelector(invisibleIcon, visibleIcon));
        password_visiable_2.setButtonDrawable(DrawableStateFactory.createCheckedSelector(invisibleIcon, visibleIcon));

    }

    /**
     * Used by the initViews stream. The parameter shadows the editPwd field, so the watcher goes
     * on whichever field is passed in, not only the password field.
     */
    final void addPwdTextWatcher(ClearEditText editPwd) {
        editPwd.addTextChangedListener(new PwdTextWatcher(this));
    }

    /**
     * HideReturnsTransformationMethod shows the characters as typed, while
     * PasswordTransformationMethod masks them. The choice follows the checkbox state on every
     * change.
     */
    final void togglePwdVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
//确认密码的显示样式的变化
    final void toggleRePwdVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editRePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editRePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Replaces the phone field text; lockPhoneNumber can then stop the user from editing it.
     */
    public void setPhoneNumber(String phoneNumber) {
        editPhonenumber.setText(phoneNumber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    /**
     * Only the confirm field gets this listener; the other fields keep their default keyboard
     * action handling.
     */
    public void setRePwdEditorActionListener(TextView.OnEditorActionListener listener) {
        editRePwd.setOnEditorActionListener(listener);
    }
}
