/*
 * Drives identity verification, permission opening and photo preview as a courier logged in
 * straight through ApiService: UNVERIFIED for verification and MOBILE for permissions. Photos come
 * from shoot, which taps a photo slot, picks the camera row and answers with a 400x300 blue JPEG
 * written to the cache. photo then confirms the crop, which saves a copy named with _crop under
 * AppPaths.IMAGE_DIR. The tests cover the forms' checks in order, the review states shown in the
 * user centre, the crop box's limits and aspect, and the preview showing the saved image at its
 * own size.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.config.AppPaths;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.model.request.IdVerifyInfo;
import com.melvitro.hivebox.ui.activity.MainActivity;
import com.melvitro.hivebox.ui.activity.PermissionOpeningActivity;
import com.melvitro.hivebox.ui.activity.VerifyIdActivity;
import com.melvitro.hivebox.ui.view.CropBox;
import com.melvitro.hivebox.ui.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Identity verification, permission opening, image preview. */
public class VerifyTest extends AppTest {
    /**
     * An account whose status starts as unverified.
     */
    private static final String UNVERIFIED = "13800000003";
    /**
     * An ID number the form accepts; the same number with a last digit of 8 is refused.
     */
    private static final String ID = "110101199001011237";

    @Before
    public void device() {
        guideSeen();
    }

    private void startAs(String mobile) throws Exception {
        // Logs in through the API with the encrypted password, then settles so the session is
        // stored before start().
        ApiService.login(mobile, CryptoUtils.encrypt(PASSWORD), "1").subscribe();
        app.settle();
        start();
        app.click("rel_user");
    }

    /** Taps a photo, picks the camera, answers with a 400x300 image as the camera would, leaving the crop open. */
    private void shoot(String idName, String file) throws Exception {
        app.click(idName);
        app.row("action_sheet_list", 0);
        // The JPEG goes to the cache under the given name; the cropped copy later appears in the
        // image directory as name_crop.jpg.
        app.photo(new File(jpeg(RuntimeEnvironment.getApplication().getCacheDir() + "/" + file + ".jpg")));
    }

    private static String jpeg(String path) throws Exception {
        // The 400x300 size sets the bounds that the crop box is held to in the crop test.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    private void photo(String idName, String file) throws Exception {
        shoot(idName, file);
        app.click("crop_done");
    }

    /** Fills the first page for a company picked at row {@code companyRow} of the company list. */
    private void firstPage(String name, String id, int companyRow) {
        app.type("verify_id_realname", name);
        app.type("verify_id_card", id);
        app.click("fvif_company_tr");
        // Company rows differ in the fields they require: row 2 needs a dot code, and row 4 makes
        // the job number optional.
        app.row("rv_recycler", companyRow);
    }

    @Test
    public void verificationFromPersonCentreGoesUnderReview() throws Exception {
        startAs(UNVERIFIED);
        assertEquals("未认证", text("person_center_status_tv"));
        app.click("person_center_status_tv");
        // Company row 2 needs both the job number and the station id, typed next.
        firstPage("张三", ID, 2);
        app.type("fvif_job_number_cet", "A100");
        app.type("fvif_station_id_cet", "D200");
        app.click("btn_submit");
        photo("verify_id1_foreground", "ic_front");
        photo("verify_id1_background", "ic_back");
        photo("verify_id1_workcard", "ic_card");
        // The cropped work card is saved as ic_card_crop.jpg in the image directory.
        assertTrue(new File(AppPaths.IMAGE_DIR, "ic_card_crop.jpg").exists());
        app.click("verify_id1_submit");
        assertEquals("提交成功", text("success_title_tv"));
        app.click("success_btn");
        assertEquals(MainActivity.class, app.current().getClass());
        app.click("rel_user");
        // After submitting, the status reads as under review, and the wallet is blocked by a
        // review dialog.
        assertEquals("审核中", text("person_center_status_tv"));
        app.click("person_wallet_tv");
        assertEquals("您的身份认证正在审核中，请耐心等待！", text("dialog_message"));
    }

