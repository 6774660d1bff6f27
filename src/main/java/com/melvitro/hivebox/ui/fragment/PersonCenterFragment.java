/*
 * Shows the user's personal center. It fetches the profile, copies key fields into the shared
 * UserSession and the saved avatar, and renders the authentication status, user type, masked
 * mobile and avatar through the view delegate. Both pull-to-refresh and the "person_set_data" bus
 * event end in setPersonData. Tapping the avatar opens a camera/album sheet. The chosen image goes
 * through a square crop, is downsampled and saved, then uploaded, and the returned URL is shown.
 * Other entries start wallet, invite, permission, settings, help and dial screens, and the first
 * three are gated by a login check.
 */
package com.melvitro.hivebox.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.LoginChecker;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.PersonalCenterHead;
import com.melvitro.hivebox.model.response.PersonalCenterQuery;
import com.melvitro.hivebox.ui.activity.InviteActivity;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.activity.PermissionOpeningActivity;
import com.melvitro.hivebox.ui.activity.VerifyIdActivity;
import com.melvitro.hivebox.ui.activity.WalletActivity;
import com.melvitro.hivebox.ui.adapter.ArrayStringAdapter;
import com.melvitro.hivebox.ui.delegate.PersonCenterViewDelegate;
import com.melvitro.hivebox.ui.view.ActionSheet;
import com.melvitro.hivebox.ui.view.ImageCropper;
import com.melvitro.hivebox.common.config.AppPaths;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.BitmapUtil;
import com.melvitro.hivebox.common.util.CameraUtil;
import com.melvitro.hivebox.common.util.CompanyUtils;
import com.melvitro.hivebox.common.util.ImageFileUtil;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;

import java.io.File;
import java.util.Arrays;

public class PersonCenterFragment extends BaseDelegateFragment<PersonCenterViewDelegate> {

    /**
     * Records the outcome per request code so later checks can read it. The camera flag starts
     * false and the album flag true; each changes only when a result for its own code arrives.
     */
    @Override
    protected void onPermissionResult(final boolean granted, final int permissionId) {
        super.onPermissionResult(granted, permissionId);
        // RC_CAMERA_FOR_HEAD is the id that onPhotoSourceSelected passes to requestPermission, so
        // its answer lands here.
        if (permissionId == RC_CAMERA_FOR_HEAD) {
            cameraPermissionGranted = granted;
        } else if (permissionId == RC_WRITE_EXTERNAL_STORAGE) {
            albumPermissionGranted = granted;
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Posts only when the fragment becomes visible again, not when it is hidden.
            EventBus.getInstance().post(4096, false);
        }
    }


    /** 身份认证状态: 待认证 */
    private static final int AUTH_STATUS_UN_AUTH = 1;
    /** 身份认证状态: 审核未通过 */
    private static final int AUTH_STATUS_NOT_PASS = 3;
    /** 身份认证状态: 审核中 */
    private static final int AUTH_STATUS_AUTHING = 5;
    /** 身份认证状态: 审核通过 */
    private static final int AUTH_STATUS_PASSED = 2;


    /**
     * Activity request codes: 1 and 2 start the camera and the album, and 3 and 4 return from the
     * crop screen for each source. onActivityResult switches on them to chain capture, then crop,
     * then upload.
     */
    private static final int RC_CAMERA = 1;
    private static final int RC_ALBUM = 2;
    private static final int RC_CAMERA_CROP = 3;
    private static final int RC_ALBUM_CROP = 4;

    /**
     * Permission request ids, kept apart from the activity codes above, that onPermissionResult
     * compares against.
     */
    private static final int RC_WRITE_EXTERNAL_STORAGE = 880;
    private static final int RC_CAMERA_FOR_HEAD = 873;

    private boolean cameraPermissionGranted = false;
    /**
     * uploadAvatar reads this flag to decide whether the compressed bitmap is written to disk
     * before the upload.
     */
    private boolean albumPermissionGranted = true;


