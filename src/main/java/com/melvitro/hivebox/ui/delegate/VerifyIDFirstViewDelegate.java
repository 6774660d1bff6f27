/*
 * Wraps the identity-verification form in fragment_verify_id_first, with ID card, real name, job
 * number and station inputs, a company label and a submit button. Callers read the inputs through
 * String getters and register one TextWatcher on the four inputs to react to edits. They also
 * drive the submit button state and the visibility of the invite, company and job sections. Views
 * without a bound field, such as the invite code input, are looked up by id on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class VerifyIDFirstViewDelegate extends BaseDelegate {

    @Bind(R.id.verify_id_card)
    EditText    editIdcard;
    @Bind(R.id.verify_id_realname)
    EditText    editTruename;
    @Bind(R.id.fvif_company_tv)
    TextView    textCompany;
    @Bind(R.id.fvif_job_number_cet)
    EditText    editJobNumber;
    @Bind(R.id.fvif_station_id_cet)
    EditText    editStation;
    @Bind(R.id.btn_submit)
    Button      btnSubmit;
    // 邀请码
    @Bind(R.id.tl_invite)
    TableLayout tl_invite;

    @Bind(R.id.fvif_company_tr)
    TableRow tr_company;
    public String getIdCard() {
        return editIdcard.getText() + "";
    }

    public String getRealName() {
        return editTruename.getText() + "";
    }

    public String getJobNumber() {
        return editJobNumber.getText() + "";
    }

    public String getStation() {
        return editStation.getText() + "";
    }

    public String getInviteCode() {
        // edit_invite has no bound field, so it is found in the root view on every call, and the
        // cast fails if that id is not an EditText.
        return ((EditText) ButterKnife.findById(getRootView(), R.id.edit_invite)).getText() + "";
    }

    /**
     * The same watcher instance is added to four fields, and TextWatcher callbacks do not say
     * which view changed. The invite code field is not watched.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        editTruename.addTextChangedListener(textWatcher);
        editIdcard.addTextChangedListener(textWatcher);
        editJobNumber.addTextChangedListener(textWatcher);
        editStation.addTextChangedListener(textWatcher);
    }

    public void setSubmitEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
    }

    public void setJobNumber(String text) {
        editJobNumber.setText(text);
    }

    /**
     * Applies one visibility value to both the invite table and the company row, so this call
     * shows or hides them together. fvif_company_ll is handled separately by setCompanyVisibility.
     */
    public void setInviteVisibility(int visibility) {
        tl_invite.setVisibility(visibility);
        tr_company.setVisibility(visibility);
    }

    public void setCompanyVisibility(int visibility) {
        ButterKnife.findById(getRootView(), R.id.fvif_company_ll).setVisibility(visibility);
    }

    public void setJobInfoVisibility(int visibility) {
        ButterKnife.findById(getRootView(), R.id.fvif_job_info_tl).setVisibility(visibility);
    }

    public void setJobNumberHint(String hint) {
        editJobNumber.setHint(hint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_id_first;
    }

    public void setStation(String stationId) {
        editStation.setText(stationId);

    }

    public void setCompanyName(String body) {
        textCompany.setText(body);
    }
}