    @Test
    public void firstPageChecksAndSecondPageNeedsAllPhotos() throws Exception {
        startAs(UNVERIFIED);
        app.click("person_center_status_tv");
        // A blank name and a wrong ID do not disable the button; they are checked on submit, name
        // first and then ID.
        app.type("verify_id_realname", " ");
        app.type("verify_id_card", "110101199001011238");
        assertFalse("no company chosen", app.view("btn_submit").isEnabled());
        app.click("fvif_company_tr");
        app.row("rv_recycler", 2);
        app.type("fvif_job_number_cet", "A100");
        assertFalse("ZTO needs a dot code", app.view("btn_submit").isEnabled());
        app.click("fvif_company_tr");
        app.row("rv_recycler", 4);
        app.type("fvif_station_id_cet", "D200");
        assertTrue("YD's job number is optional", app.view("btn_submit").isEnabled());
        app.click("btn_submit");
        assertEquals("请输入您的姓名", toast());
        app.type("verify_id_realname", "张三");
        app.click("btn_submit");
        assertEquals("请输入正确的身份证号码", toast());
        app.type("verify_id_card", ID);
        app.click("btn_submit");
        // On page two, each missing photo is named in turn (front, back, then card), and the page
        // stays open.
        app.click("verify_id1_submit");
        assertEquals("请上传身份证正面照片", toast());
        photo("verify_id1_foreground", "ic_front");
        app.click("verify_id1_submit");
        assertEquals("请上传身份证背面照片", toast());
        photo("verify_id1_background", "ic_back");
        app.click("verify_id1_submit");
        assertEquals("请上传工牌或名片照片", toast());
        assertEquals(VerifyIdActivity.class, app.current().getClass());
    }

    private static void drag(CropImageView v, float x, float y, float dx, float dy) {
        // DOWN, MOVE and UP share one timestamp and move once by dx and dy, so the view applies a
        // single drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void cropBoxStaysInsideTheImageWithItsAspect() throws Exception {
        startAs(UNVERIFIED);
        app.click("person_center_status_tv");
        firstPage("张三", ID, 1);
        app.click("btn_submit");
        shoot("verify_id1_foreground", "ic_front");
        CropImageView view = (CropImageView) app.view("crop_image");
        CropBox box = view.cropBoxes.get(0);
        // Dragging the centre far down-right pins the box to the image's 400x300 corner at its
        // width of 240.
        drag(view, box.bounds.exactCenterX(), box.bounds.exactCenterY(), 2000, 2000);
        assertEquals(400, box.rect.right, 0.01);
        assertEquals(300, box.rect.bottom, 0.01);
        assertEquals(240, box.rect.width(), 0.01);
        // Dragging the left edge far left widens the box to the full 400; its height follows the
        // 33:20 aspect, 400 * 20 / 33 ≈ 242.4.
        drag(view, box.bounds.left, box.bounds.exactCenterY(), -2000, 0);
        assertEquals(400, box.rect.width(), 0.01);
        assertEquals(400 * 20 / 33f, box.rect.height(), 0.01);
        // Dragging the left edge far right shrinks the box to a height of 25 and a width of 25 *
        // 33 / 20 = 41.25.
        drag(view, box.bounds.left, box.bounds.exactCenterY(), 2000, 0);
        assertEquals(25, box.rect.height(), 0.01);
        assertEquals(25 * 33 / 20f, box.rect.width(), 0.01);
    }

