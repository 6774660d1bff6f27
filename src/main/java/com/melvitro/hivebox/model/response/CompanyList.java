/*
 * Wraps a list of company entries, each holding an icon, id, name and level as Strings behind
 * plain getters and setters, with no checks.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class CompanyList {

    /**
     * Null until setCompanyList runs; the setter keeps the given list reference instead of copying
     * it.
     */
    private List<ExpressCompany> companyList;

    public List<ExpressCompany> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ExpressCompany> companyList) {
        this.companyList = companyList;
    }

    /**
     * Shares its simple name with ExpressCompanyList.ExpressCompany but has different fields. Code
     * that uses both must qualify the outer class to pick the right one.
     */
    public static class ExpressCompany {

        private String communityOrCompanyIcon;
        private String communityOrCompanyId;
        private String communityOrCompanyName;
        private String level;

        public String getCommunityOrCompanyIcon() {
            return communityOrCompanyIcon;
        }

        public void setCommunityOrCompanyIcon(String communityOrCompanyIcon) {
            this.communityOrCompanyIcon = communityOrCompanyIcon;
        }

        public String getCommunityOrCompanyId() {
            return communityOrCompanyId;
        }

        public void setCommunityOrCompanyId(String communityOrCompanyId) {
            this.communityOrCompanyId = communityOrCompanyId;
        }

        public String getCommunityOrCompanyName() {
            return communityOrCompanyName;
        }

        public void setCommunityOrCompanyName(String communityOrCompanyName) {
            this.communityOrCompanyName = communityOrCompanyName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
