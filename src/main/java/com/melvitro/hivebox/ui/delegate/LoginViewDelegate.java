/*
 * Holds the views of a username-and-password login screen and gives their values and click streams
 * to whatever drives the login. initViews must run after the fields are bound: it attaches a
 * LoginInputWatcher to each input and installs the custom check icons plus the listener that
 * switches password masking. Clicks and keyboard actions come out as Observables, while the text
 * getters and isRememberChecked read the views directly on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.utils.CheckIconFactory;
import com.melvitro.hivebox.common.utils.DrawableStateFactory;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

public class LoginViewDelegate extends BaseDelegate {

    @Bind(R.id.login_btn)
    Button btn_login;
    @Bind(R.id.password_visiable)
    CheckBox password_visiable;
    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_password)
    EditText editPassword;

    @Override
    public void initViews() {
        super.initViews();

        // just() emits synchronously, so both fields have their watcher before initViews returns.
        // Null fields are skipped, and each field gets its own watcher instance.
        Observable.just(editUsername, editPassword)
                .filter(LoginViewDelegate::isNotNull)
                .subscribe(this::addInputWatcher);

        // The check box's button is replaced by a drawable that createCheckedSelector builds from
        // two CheckIconFactory icons, one made with false and one made with true.
        Resources resources = getContext().getResources();
        BitmapDrawable selected = new BitmapDrawable(resources, CheckIconFactory.createIcon(resources, true));
        BitmapDrawable unSelected = new BitmapDrawable(resources, CheckIconFactory.createIcon(resources, false));
        password_visiable.setButtonDrawable(DrawableStateFactory.createCheckedSelector(unSelected, selected));
        // Masking changes only when the checked state changes, so nothing is applied here for the
        // initial state.
        password_visiable.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    /**
     * Returns a boxed Boolean so that it fits RxJava's filter function type.
     */
    static Boolean isNotNull(EditText text) {
        return text != null;
    }

    private void addInputWatcher(EditText text) {
        text.addTextChangedListener(new LoginInputWatcher(this));
    }

    // 键盘动作一律视为已处理
    private static Boolean isActionHandled(Integer actionId) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 密码是否可见
     */
    final void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // The text itself stays the same; only its display transformation is swapped.
        if (isChecked) {
            //选中状态 显示为可视状态
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //非选中状态 密码以点的形式显示
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public boolean isRememberChecked() {
        // login_cb is not a bound field. It is found from the root view on each call, and the cast
        // requires that id to be a CheckBox in this layout.
        return ((CheckBox) ButterKnife.findById(getRootView(), R.id.login_cb)).isChecked();
    }

    public String getUsername() {
        // Concatenating with an empty string turns the Editable into a String copy of the current
        // text.
        return editUsername.getText() + "";
    }

    public String getPassword() {
        return editPassword.getText() + "";
    }

    /**
     * These click streams come from the base class's clicks helper, each keyed by a view id in
     * this layout.
     */
    public Observable<Void> forgotPwdClicks() {
        return clicks(R.id.text_forgot_pwd);
    }

    public Observable<Void> registClicks() {
        return clicks(R.id.text_regist);
    }

    public Observable<Void> loginClicks() {
        return clicks(R.id.login_btn);
    }

    public Observable<Void> protocolClicks() {
        return clicks(R.id.login_protocol);
    }

    public Observable<Integer> passwordChanges() {
        // Emits the action id each time the keyboard's editor action fires on the password field.
        // Because isActionHandled returns true for every id, every action is reported as handled.
        return RxTextView.editorActions(editPassword, LoginViewDelegate::isActionHandled);
    }

}
