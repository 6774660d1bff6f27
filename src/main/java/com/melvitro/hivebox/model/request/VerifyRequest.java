/*
 * Holds the company code, company name, job number and dot code; these match IdVerifyInfo's
 * company fields, without its name, id number, invite code or photos.
 */
package com.melvitro.hivebox.model.request;

public class VerifyRequest {

    private String companyCode;
    private String companyName;
    private String jobNumber;
    private String dotCode;

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setDotCode(String dotCode) {
        this.dotCode = dotCode;
    }
}