    @Test
    public void rejectedCourierIsPromptedToVerifyAgain() throws Exception {
        // Puts the account under review by submitting a form straight through the API, with a
        // short ID number and one JPEG for all three photos.
        ApiService.login(UNVERIFIED, CryptoUtils.encrypt(PASSWORD), "1").subscribe();
        app.settle();
        IdVerifyInfo form = new IdVerifyInfo();
        form.setRealName("张三");
        form.setIdNumber("1101");
        String jpeg = jpeg(AppPaths.IMAGE_DIR + "shot.jpg");
        form.setFrontImagePath(jpeg);
        form.setBackImagePath(jpeg);
        form.setCardImagePath(jpeg);
        ApiService.submitIdVerify(form).subscribe();
        app.settle();
        // Waits over five seconds of real time before the next start, which must then show the
        // rejected status.
        Thread.sleep(5200);
        start();
        app.click("rel_user");
        assertEquals("审核未通过", text("person_center_status_tv"));
        app.click("person_wallet_tv");
        // Rejection blocks the wallet with a verify-first dialog, whose confirm opens the form
        // again.
        assertEquals("您还未通过身份认证，请先认证！", text("dialog_message"));
        app.click("dialog_positive");
        firstPage("张三", ID, 1);
        app.click("btn_submit");
        photo("verify_id1_foreground", "ic_front");
        photo("verify_id1_background", "ic_back");
        photo("verify_id1_workcard", "ic_card");
        app.click("verify_id1_submit");
        assertEquals("提交成功", text("success_title_tv"));
    }

    @Test
    public void permissionOpeningSendsTheRequestWithTwoPhotos() throws Exception {
        startAs(MOBILE);
        // Permission opening needs a company, employee number, name, ID, phone and both ID photos.
        app.click("person_authority_manage_tv");
        app.click("apto_company_tv");
        app.row("rv_recycler", 1);
        app.type("et_employeeNo", "SF001");
        app.type("et_couriername", "王小明");
        app.type("et_idcard", ID);
        app.type("et_courierphone", MOBILE);
        photo("et_courierIDcard_front", "ic_front");
        photo("et_courierIDcard_back", "ic_back");
        app.click("btn_permissonopen");
        assertEquals("申请已提交！", toast());
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void permissionOpeningChecksInOrder() throws Exception {
        startAs(MOBILE);
        app.click("person_authority_manage_tv");
        // Each step fixes the field named by the previous toast, so the next toast names the next
        // failing check: name, ID, phone, then company. A ten-digit phone still fails the phone
        // check.
        String[][] steps = {
                {"et_couriername", " ", "姓名不能为空!"},
                {"et_couriername", "王小明", "身份证号码格式不正确!"},
                {"et_idcard", ID, "手机号码格式不正确!"},
                {"et_courierphone", "1380000000", "手机号码格式不正确!"},
                {"et_courierphone", MOBILE, "请选择快递公司"}};
        for (String[] s : steps) {
            app.type(s[0], s[1]);
            app.click("btn_permissonopen");
            assertEquals(s[2], toast());
        }
        app.click("apto_company_tv");
        app.row("rv_recycler", 1);
        app.click("btn_permissonopen");
        assertEquals("工号不能为空!", toast());
        app.type("et_employeeNo", "SF001");
        app.click("btn_permissonopen");
        assertEquals("请上传身份证正面照片!", toast());
        noCameraUntilAllowed("et_courierIDcard_front");
        photo("et_courierIDcard_front", "ic_front");
        app.click("btn_permissonopen");
        assertEquals("请上传身份证背面照片!", toast());
        assertEquals(PermissionOpeningActivity.class, app.current().getClass());
    }

    @Test
    public void savedPhotoOpensFullSize() throws Exception {
        startAs(MOBILE);
        app.click("person_authority_manage_tv");
        photo("et_courierIDcard_front", "ic_front");
        // id_font opens the preview of the saved front photo.
        app.click("id_font");
        assertEquals("图片预览", text("tv_title"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) app.view("preview_view")).getDrawable()).getBitmap();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(AppPaths.IMAGE_DIR + "ic_front_crop.jpg");
        // The shown bitmap has the saved crop's own width and height.
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
    }
}
