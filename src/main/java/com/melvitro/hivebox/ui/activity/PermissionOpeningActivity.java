/*
 * Collects a courier's details, a chosen express company and cropped front and back ID card
 * photos, then submits them through ApiService.applyPermission. Each photo side runs a chain of
 * request codes. The source sheet leads to the camera (4/5) or the album (1/2), and
 * onActivityResult hands the image to copyToCache, which starts a 6:5 crop (7/8 or 16/17). The
 * crop result is decoded, previewed, compressed and written under AppPaths.IMAGE_DIR. frontFile
 * and backFile record those written files, and they are what the submit button uploads once
 * validateInput passes. Permission answers arrive through onPermissionResult and set the flags
 * that gate the camera start and the file writes.
 */
package com.melvitro.hivebox.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.config.AppPaths;
import com.melvitro.hivebox.common.util.BitmapUtil;
import com.melvitro.hivebox.common.util.CameraUtil;
import com.melvitro.hivebox.common.util.CompanyUtils;
import com.melvitro.hivebox.common.util.IdCardUtils;
import com.melvitro.hivebox.common.util.ImageFileUtil;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.ExpressCompany;
import com.melvitro.hivebox.ui.adapter.ArrayStringAdapter;
import com.melvitro.hivebox.ui.delegate.PermissionOpeningDelegate;
import com.melvitro.hivebox.ui.view.ActionSheet;
import com.melvitro.hivebox.ui.view.ImageCropper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class PermissionOpeningActivity extends BaseActivity<PermissionOpeningDelegate> {

    /**
     * Both keys double as file names, in the cache and in IMAGE_DIR. copyToCache compares against
     * their literal values, so changing one here breaks the mapping to crop request codes.
     */
    public static final String FRONT_IMAGE_KEY = "ic_front";
    public static final String BACK_IMAGE_KEY = "ic_back";
    /**
     * saveCroppedImage sets each of these to the crop file for its side; they stay null until a
     * crop finishes. The image viewer and the upload both read them.
     */
    File frontFile = null;
    File backFile = null;
    private boolean cameraGranted = false;
    /**
     * Starts true, so cropped images are written unless a storage request (code 880) has been
     * answered with a denial.
     */
    private boolean storageGranted = true;
    private ExpressCompany expressCompany;

    /**
     * Reads through getExpressCompany, so it works before any company is chosen. The name is
     * pushed only when it is non-empty, while the job-number row is always set from the code.
     */
    private void showExpressCompany() {
        String name = getExpressCompany().name;
        if (!TextUtils.isEmpty(name)) {
            delegate.setCompanyName(name);
        }

        if (CompanyUtils.requiresJobNumber(getExpressCompany().code)) {
            delegate.setJobNoRowVisibility(View.VISIBLE);
        } else {
            delegate.setJobNoRowVisibility(View.GONE);
        }
    }

    private void initListeners() {

    }

    private void initData() {

    }

    @Override
    public Class<PermissionOpeningDelegate> getDelegateClass() {
        return PermissionOpeningDelegate.class;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; cancelled pickers, cameras or crops go straight to
        // the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 4:
                    // Trace for the front side: code 4 calls takeCameraPhoto("ic_front"), which
                    // starts a crop with code 7. That crop's result lands in case 7 below as
                    // "set_front".
                    takeCameraPhoto(FRONT_IMAGE_KEY);
                    break;
                case 5:
                    takeCameraPhoto(BACK_IMAGE_KEY);
                    break;
                // photo picked from the album
                case 1:
                    // The album result carries the picked image's Uri. For the front it goes to
                    // copyToCache with "ic_front", which starts a crop with code 16.
                    copyToCache(data.getData(), FRONT_IMAGE_KEY);

                    break;
                case 2:
                    copyToCache(data.getData(), BACK_IMAGE_KEY);
                    break;
                // cropped camera photo
                case 7:
                    // ImageCropper.getOutput gives the crop output Uri, which is the cache file
                    // copyToCache chose. decodeUri turns it into a bitmap, or null if it cannot be
                    // read.
                    saveCroppedImage("set_front", decodeUri(ImageCropper.getOutput(data)));
                    break;
                case 8:
                    saveCroppedImage("set_back", decodeUri(ImageCropper.getOutput(data)));
                    break;
                // cropped album photo
                case 16:
                    saveCroppedImage("set_front", decodeUri(ImageCropper.getOutput(data)));
                    break;
                case 17:
                    saveCroppedImage("set_back", decodeUri(ImageCropper.getOutput(data)));
                    break;
                // express company chosen
                case 4096:
                    // Guarded in case the chooser returns without the extra; showExpressCompany
                    // then refreshes the name and the job-number row.
                    if (data != null && data.hasExtra("express_company")) {
                        expressCompany = data.getParcelableExtra("express_company");
                        showExpressCompany();
                    }

                    break;
            }
        }

        // Called for every result, whether handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.et_courierIDcard_front, R.id.et_courierIDcard_back, R.id.btn_permissonopen, R.id.id_font, R.id.id_back, R.id.apto_company_tv})
    public void onClick(View view) {
        Logger.verbose("onClick");
        switch (view.getId()) {

           case R.id.apto_company_tv:
               // The chosen company comes back in onActivityResult under code 4096.
               startActivityForResult(new Intent(this, ChooseExpressCompanyActivity.class), 4096);
               break;
            case R.id.et_courierIDcard_front:

                // 1 and 2 identify the front and back side throughout handlePickerChoice.
                showPhotoSourceDialog(1);
                break;
            case R.id.id_font:
                // Shows the saved crop file, so it expects a front crop to have completed; only
                // saveCroppedImage sets frontFile.
                openImageViewer(frontFile.getAbsolutePath());
                break;
            case R.id.et_courierIDcard_back:

                showPhotoSourceDialog(2);
                break;
            case R.id.id_back:
                openImageViewer(backFile.getAbsolutePath());
                break;
            case R.id.btn_permissonopen:
                if (validateInput()) {
                    // Sends the company code and name, employee number, name, ID number, phone and
                    // both crop files. The subscription joins getSC(), and the reply goes to
                    // SubmitResultAction.
                    getSC().add(applySchedulers(ApiService.applyPermission(getExpressCompany().code, getExpressCompany().name, delegate.getEmployeeNo(), delegate.getCourierName(), delegate.getIdCardNumber(), delegate.getCourierPhone(), frontFile, backFile)).subscribe(new SubmitResultAction(this)));
                }
                break;
        }
    }

    /**
     * This scaled and compressed copy is what gets written, and so it is what the upload sends;
     * the preview shows the uncompressed bitmap.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        return BitmapUtil.compress(BitmapUtil.scale(bitmap, 500, 500), 300);
    }

    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream. On an IOException or an undecodable stream the
        // method returns null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Position 0 is the camera entry and 1 the album entry; any other position does nothing.
     * side is 1 for the front side and 2 for the back.
     */
    private void handlePickerChoice(int side, ActionSheet sheet, View itemView, int position) {
        switch (position) {
            case 0:
                // Side 1 maps to camera code 4 with FRONT_IMAGE_KEY; any other side maps to 5 with
                // BACK_IMAGE_KEY.
                int requestCode = (1 == side) ? 4 : 5;
                requestCameraPermission(requestCode, requestCode == 4 ? FRONT_IMAGE_KEY : BACK_IMAGE_KEY);
                break;
            case 1:
                // Album codes reuse the side numbers: 1 for the front, 2 for the back.
                pickImage((1 == side) ? 1 : 2);
                break;
            case 2:
                break;
        }
    }

    /**
     * Both requests go out before the camera starts. cameraGranted starts as false and only changes
     * in onPermissionResult, which a granted permission answers at once, so the capture starts
     * only once the camera is allowed.
     */
    private void requestCameraPermission(int requestCode, String key) {
        Logger.debug(requestCode + ";" + key);
        // Codes 873 and 880 are the ones onPermissionResult maps to cameraGranted and
        // storageGranted.
        requestPermission(new String[]{Manifest.permission.CAMERA}, 873);
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 880);
        if (cameraGranted) {
            CameraUtil.takePhoto(this, key, requestCode);
        }
    }

    @Override
    protected void onPermissionResult(boolean hasPermission, int requestCode) {
        super.onPermissionResult(hasPermission, requestCode);
        // Any other request code only reaches the superclass.
        if (requestCode == 873) {
            cameraGranted = hasPermission;
        } else if (requestCode == 880) {
            storageGranted = hasPermission;
        }
    }

    private void copyToCache(Uri uri, String key) {

        HBApplication app = HBApplication.getInstance();

        // The crop writes into a cache file named after the key, for example "camera_ic_front".
        // The crop result is later read back through this Uri.
        Uri out = Uri.fromFile(new File(app.getCacheDir(), key));
        // Album keys give crop codes 16/17 and camera keys give 7/8, and onActivityResult routes
        // each code back to the right side. Any other key leaves the code at 0, and no crop
        // starts.
        int requestCode = 0;
        if (key.equals("ic_front")) {
            requestCode = 16;
        } else if (key.equals("ic_back")) {
            requestCode = 17;
        } else if (key.equals("camera_ic_front")) {
            requestCode = 7;
        } else if (key.equals("camera_ic_back")) {
            requestCode = 8;
        }

        if (0 != requestCode)
            ImageCropper.of(uri, out).withAspect(6, 5).start(PermissionOpeningActivity.this, requestCode);
    }

    private void openImageViewer(String absolutePath) {
        Intent intent = new Intent(this, NormalActivity.class);
        // The viewer screen is chosen by fragment_type 19 and reads the path from "imgurl".
        intent.putExtra("fragment_type", 19);
        intent.putExtra("imgurl", absolutePath);
        startActivity(intent);
    }

    private void saveCroppedImage(String action, Bitmap bitmap) {
        if (TextUtils.equals("set_front", action)) {
            delegate.showFrontImage(bitmap);
        } else if (TextUtils.equals("set_back", action)) {
            delegate.showBackImage(bitmap);
        }

        // Any action other than "set_front" is treated as the back side. The File is assigned even
        // when the write is skipped, so validateInput's exists() check is what refuses a side
        // whose file was never written.
        String name = null;
        if (TextUtils.equals(action, "set_front")) {
            name = "ic_front_crop";
            frontFile = new File(AppPaths.IMAGE_DIR, name + ".jpg");
        } else {
            name = "ic_back_crop";
            backFile = new File(AppPaths.IMAGE_DIR, name + ".jpg");
        }
        if (storageGranted) {
            ImageFileUtil.saveBitmap(compressBitmap(bitmap), AppPaths.IMAGE_DIR, name);
        }
    }

    private void takeCameraPhoto(String name) {

        // The path is IMAGE_DIR followed directly by the key and ".jpg"; the same key is passed to
        // CameraUtil.takePhoto. Prefixing "camera_" makes copyToCache pick crop code 7 or 8.
        String outFile = AppPaths.IMAGE_DIR + name + ".jpg";
        Uri out = Uri.fromFile(new File(outFile));
        copyToCache(out, "camera_" + name);
    }

    private void showPhotoSourceDialog(int side) {

        // The lambda captures side, so one builder serves both ID sides. The cancel row uses black
        // text at size 16 on the action-sheet selector.
        ActionSheet actionSheet = new ActionSheet.ActionSheetBuilder(this)
                .setAdapter(new ArrayStringAdapter(this, Arrays.asList("拍照", "相册")))
                .setOnItemClickListener((sheet, itemView, position) -> handlePickerChoice(side, sheet, itemView, position))
                .setCancelButton("取消", 16.0F, Color.BLACK, R.drawable.selector_actionsheet_item, null)
                .build();
        // The divider colour and height come from resources, with dp_01 converted to pixels.
        actionSheet.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_line)));
        actionSheet.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_01));

        actionSheet.show();
    }

    private void pickImage(int requestCode) {
        // The result returns in onActivityResult under the same code, 1 or 2.
        CameraUtil.pickFromAlbum(this, requestCode);
    }

    /**
     * Checks run in order and stop at the first failure, showing a toast. The order is name, ID
     * number, phone, a chosen company, an employee number when the code is "SF" in any case, then
     * an existing front and back crop file. Text fields are trimmed, so blank input counts as
     * empty.
     */
    private boolean validateInput() {
        // TextUtils.isEmpty also accepts null, so a company that was never chosen fails the
        // company check instead of throwing.
        String company = getExpressCompany().code;
        if (TextUtils.isEmpty(delegate.getCourierName().trim())) {
            ToastUtils.show("姓名不能为空!");
            return false;
        }
        else if (!IdCardUtils.isValid(delegate.getIdCardNumber().trim())) {
            ToastUtils.show("身份证号码格式不正确!");
            return false;
        }
        else if (!IdCardUtils.isMobile(delegate.getCourierPhone().trim())) {
            ToastUtils.show("手机号码格式不正确!");
            return false;
        }
        else if (TextUtils.isEmpty(company)) {
            ToastUtils.show("请选择快递公司");
            return false;
        }
        else if (company.equalsIgnoreCase("SF") && TextUtils.isEmpty(delegate.getEmployeeNo().trim())) {
            ToastUtils.show("工号不能为空!");
            return false;
        }
        else if (!IdCardUtils.isMobile(delegate.getCourierPhone().trim())) {
            ToastUtils.show("手机号码格式不正确!");
            return false;
        }
        else if (TextUtils.isEmpty(company)) {
            ToastUtils.show("请选择快递公司");
            return false;
        }
        else if (company.equalsIgnoreCase("SF") && TextUtils.isEmpty(delegate.getEmployeeNo())) {
            ToastUtils.show("工号不能为空!");
        }
        else if (TextUtils.isEmpty(company)) {
            ToastUtils.show("请选择快递公司");
            return false;
        }
        else if (company.equalsIgnoreCase("SF") && TextUtils.isEmpty(delegate.getEmployeeNo().trim())) {
            ToastUtils.show("工号不能为空!");
            return false;
        }
        else if (frontFile == null || !frontFile.exists()) {

            ToastUtils.show("请上传身份证正面照片!");
            return false;
        } else if (backFile == null || !backFile.exists()) {
            ToastUtils.show("请上传身份证背面照片!");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the activity's own title. The title bar is made visible, matching
        // isNoTitle returning false.
        delegate.setTitle(getTitle().toString());
        delegate.getTitleBar().setVisibility(View.VISIBLE);
        initListeners();
        initData();
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    public ExpressCompany getExpressCompany() {
        // Created lazily so callers never get null; a chosen company replaces it in
        // onActivityResult.
        if (expressCompany == null) {
            expressCompany = new ExpressCompany();
        }
        return expressCompany;
    }
}