    /**
     * Fixes the bounds at 49x49 px so the icon draws at that size whatever its intrinsic size. If
     * setBounds throws, the trace is printed and the drawable is still returned.
     */
    private Drawable loadScaledDrawable(int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        try {
            drawable.setBounds(0, 0, 49, 49);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * The crop is written to a cache file named after fileName. Only the two known names map to a
     * request code, for example "percenter_album" gives RC_ALBUM_CROP (4). Any other name leaves
     * the code at 0, so no crop starts. An aspect of 5:5 makes the crop square.
     */
    private void cropImage(android.net.Uri sourceUri, String fileName) {
        android.net.Uri destinationUri = android.net.Uri.fromFile(new File(HBApplication.getInstance()
                .getCacheDir(), fileName));
        int requestCode = 0;
        if (fileName.equals("percenter_camera")) {
            requestCode = RC_CAMERA_CROP;
        } else if (fileName.equals("percenter_album")) {
            requestCode = RC_ALBUM_CROP;
        }
        if (requestCode != 0) {
            ImageCropper.of(sourceUri, destinationUri).withAspect(5, 5).start(getActivity(), this, requestCode);
        }
    }


    private void onVerifyClick(View view) {
        openVerifyIdPage();
    }

    /**
     * A null response means the upload failed. A non-null one reports success, but the avatar is
     * reloaded only when it carries a non-empty URL.
     */
    private void showUploadResult(PersonalCenterHead centerHead) {
        if (centerHead != null) {
            ToastUtils.show("上传成功！");
            String url = centerHead.getEdmUserAvatar();
            if (!TextUtils.isEmpty(url)) {
                viewDelegate.loadHeadImage(url);
            }
        } else {
            ToastUtils.show("上传失败！");
        }
    }


    private void onPhotoSourceSelected(ActionSheet actionSheet, View view, int position) {
        // Positions follow the item order built in showPhotoPicker: 0 is the camera entry and 1 is
        // the album entry. Only the camera path asks for a permission.
        switch (position) {
            case 0:
                requestPermission(new String[]{Manifest.permission.CAMERA}, RC_CAMERA_FOR_HEAD);
                // The camera opens only while the flag reads true at this point: a granted
                // permission answers at once, a request being asked leaves it false.
                if (cameraPermissionGranted) {
                    CameraUtil.takePhoto(this, "percenter_camera", RC_CAMERA);
                }
                break;

            case 1:
                CameraUtil.pickFromAlbum(this, RC_ALBUM);
                break;

            default:
                break;
        }
    }


    private void onVerifyIdClick(View v) {
        openVerifyIdPage();
    }

    private void applyPersonQuery(PersonalCenterQuery data) {
        // Stops the refresh spinner first, so it stops even when the response is null.
        viewDelegate.setRefreshing(false);
        if (null != data) {
            // A non-numeric status string makes Integer.parseInt throw NumberFormatException
            // before any session field is written.
            int authStatus = Integer.parseInt(data.getAuthenticateStatus());
            UserSession.getInstance().setAuthenticateStatus(authStatus);
            UserSession.getInstance().setCompanyId(data.getCompanyId());
            UserSession.getInstance().setCompanyName(data.getCompanyName());
            UserSession.getInstance().setEdmUserName(data.getEdmUserName());
            UserSession.getInstance().setEdmUserId(data.getEdmUserId());
            UserSession.getInstance().setEdmUserType(data.getEdmUserType());
            UserSession.getInstance().setEdmUserMobile(data.getEdmUserMobile());
            setPersonData(data);
        }
    }


    /**
     * Downsamples toward 400x400, then compresses at quality 100 and saves the result as
     * "picname_head" in the image directory. The upload reads IMAGE_DIR + "picname_head.jpg". When
     * albumPermissionGranted is false nothing is written, and the upload reads whatever file
     * already sits at that path.
     */
    private void uploadAvatar(String path) {
        // 压缩并上传头像
        Bitmap b = BitmapUtil.decodeBitmap(path, BitmapUtil.calculateSampleSize(path, 400, 400));
        b = BitmapUtil.compress(b, 100);
        File f = new File(AppPaths.IMAGE_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (albumPermissionGranted) {
            ImageFileUtil.saveBitmap(b, AppPaths.IMAGE_DIR, "picname_head");
        }
        // Adding the subscription to getSC() keeps it with the fragment's other tracked requests.
        getSC().add(applySchedulers(ApiService.uploadHeadImage(AppPaths.IMAGE_DIR + "picname_head" + ".jpg"))
                .subscribe(head -> showUploadResult(head)));
    }

    /**
     * Builds the source path from the name. For example, "percenter_camera" gives IMAGE_DIR +
     * "percenter_camera.jpg", which is cropped into the cache file of the same name.
     */
    private void prepareCrop(String cropFileName) {
        String sourceFile = AppPaths.IMAGE_DIR + cropFileName + ".jpg";
        android.net.Uri sourceUri = android.net.Uri.fromFile(new File(sourceFile));
        cropImage(sourceUri, cropFileName);
    }


    @Override
    public Class<PersonCenterViewDelegate> getViewDelegateClass() {
        return PersonCenterViewDelegate.class;
    }

    /** 绑定页面各入口的点击事件，钱包、分享、权限管理需先登录 */
    public void bindViewEvents() {
        // Called from onStart. Each stream is bound to the lifecycle through bindToLifecycle().
        viewDelegate.headClicks().compose(bindToLifecycle()).subscribe(this::showPhotoPicker);
        viewDelegate.helpClicks().compose(bindToLifecycle()).subscribe(this::openHelp);
        viewDelegate.servicePhoneClicks().compose(bindToLifecycle()).subscribe(this::dialService);

        // A new LoginChecker runs on every click, and the click is dropped when check() returns
        // false.
        viewDelegate.walletClicks().compose(bindToLifecycle()).filter(v -> new LoginChecker().check())
                .subscribe(this::openWallet);
        viewDelegate.shareClicks().compose(bindToLifecycle()).filter(v -> new LoginChecker().check())
                .subscribe(this::openInvite);
        viewDelegate.authorityManageClicks().compose(bindToLifecycle()).filter(v -> new LoginChecker()
                .check())
                .subscribe(v -> openPermissionPage());
        // Settings opens NormalActivity with fragment_type 4, while openHelp uses 22 plus a url
        // extra.
        viewDelegate.settingClicks().compose(bindToLifecycle())
                .subscribe(v -> openNormalPage(4));
    }

    private void openNormalPage(int fragmentType) {
        Intent intent = new Intent(getActivity(), NormalActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        startActivity(intent);
    }

    private void openPermissionPage() {
        startActivity(new Intent(getActivity(), PermissionOpeningActivity.class));
    }


    /** 分享 */
    final void openInvite(Void aVoid) {
        startActivity(new Intent(getActivity(), InviteActivity.class));
    }

    /** 钱包 */
    final void openWallet(Void aVoid) {
        startActivity(new Intent(getActivity(), WalletActivity.class));
    }

    /** 拨打电话 **/
    final void dialService(Void aVoid) {
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is requested.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    final void openHelp(Void aVoid) {
        Intent toNormalActivity = new Intent();
        toNormalActivity.putExtra("fragment_type", 22);
        toNormalActivity.putExtra("url", "http://help.example/apph5_2/help.html");
        toNormalActivity.setClass(getActivity(), NormalActivity.class);
        startActivity(toNormalActivity);
    }

    final void showPhotoPicker(Void aVoid) {
        ActionSheet actionSheet = new ActionSheet.ActionSheetBuilder(getContext())
                .setAdapter(new ArrayStringAdapter(getContext(),
                        Arrays.asList("拍照",
                                "相册"))).setOnItemClickListener(this::onPhotoSourceSelected)
                .setCancelButton("取消", 16.0F, Color.BLACK, R.drawable.selector_actionsheet_item, null)
                .build();
        // Divider colour and height come from resources, so the sheet matches the app's divider
        // lines.
        actionSheet.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_line)));
        actionSheet.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_01));
        actionSheet.show();
    }


