/*
 * Backs a form that collects a courier's name, phone number, ID card number and employee number.
 * It also shows front and back ID card photos beside their input fields and displays a company
 * name. The photo image views are looked up from the root view on each call instead of being
 * bound. Each is then sized by fitImageToHeight to match the height of the front input field. The
 * getters read the bound EditTexts as strings, so the binder must have run before any of these
 * methods.
 */
package com.melvitro.hivebox.ui.delegate;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class PermissionOpeningDelegate extends BaseActivityDelegate {

    @Bind(R.id.tr_idcard)
    TableRow tr_idcard;
    @Bind(R.id.tr_jobno)
    TableRow tr_jobno;

    @Bind(R.id.et_employeeNo)
    EditText et_employeeNo;
    @Bind(R.id.et_couriername)
    EditText et_couriername;
    @Bind(R.id.et_courierphone)
    EditText et_courierphone;
    @Bind(R.id.et_idcard)
    EditText et_idcard;

    @Bind(R.id.et_courierIDcard_front)
    EditText et_courierIDcard_front;
    @Bind(R.id.et_courierIDcard_back)
    EditText et_courierIDcard_back;
    @Bind(R.id.apto_company_tv)
    TextView companyTV;

    @Override
    public View getHeaderView() {
        // This screen supplies no header view.
        return null;
    }

    public void showFrontImage(Bitmap bitmap) {
        // The front image view is found by id on each call; ButterKnife.findById returns the view
        // already cast to ImageView.
        ImageView imageView = ButterKnife.findById(getRootView(), R.id.id_font);
        imageView.setVisibility(View.VISIBLE);
        // Sizing comes before setImageBitmap, so the view has its final size when the bitmap is
        // assigned.
        fitImageToHeight(imageView, bitmap);
        // Clears the input's hint so no hint text shows next to the photo.
        et_courierIDcard_front.setHint("");
        imageView.setImageBitmap(bitmap);
    }

    // Scales the image view to the input field's height, keeping the bitmap's aspect ratio
    void fitImageToHeight(ImageView imageView, Bitmap bitmap) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int height = et_courierIDcard_front.getHeight();
        layoutParams.width = height * bitmap.getWidth() / bitmap.getHeight();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    public void setJobNoRowVisibility(int visibility) {
        // Looks the row up by id instead of using the bound tr_jobno field; both refer to the same
        // R.id.tr_jobno.
        ButterKnife.findById(getRootView(), R.id.tr_jobno).setVisibility(visibility);
    }

    public void showBackImage(Bitmap bitmap) {
        ImageView imageView = ButterKnife.findById(getRootView(), R.id.id_back);
        imageView.setVisibility(View.VISIBLE);
        fitImageToHeight(imageView, bitmap);
        // Clears the back input's hint; the image is still sized from the front input's height.
        et_courierIDcard_back.setHint("");
        imageView.setImageBitmap(bitmap);
    }

    public void setCompanyName(String name) {
        companyTV.setText(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_to_open;
    }

    public String getCourierName() {
        // Concatenating with "" turns the field's Editable into a plain String. The same pattern
        // is used in the getters below.
        return "" + et_couriername.getText();
    }

    public String getIdCardNumber() {
        return "" + et_idcard.getText();
    }

    public String getCourierPhone() {
        return "" + et_courierphone.getText();
    }

    public String getEmployeeNo() {
        return "" + et_employeeNo.getText();
    }
}
