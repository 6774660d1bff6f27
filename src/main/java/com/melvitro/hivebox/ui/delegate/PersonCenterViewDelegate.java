/*
 * Drives the personal center screen: a pull-to-refresh container, a head image, status, user type
 * and mobile text. It also provides click streams for several menu entries. Only the swipe
 * container is a bound field. Every other view is looked up from the root view by id inside the
 * method that uses it. The click methods each return clicks(id) for one view id, and the caller
 * subscribes to them. The binder has to fill swipeRefreshLayout before initViews or the refresh
 * methods run.
 */
package com.melvitro.hivebox.ui.delegate;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.ImageLoaderUtils;
import com.melvitro.hivebox.common.util.Logger;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import rx.Observable;

public class PersonCenterViewDelegate extends BaseDelegate {
    @Bind(R.id.fpc_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void initViews() {
        // The base setup runs first, then the refresh spinner is given the two theme colors.
        super.initViews();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark);
    }

    public void setHeadImageResource(int resId) {
        ImageView imageView = ButterKnife.findById(getRootView(), R.id.person_center_head_iv);
        // Sets a local drawable resource directly, with none of the rounding that loadHeadImage
        // applies.
        imageView.setImageResource(resId);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener l) {
        swipeRefreshLayout.setOnRefreshListener(l);
    }

    public void loadHeadImage(String imgurl) {
        // Logs the URL at debug level before the load starts.
        Logger.debug("imgurl:" + imgurl);
        ImageView headImageIV = ButterKnife.findById(getRootView(), R.id.person_center_head_iv);
        // Sets a RoundedBitmapDisplayer with an 8-pixel corner radius on the shared
        // displayOptionsBuilder and builds the options from it, so that displayer stays on the
        // builder for any later build.
        ImageLoaderUtils.displayImage(imgurl, headImageIV, ImageLoaderUtils.displayOptionsBuilder.displayer(new RoundedBitmapDisplayer(8)).build());
    }

    public void setStatusView(String status, Drawable drawable, int textColor, View.OnClickListener l) {
        TextView statusTV = ButterKnife.findById(getRootView(), R.id.person_center_status_tv);
        statusTV.setText(status);
        // setCompoundDrawables draws the drawable using its own bounds, so the caller must have
        // called setBounds on it, or it will not appear; passing null removes the left icon.
        statusTV.setCompoundDrawables(drawable, null, null, null);
        // A textColor of 0 means "keep the current color", so a fully transparent color of value 0
        // cannot be applied through this method.
        if (textColor != 0) {
            statusTV.setTextColor(textColor);
        }
        // A null listener removes any earlier click handler from the status text.
        statusTV.setOnClickListener(l);
    }

    public void setRefreshing(boolean flag) {
        swipeRefreshLayout.setRefreshing(flag);
    }

    public Observable<Void> headClicks() {
        // Clicks on the head image; the other click methods follow the same pattern, each with its
        // own view id.
        return clicks(R.id.person_center_head_iv);
    }

    public Observable<Void> walletClicks() {
        return clicks(R.id.person_wallet_tv);
    }

    public Observable<Void> shareClicks() {
        return clicks(R.id.person_share_tv);
    }

    public void setAuthorityManageVisibility(int visibility) {
        // Hides or shows the authority manage entry; its click stream is still available from
        // authorityManageClicks either way.
        ButterKnife.findById(getRootView(), R.id.person_authority_manage_tv).setVisibility(visibility);
    }

    public Observable<Void> authorityManageClicks() {
        return clicks(R.id.person_authority_manage_tv);
    }

    public Observable<Void> settingClicks() {
        return clicks(R.id.person_setting_tv);
    }

    public void setUserType(String type) {
        TextView typeTV = ButterKnife.findById(getRootView(), R.id.person_center_type_tv);
        typeTV.setText(type);
    }

    public Observable<Void> servicePhoneClicks() {
        // Uses the id of the service phone container rather than a text view, so a click anywhere
        // in that container emits.
        return clicks(R.id.person_service_phone_ll);
    }

    public Observable<Void> helpClicks() {
        return clicks(R.id.person_help_tv);
    }

    public void setMobile(String mobile) {
        TextView mobileTV = ButterKnife.findById(getRootView(), R.id.person_center_mobile_tv);
        // The number is shown exactly as given, with no formatting.
        mobileTV.setText(mobile);
    }
}
