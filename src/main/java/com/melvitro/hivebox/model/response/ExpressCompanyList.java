/*
 * Wraps a list of express company entries, each holding an id, an Android logo URL, a name and a
 * use level as Strings behind plain getters and setters.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class ExpressCompanyList {

    /**
     * Null until set; the stored list is the caller's own instance, so edits to it show through
     * getCompanyList.
     */
    private List<ExpressCompany> companyList;

    public List<ExpressCompany> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ExpressCompany> companyList) {
        this.companyList = companyList;
    }

    /**
     * A different type from CompanyList.ExpressCompany despite the shared name. Here the field is
     * useLevel, where that class has level, and the two classes cannot stand in for each other.
     */
    public static class ExpressCompany {

        private String companyId;
        private String companyLogoUrlAndroid;
        private String companyName;
        private String useLevel;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyLogoUrlAndroid() {
            return companyLogoUrlAndroid;
        }

        public void setCompanyLogoUrlAndroid(String companyLogoUrlAndroid) {
            this.companyLogoUrlAndroid = companyLogoUrlAndroid;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUseLevel() {
            return useLevel;
        }

        public void setUseLevel(String useLevel) {
            this.useLevel = useLevel;
        }
    }
}
