/*
 * Full-screen, untitled host whose view delegate class is chosen by the caller through the
 * "view_delegate_class" extra. When that delegate is an H5Delegate, resuming loads a fixed web
 * page and wires its close button to finish. Any touch the views do not consume also closes the
 * activity.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.melvitro.hivebox.ui.delegate.BaseDelegate;
import com.melvitro.hivebox.ui.delegate.H5Delegate;

public class TransparentActivity extends BaseActivity {

    private Class<? extends BaseDelegate> delegateClass;

    private void onCloseClick(View view) {
        finish();
    }

    private void setDelegateClass(Class<? extends BaseDelegate> delegateClass) {
        this.delegateClass = delegateClass;
    }

    private void readDelegateClass() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast unchecked; a missing extra leaves the field null.
            Class<? extends BaseDelegate> delegateClass = (Class<? extends BaseDelegate>) intent.
                    getSerializableExtra("view_delegate_class");
            setDelegateClass(delegateClass);
        }
    }

    @Override
    public Class getDelegateClass() {
        return delegateClass;
    }

    @Override
    public boolean isNoTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the field is already set when base-class creation code
        // asks getDelegateClass.
        readDelegateClass();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null && delegate instanceof H5Delegate) {
            ((H5Delegate) delegate).loadUrl("http://app.example/apph5/active.html");

            ((H5Delegate) delegate).setCloseClickListener(this::onCloseClick);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent reaches the activity only for touches no view handled, so tapping outside
        // the content closes it.
        finish();
        return super.onTouchEvent(event);
    }
}
