/*
 * Collects a real name, an ID card number, an express company and, for some companies, a job
 * number and a dot code, then posts a "verify_next" event carrying an IdVerifyInfo. The
 * "verify_come_from" argument picks the mode: 1 hides the company row and checks only name and ID;
 * any other value runs the full form. In full mode the company comes back from
 * ChooseExpressCompanyActivity under request code 1, and each new choice refreshes the form. When
 * a special company requires the job number, submitting first asks the server to verify it and
 * posts the event only on result code 0.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.CompanyUtils;
import com.melvitro.hivebox.common.util.IdCardUtils;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.model.ExpressCompany;
import com.melvitro.hivebox.model.request.IdVerifyInfo;
import com.melvitro.hivebox.model.request.VerifyRequest;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.activity.ChooseExpressCompanyActivity;
import com.melvitro.hivebox.ui.delegate.VerifyIDFirstViewDelegate;

public class VerifyIDFirstFragment extends BaseDelegateFragment<VerifyIDFirstViewDelegate> {
    /**
     * Stays null until a company is picked; read it through getCompany so a placeholder stands in.
     */
    private ExpressCompany company;
    /** 为1时只需填写姓名和身份证号 */
    int comeFrom = 0;

    private TextWatcher inputWatcher = new InputTextWatcher(this);

    @Override
    public Class<VerifyIDFirstViewDelegate> getViewDelegateClass() {
        return VerifyIDFirstViewDelegate.class;
    }

    /**
     * Creates an empty-code, empty-name placeholder on first use so callers can read code and name
     * without null checks; a picked company later replaces it.
     */
    public ExpressCompany getCompany() {
        if (company == null) {
            company = new ExpressCompany("", "");
        }
        return company;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewDelegate.addTextWatcher(inputWatcher);
        if (getArguments() != null) {
            // A missing key yields 0, which selects the full form.
            comeFrom = getArguments().getInt("verify_come_from", 0);
        }
        applyComeFromMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && data != null
                && data.hasExtra("express_company")) {
            // The old code is read before the field is replaced so that picking the same company
            // keeps the typed job number and dot code. For example, ZTO then ZTO keeps them, while
            // ZTO then STO clears them. If the extra holds null, getCompany falls back to a fresh
            // empty placeholder.
            String oldCode = getCompany().code;
            company = data
                    .getParcelableExtra("express_company");
            refreshForm(TextUtils.equals(oldCode, getCompany().code));
        }
    }

    @OnClick({ R.id.fvif_company_tr, R.id.btn_submit })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fvif_company_tr:
                // Request code 1 must match the check in onActivityResult, or the chosen company
                // is ignored.
                startActivityForResult(new Intent(getContext(), ChooseExpressCompanyActivity.class), 1);
                break;
            case R.id.btn_submit:
                onSubmit();
                break;
            default:
                break;
        }
    }

    private void applyComeFromMode() {
        if (comeFrom == 1) {
            viewDelegate.setCompanyVisibility(View.GONE);
        } else {
            // Full mode starts by clearing the job and dot fields and computing the submit state;
            // name-and-ID mode only hides the company row here.
            refreshForm(false);
        }
    }

    private void onSubmit() {
        if (comeFrom != 1) {
            submitFullVerify();
        } else {
            submitNameAndId();
        }
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: name (blank after
     * trimming is rejected), ID via IdCardUtils, then a non-empty company code. For a special
     * company, the job number is checked unless it is optional, and the dot code is always
     * checked. For other companies, the job and dot fields are read and passed on as they are.
     */
    private void submitFullVerify() {
        String realName = viewDelegate.getRealName();
        String idNumber = viewDelegate.getIdCard();
        String inviteCode = viewDelegate.getInviteCode();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(realName.trim())) {
            ToastUtils.show("请输入您的姓名");
            return;
        }

        if (TextUtils.isEmpty(idNumber) || !IdCardUtils.isValid(idNumber)) {
            ToastUtils.show("请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(getCompany().code)) {
            ToastUtils.show("请选择所属公司");
            return;
        }
        boolean isSpecialCompany = isSpecialCompany();
        String jobNum = viewDelegate.getJobNumber();
        String dotCode = viewDelegate.getStation();
        // 只有几个指定的公司才需要输入网点
        if (isSpecialCompany == true) {
            boolean jobOptional = CompanyUtils.isJobNumberOptional(company.code);
            if (jobOptional == false
                    && (TextUtils.isEmpty(jobNum) || TextUtils.isEmpty(jobNum.trim()))) {
                ToastUtils.show("请输入正确的工号！");
                return;
            }
            if (TextUtils.isEmpty(dotCode) || TextUtils.isEmpty(dotCode.trim())) {
                ToastUtils.show("请输入正确的网点代码！");
                return;
            }
            // Only a required job number goes through the server check; an optional one skips
            // straight to posting the event.
            if (jobOptional == false) {
                submitVerify(jobNum, dotCode);
                return;
            }
        }

        postVerifyNext(realName, idNumber, jobNum, dotCode, inviteCode);
    }

    /**
     * A company counts as special when CompanyUtils.needsDotCode accepts its code or the code is
     * exactly "ZTO", "STO" or "YD".
     */
    private boolean isSpecialCompany() {
        String companyCode = getCompany().code;
        return CompanyUtils.needsDotCode(companyCode) || TextUtils.equals("ZTO", companyCode)
                || TextUtils.equals("STO", companyCode) || TextUtils.equals("YD", companyCode);
    }

    /**
     * Enables submit when name, ID and company code are non-empty and, for special companies, the
     * job number and dot code are too. An optional job number enables it without looking at either
     * field. For example, an optional-job company with an empty dot code gives dotValid false and
     * jobOptional true, so the button is enabled and submitFullVerify then catches the empty dot
     * code. The job hint gains the optional suffix in the same case.
     */
    final void updateSubmitState() {
        String realName = viewDelegate.getRealName();
        String idNum = viewDelegate.getIdCard();
        String companyCode = getCompany().code;
        boolean btnEnabled = !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNum) && !TextUtils.isEmpty(companyCode);
        boolean isSpecialCompany = isSpecialCompany();
        String jobNum = viewDelegate.getJobNumber();
        String dotCode = viewDelegate.getStation();
        boolean dotValid = true;
        if (isSpecialCompany) {
            dotValid = !TextUtils.isEmpty(jobNum) && !TextUtils.isEmpty(dotCode);
        } else {
            if (isSpecialCompany == false) {
                dotValid = true;
            }
        }
        boolean jobOptional = CompanyUtils.isJobNumberOptional(companyCode);
        if (btnEnabled && (dotValid || jobOptional)) {
            viewDelegate.setSubmitEnabled(true);
        } else {
            viewDelegate.setSubmitEnabled(false);
        }
        viewDelegate.setJobNumberHint("请输入您的工号" + (jobOptional ? "(非必填项)" : ""));
    }

    /**
     * Checks only name and ID for emptiness, ignoring the company and the job fields.
     */
    final void updateButtonEnabled() {
        String realName = viewDelegate.getRealName();
        String idNum = viewDelegate.getIdCard();
        boolean btnEnabled = !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNum);
        if (btnEnabled) {
            viewDelegate.setSubmitEnabled(true);
        } else {
            viewDelegate.setSubmitEnabled(false);
        }
    }

    /**
     * The company label is updated only for a non-empty name, so the placeholder leaves the
     * current label untouched. The job info row is shown only for special companies.
     */
    private void refreshForm(boolean keepInput) {
        String companyName = getCompany().name;
        if (!TextUtils.isEmpty(companyName)) {
            viewDelegate.setCompanyName(companyName);
        }
        boolean isSpecialCompany = isSpecialCompany();
        viewDelegate.setJobInfoVisibility(isSpecialCompany ? View.VISIBLE : View.GONE);
        if (keepInput == false) {
            viewDelegate.setJobNumber("");
            viewDelegate.setStation("");
        }
        updateSubmitState();
    }

    /**
     * A null response is filtered out, so the user then sees neither a toast nor the next step.
     */
    private void submitVerify(String jobNum, String dotCode) {
        VerifyRequest verifyReq = new VerifyRequest();
        verifyReq.setCompanyCode(getCompany().code);
        verifyReq.setCompanyName(getCompany().name);
        verifyReq.setJobNumber(jobNum);
        verifyReq.setDotCode(dotCode);
        // 如果是网点公司，先验证工号
        getSC().add(
                ApiService.verifyJobNumber(verifyReq).compose(bindToLifecycle()).filter(result -> hasResult(result))
                        .subscribe(result -> handleVerifyResult(jobNum, dotCode, result)));
    }

    /**
     * Returns Boolean so it can serve as the filter predicate.
     */
    private static Boolean hasResult(Result result) {
        return result != null;
    }

    @SuppressWarnings("unused")     /* 被lambda 表达式调用 */
    private void handleVerifyResult(String jobNum, String dotCode, Result result) {
        // Integer.parseInt throws NumberFormatException on a null or non-numeric code.
        int code = Integer.parseInt(result.getCode());
        switch (code) {
            case 0: {
                // post event bus
                postVerifyNext(viewDelegate.getRealName(),  viewDelegate.getIdCard(), jobNum,
                        dotCode, viewDelegate.getInviteCode());
            }
                break;
            default: {
                String tipInfo = result.getMsg();
                // The server message is shown when present; otherwise the fixed mismatch text is
                // used.
                ToastUtils.show(TextUtils.isEmpty(tipInfo) ? "快递公司工号与网点信息不匹配！" : tipInfo);
            }
                break;
        }
    }

    /**
     * Sets only name and ID; company, job, dot and invite fields keep whatever IdVerifyInfo
     * defaults to.
     */
    private void postNextStep(String realName, String idNum) {
        IdVerifyInfo verifyInfo = new IdVerifyInfo();
        verifyInfo.setRealName(realName);
        verifyInfo.setIdNumber(idNum);
        postEvent("verify_next", verifyInfo);
    }

    private void postVerifyNext(String realName, String idNum, String jobNum, String dotCode,
                                String inviteCode) {
        IdVerifyInfo verifyInfo = new IdVerifyInfo();
        verifyInfo.setRealName(realName);
        verifyInfo.setIdNumber(idNum);
        verifyInfo.setCompanyCode(getCompany().code);
        verifyInfo.setCompanyName(getCompany().name);
        verifyInfo.setJobNumber(jobNum);
        verifyInfo.setDotCode(dotCode);
        // The invite code is set only when non-empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            verifyInfo.setInviteCode(inviteCode);
        }
        postEvent("verify_next", verifyInfo);
    }

    /**
     * Unlike the full path, the name is not trimmed here, so a name of only spaces passes this
     * check.
     */
    private void submitNameAndId() {
        String realName = viewDelegate.getRealName();
        String idNum = viewDelegate.getIdCard();

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入您的姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum) || !IdCardUtils.isValid(idNum)) {
            ToastUtils.show("请输入正确的身份证号码");
            return;
        }
        postNextStep(realName, idNum);
    }
}
