/*
 * Collects three photos for identity checks, the ID card front, its back and a work card or
 * business card, and then submits them. A click opens a camera-or-album sheet. The result comes
 * back through onActivityResult, which starts a 33:20 crop, and the cropped image is shown on the
 * delegate and saved, shrunk, through ImageFileUtil under a name ending in _crop. submit goes
 * ahead only when the three *_CROP_PATH files exist, and sends their paths with the IdVerifyInfo
 * from the arguments. Request codes tie each step to its photo kind, and checkCachedImages deletes
 * saved files on create and on destroy.
 */
package com.melvitro.hivebox.ui.fragment;

import android.Manifest;
import android.app.Activity;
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
import com.melvitro.hivebox.common.util.ImageFileUtil;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.request.IdVerifyInfo;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.adapter.ArrayStringAdapter;
import com.melvitro.hivebox.ui.delegate.VerifyID1Delegate;
import com.melvitro.hivebox.ui.view.ActionSheet;
import com.melvitro.hivebox.ui.view.ImageCropper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VerifyID1Fragment extends BaseDelegateFragment<VerifyID1Delegate> {
    /**
     * These base names tag a photo kind through the whole flow: pickImage, startCrop and
     * captureCameraImage key on them, and the *_CROP_PATH constants below append "_crop.jpg".
     */
    public static final String FRONT_NAME = "ic_front";//正面
    public static final String BACK_NAME = "ic_back";//反面
    public static final String CARD_NAME = "ic_card";//名片
    /**
     * submit requires all three of these files to exist, and checkCachedImages deletes them.
     */
    public static final String FRONT_CROP_PATH=AppPaths.IMAGE_DIR+FRONT_NAME+"_crop.jpg";//正面
    public static final String BACK_CROP_PATH= AppPaths.IMAGE_DIR+BACK_NAME+"_crop.jpg";//反面
    public static final String CARD_CROP_PATH= AppPaths.IMAGE_DIR+CARD_NAME+"_crop.jpg";//名片

    //相册选图
    private static final int REQUEST_FRONT_IMAGE = 1;
    /**
     * Album codes are 1-3, camera 4-6, camera crop 7-9 and album crop 16-18. onActivityResult
     * dispatches on them, so they must stay distinct.
     */
    private static final int REQUEST_BACK_IMAGE = 2;
    private static final int REQUEST_CARD_IMAGE = 3;
    //相机拍照
    private static final int REQUEST_FRONT_IMAGE_CAMERA = 4;
    private static final int REQUEST_BACK_IMAGE_CAMERA = 5;
    private static final int REQUEST_CARD_IMAGE_CAMERA = 6;
    //裁剪相机照片
    private static final int REQUEST_CROP_CAMERA_FRONT_IMAGE = 7;
    private static final int REQUEST_CROP_CAMERA_BACK_IMAGE = 8;
    private static final int REQUEST_CROP_CAMERA_CARD_IMAGE = 9;
    //裁剪相册图片
    private static final int REQUEST_CROP_FRONT_IMAGE = 16;
    private static final int REQUEST_CROP_BACK_IMAGE = 17;
    private static final int REQUEST_CROP_CARD_IMAGE = 18;

    /**
     * Tags passed to handleCropResult; each picks the delegate image slot and the _crop file name
     * for a cropped bitmap.
     */
    private static final String SET_FRONT_IMAGE = "set_front";
    private static final String SET_BACK_IMAGE = "set_back";
    private static final String SET_CARD_IMAGE = "set_card";

    /**
     * Read from param1 in the arguments; submit fills in the three image paths on it before
     * sending.
     */
    private IdVerifyInfo verifyInfo;
    /**
     * Camera starts false and storage true; each keeps the last value onPermissionResult reported.
     */
    private boolean cameraGranted = false;
    private boolean storageGranted = true;
    //来自
    private int comeFrom = 0;

    public VerifyID1Fragment() {
        // Required empty public constructor
    }

    /**
     * Only param1 is put here; onCreate reads comeFrom from "verify_come_from", which this method
     * never sets, so comeFrom stays 0 for fragments built by it.
     */
    public static VerifyID1Fragment newInstance(IdVerifyInfo info) {
        VerifyID1Fragment fragment = new VerifyID1Fragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", info);
        fragment.setArguments(args);
        return fragment;
    }

    private Bitmap cropBitmap(Bitmap bitmap) {
        // Every saved crop is first scaled to 320 by 320 and then passed through
        // BitmapUtil.compress before it is written.
        return BitmapUtil.compress(BitmapUtil.scale(bitmap,320,320),256);
    }

    private Bitmap loadBitmap(Uri uri){
        Bitmap bitmap = null;
        // try-with-resources closes the stream. An IOException is printed and null is returned, as
        // it is for a stream BitmapFactory cannot decode.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param photoKind  点击的照片类型：1正面，2反面，3名片
     */
    private void showPickDialog(int photoKind) {
        // Position 0 of the sheet is the camera entry and 1 the album entry, matching the switch
        // in onPickItemClick. The lambda keeps photoKind so the result goes to the slot that was
        // clicked.
        ActionSheet actionSheet = new ActionSheet.ActionSheetBuilder(getActivity())
                .setAdapter(new ArrayStringAdapter(getContext(), Arrays.asList("拍照", "相册")))
                .setOnItemClickListener((sheet, itemView, position) ->onPickItemClick(photoKind,sheet, itemView, position))
                .setCancelButton("取消", 16.0F, Color.BLACK, R.drawable.selector_actionsheet_item, null)
                .build();
        actionSheet.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_line)));
        actionSheet.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_01));
        actionSheet.show();
    }

    final void onPickItemClick(int photoKind, ActionSheet sheet, View itemView, int position) {
        switch (position) {
            case 0://来自拍照
                // Kind 1 gives 4 (front) and 2 gives 5 (back). Any other value gives 6 (card), and
                // the file name follows the code.
                int requestCode = (1 == photoKind) ? REQUEST_FRONT_IMAGE_CAMERA
                        : ((2 == photoKind) ? REQUEST_BACK_IMAGE_CAMERA : REQUEST_CARD_IMAGE_CAMERA);
                pickImage(requestCode,REQUEST_FRONT_IMAGE_CAMERA==requestCode?FRONT_NAME:(REQUEST_BACK_IMAGE_CAMERA==requestCode)?BACK_NAME:CARD_NAME);
                break;
            case 1:
                // Album codes follow the same rule: kind 1 gives 1, kind 2 gives 2 and any other
                // kind gives 3.
                openPicker((1 == photoKind) ? REQUEST_FRONT_IMAGE : ((2 == photoKind) ? REQUEST_BACK_IMAGE : REQUEST_CARD_IMAGE));
                break;
        }

    }

    private void pickImage(int requestCode,String fileName) {
        Logger.debug(requestCode+";"+fileName);
        // 873 and 880 are the codes onPermissionResult uses to tell the camera answer from the
        // storage answer.
        requestPermission(new String[]{Manifest.permission.CAMERA}, 873);
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 880);
        // A granted permission has answered by now; one still being asked leaves the flag false.
        if (cameraGranted) {
            CameraUtil.takePhoto(this,fileName, requestCode);
        }
    }

    @Override
    protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);
        // Any other request code goes only to the base class and changes neither flag.
        if (requestCode == 873) {
            cameraGranted = granted;
        }else if(requestCode == 880){
            storageGranted = granted;
        }
    }

    /**
     * 开始裁剪图片
     * @param uri
     * @param file_name
     */
    private void startCrop(Uri uri,String file_name){
        // The crop output goes to the app cache dir under the bare name given; onActivityResult
        // later reads it back through ImageCropper.getOutput rather than from this path.
        Uri dest = Uri.fromFile(new File(HBApplication.getInstance().getCacheDir(), file_name));
        int requestCode = 0;
        // Plain names come from album picks and get 16-18, while "camera_" names come from
        // captureCameraImage and get 7-9; for example, "camera_ic_back" gives 8.
        if(file_name.equals(FRONT_NAME))requestCode=REQUEST_CROP_FRONT_IMAGE;
        else if(file_name.equals(BACK_NAME))requestCode=REQUEST_CROP_BACK_IMAGE;
        else if(file_name.equals(CARD_NAME))requestCode=REQUEST_CROP_CARD_IMAGE;
        else if(file_name.equals("camera_"+FRONT_NAME))requestCode=REQUEST_CROP_CAMERA_FRONT_IMAGE;
        else if(file_name.equals("camera_"+BACK_NAME))requestCode=REQUEST_CROP_CAMERA_BACK_IMAGE;
        else if(file_name.equals("camera_"+CARD_NAME))requestCode=REQUEST_CROP_CAMERA_CARD_IMAGE;
        // A name that matches none of these leaves requestCode at 0, and no crop is started.
        if(requestCode!=0)ImageCropper.of(uri, dest)
                .withAspect(33, 20)
                .start(getActivity(),this,requestCode);
    }

    /**
     * 裁剪回调处理
     * @param from
     * @param bitmap
     */
    private void handleCropResult(String from,Bitmap bitmap){
        // An unknown tag updates no slot, but the bitmap is still saved under the card name below.
        if(TextUtils.equals(SET_FRONT_IMAGE,from)){
            viewDelegate.setFrontImage(bitmap);
        }else if(TextUtils.equals(SET_BACK_IMAGE,from)){
            viewDelegate.setBackImage(bitmap);
        }else if(TextUtils.equals(SET_CARD_IMAGE,from)){
            viewDelegate.setCardImage(bitmap);
        }
        // For example, SET_BACK_IMAGE gives "ic_back_crop", and any tag other than front or back
        // falls to the card name.
        String fileName = (TextUtils.equals(from,SET_FRONT_IMAGE)?FRONT_NAME:(
                TextUtils.equals(from,SET_BACK_IMAGE)?BACK_NAME:CARD_NAME))+"_crop";
        // Saving is skipped once the storage request has reported a denial; the delegate still
        // shows the image.
        if(storageGranted)ImageFileUtil.saveBitmap(cropBitmap(bitmap),AppPaths.IMAGE_DIR,fileName);
    }

    private void openPicker(int requestCode) {
        CameraUtil.pickFromAlbum(this, requestCode);
    }

    /**
     * 通过相机获取的图像，存放的路径为: AppPaths.IMAGE_DIR + pickType + ".jpg"
     * @param pickType #ic_front,#ic_back,#ic_card 三者中其中之一
     */
    private void captureCameraImage(String pickType){
        // Reads from IMAGE_DIR + kind + ".jpg", the same path that checkCachedImages clears.
        String path = cropImagePath(pickType);
        File file = new File(path);
        Uri dest = Uri.fromFile(file);
        // The "camera_" prefix makes startCrop choose the camera crop codes 7-9 instead of the
        // album ones.
        startCrop(dest,"camera_"+pickType);
    }

    private static String cropImagePath(String pickType){
        return AppPaths.IMAGE_DIR+pickType+".jpg";
    }
    /**
     * 开始认证
     */
    private void submit() {
        // The checks run front, back, card; the first missing file shows its toast and nothing is
        // sent.
        if (!new File(FRONT_CROP_PATH).exists()) {
            ToastUtils.show("请上传身份证正面照片");
            return;
        }
        if (!new File(BACK_CROP_PATH).exists()) {
            ToastUtils.show("请上传身份证背面照片");
            return;
        }
        if (!new File(CARD_CROP_PATH).exists()) {
            ToastUtils.show("请上传工牌或名片照片");
            return;
        }
        verifyInfo.setFrontImagePath(FRONT_CROP_PATH);
        verifyInfo.setBackImagePath(BACK_CROP_PATH);
        verifyInfo.setCardImagePath(CARD_CROP_PATH);
        Observable<Result<Object>> observable = ApiService.submitIdVerify(verifyInfo);
        // With comeFrom 1 the resubmit observable replaces the first one, so only one of the two
        // is subscribed.
        if(comeFrom == 1)observable = ApiService.resubmitIdVerify(verifyInfo);
        // The subscription is added to getSC(), and VerifySubmitSubscriber receives the Result.
        getSC().add(applySchedulers(observable)
                .subscribe(new VerifySubmitSubscriber(this)));
    }

    @Override
    public Class<VerifyID1Delegate> getViewDelegateClass() {
        return VerifyID1Delegate.class;
    }

    @OnClick({R.id.verify_id1_foreground, R.id.verify_id1_background, R.id.verify_id1_workcard, R.id.verify_id1_submit})
    public void onClick(View v) {
        // The three photo areas map to the kinds 1, 2 and 3 used by showPickDialog; other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.verify_id1_foreground://选择身份证正面
                showPickDialog(1);
                break;
            case R.id.verify_id1_background://选择身份证反面
                showPickDialog(2);
                break;
            case R.id.verify_id1_workcard://选择工牌或者名片
                showPickDialog(3);
                break;
            case R.id.verify_id1_submit://提交信息
                submit();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            verifyInfo = (IdVerifyInfo) getArguments().getSerializable("param1");
            comeFrom = getArguments().getInt("verify_come_from",0);
        }
        // Runs after the arguments are read, so files left from an earlier session are deleted
        // before the user picks new photos.
        checkCachedImages();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop step returns here and leaves the current image as it
        // is.
        if (Activity.RESULT_OK != resultCode) return;
        Uri uri =null;
        switch (requestCode) {
            /**裁剪图片*/
            case REQUEST_CROP_FRONT_IMAGE:
                // Album crops (16-18) and camera crops (7-9) end in the same handler; the request
                // code only decides the photo kind.
                handleCropResult(SET_FRONT_IMAGE,loadBitmap(ImageCropper.getOutput(data)));
                break;
            case REQUEST_CROP_BACK_IMAGE:
                handleCropResult(SET_BACK_IMAGE,loadBitmap(ImageCropper.getOutput(data)));
                break;
            case REQUEST_CROP_CARD_IMAGE:
                handleCropResult(SET_CARD_IMAGE,loadBitmap(ImageCropper.getOutput(data)));
                break;
            case REQUEST_CROP_CAMERA_FRONT_IMAGE:
                handleCropResult(SET_FRONT_IMAGE,loadBitmap(ImageCropper.getOutput(data)));
                break;
            case REQUEST_CROP_CAMERA_BACK_IMAGE:
                handleCropResult(SET_BACK_IMAGE,loadBitmap(ImageCropper.getOutput(data)));
                break;
            case REQUEST_CROP_CAMERA_CARD_IMAGE:
                handleCropResult(SET_CARD_IMAGE,loadBitmap(ImageCropper.getOutput(data)));
                break;
            /**开始裁剪图片*/
            case REQUEST_FRONT_IMAGE:
                // data.getData() is the picked image's Uri, and the bare kind name makes startCrop
                // use the album crop codes.
                uri= data.getData();
                startCrop(uri,FRONT_NAME);
                break;
            case REQUEST_BACK_IMAGE:
                uri= data.getData();
                startCrop(uri,BACK_NAME);
                break;
            case REQUEST_CARD_IMAGE:
                uri= data.getData();
                startCrop(uri,CARD_NAME);
                break;
            /**从相机获取的图片开始裁剪*/
            case REQUEST_FRONT_IMAGE_CAMERA:
                // The camera result is read from its file on disk, not from data.
                captureCameraImage(FRONT_NAME);
                break;
            case REQUEST_BACK_IMAGE_CAMERA:
                captureCameraImage(BACK_NAME);
                break;
            case REQUEST_CARD_IMAGE_CAMERA:
                captureCameraImage(CARD_NAME);
                break;
        }

    }

    /**
     * 清理缓存的正面、反面、名片照片文件
     */
    public void checkCachedImages(){
        // map and filter run on the calling thread, while observeOn moves decoding and deletion to
        // the io scheduler. A crop file is deleted only when BitmapFactory can decode it.
        Observable.just(FRONT_CROP_PATH,BACK_CROP_PATH,CARD_CROP_PATH)
                .map(f_path-> new File(f_path))
                .filter(file->file.exists())
                .observeOn(Schedulers.io())
                .subscribe(file -> {
                    Logger.debug(file.getAbsolutePath());
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) file.delete();
                });
        // Also removes the raw camera photos at IMAGE_DIR + kind + ".jpg", without the decode
        // check.
        Observable.just(FRONT_NAME,BACK_NAME,CARD_NAME)
                .map(file_name->cropImagePath(file_name))
                .map(file_name-> new File(file_name))
                .filter(file->file.exists())
                .observeOn(Schedulers.io())
                .subscribe(file -> file.delete());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the same clean-up as onCreate, removing saved crops and camera photos when the
        // fragment is destroyed.
        checkCachedImages();
    }
}