    private void openVerifyIdPage() {
        Intent intent = new Intent(getActivity(), VerifyIdActivity.class);
        // onVerifyClick and onVerifyIdClick both reach this page with the same extra.
        intent.putExtra("verify_come_from", 3);
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each pull-to-refresh calls refreshPersonData.
        viewDelegate.setOnRefreshListener(this::refreshPersonData);
    }

    final void refreshPersonData() {
        // Shows the spinner before the request, and applyPersonQuery hides it when the response
        // arrives.
        viewDelegate.setRefreshing(true);
        getSC().add(ApiService.queryPersonalCenter().subscribe(this::applyPersonQuery));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult:" + requestCode);
        // Results other than RESULT_OK, such as a cancelled camera or crop, end the chain with
        // nothing uploaded.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RC_CAMERA:
                    //camera image ready
                    prepareCrop("percenter_camera");
                    break;
                // ImageCropper.getOutput gives the crop URI, and CameraUtil.getPath turns it into
                // the file path that uploadAvatar decodes.
                case RC_CAMERA_CROP:
                    Logger.debug("========RC_CAMERA_CROP");
                    android.net.Uri resultUri = ImageCropper.getOutput(data);
                    String fileName = CameraUtil.getPath(getActivity(), resultUri);
                    uploadAvatar(fileName);
                    break;
                case RC_ALBUM:
                    //album image ready, need crop
                    cropImage(data.getData(), "percenter_album");

                    break;
                case RC_ALBUM_CROP:
                    Logger.debug("========RC_ALBUM_CROP");
                    resultUri = ImageCropper.getOutput(data);
                    fileName = CameraUtil.getPath(getActivity(), resultUri);
                    uploadAvatar(fileName);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and bound to the lifecycle. Data arriving this way is rendered
        // only and not copied into UserSession.
        registerBusWithLifecycle("person_set_data", PersonalCenterQuery.class).subscribe(data -> {
            setPersonData(data);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here rather than once means the click streams are set up on every start.
        bindViewEvents();
    }

    public void setPersonData(PersonalCenterQuery data) {
        Logger.info("setPersonData()");

        if (data != null) {

            int authStatus = Integer.parseInt(data.getAuthenticateStatus());
            String edmUserMobile = data.getEdmUserMobile();
            String companyName = data.getCompanyName();
            String edmUserAvatar = data.getEdmUserAvatar();
            String edmUserType = data.getEdmUserType();

            // A null or empty avatar is stored as "".
            UserStore.saveUserAvatar(TextUtils.isEmpty(edmUserAvatar) ? "" : edmUserAvatar);

            // Status 5 and 2 show company name, and 3 shows company name with a clickable status
            // that opens verification. Status 1 is clickable too but shows a fixed user type
            // instead. Any other value leaves the status view and user type as they were.
            switch (authStatus) {
                case AUTH_STATUS_AUTHING:
                    viewDelegate.setStatusView("审核中",
                            loadScaledDrawable(R.drawable.ic_wait_approve), 0, null);
                    viewDelegate.setUserType(companyName);
                    break;
                case AUTH_STATUS_PASSED:
                    viewDelegate.setStatusView("认证成功", loadScaledDrawable(R.drawable.ic_done), 0, null);
                    viewDelegate.setUserType(companyName);
                    break;
                case AUTH_STATUS_NOT_PASS:
                    viewDelegate.setStatusView("审核未通过",
                            loadScaledDrawable(R.drawable.ic_not_pass), 0, this::onVerifyClick);
                    viewDelegate.setUserType(companyName);
                    break;
                case AUTH_STATUS_UN_AUTH:
                    viewDelegate.setStatusView("未认证", loadScaledDrawable(R.drawable.ic_unapprove), 0,
                            this::onVerifyIdClick);
                    viewDelegate.setUserType("示例物流");

                    break;
                default:
                    break;
            }

            // Only a null avatar falls back to the company head URL. An empty string is passed to
            // loadHeadImage as is.
            if (edmUserAvatar != null) {
                viewDelegate.loadHeadImage(edmUserAvatar);
            } else {
                String companyId = data.getCompanyId();
                Logger.debug("companyId====" + companyId);
                String headUrl = CompanyUtils.getHeadUrl(companyId);
                viewDelegate.loadHeadImage(headUrl);
            }

            viewDelegate.setMobile("手机号码：" + AccountMasker.mask(edmUserMobile));
            /* 设置权限管理展示 */
            viewDelegate.setAuthorityManageVisibility(TextUtils.equals("1", edmUserType) ? View
                    .VISIBLE : View.GONE);


        }
    }

}
