/*
 * Carries thirteen String fields: company names, licence, department, ptype, time, product and
 * report images, inspection report, market and member. Each field sits behind a plain getter and
 * setter that store and return the value unchanged, with no validation or conversion. No field has
 * an initializer, so any getter returns null until its setter has been called.
 */
package io.dcloud.H5A3BA961.application.entity;

public class MyMapQualifyFactoryEntity {
    private String company;//公司中文名
    private String company_eng;//公司英文名
    private String licence_img;
    private String department;
    private String ptype;
    /**
     * time is held as a String, so no date parsing or format check happens here; whatever text is
     * set comes back exactly as given.
     */
    private String time;
    /**
     * Product images come as a fixed numbered pair (_1, _2) rather than a list, so a third image
     * would need a new field with its own getter and setter.
     */
    private String prod_img_1;
    private String prod_img_2;
    private String inspection_report;
    /**
     * Report images follow the same fixed two-slot pattern as the product images, kept apart from
     * the single inspection_report value.
     */
    private String report_img_1;
    private String report_img_2;
    private String market;
    private String member;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_eng() {
        return company_eng;
    }

    public void setCompany_eng(String company_eng) {
        this.company_eng = company_eng;
    }

    public String getLicence_img() {
        return licence_img;
    }

    public void setLicence_img(String licence_img) {
        this.licence_img = licence_img;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProd_img_1() {
        return prod_img_1;
    }

    public void setProd_img_1(String prod_img_1) {
        this.prod_img_1 = prod_img_1;
    }

    public String getProd_img_2() {
        return prod_img_2;
    }

    public void setProd_img_2(String prod_img_2) {
        this.prod_img_2 = prod_img_2;
    }

    public String getInspection_report() {
        return inspection_report;
    }

    public void setInspection_report(String inspection_report) {
        this.inspection_report = inspection_report;
    }

    public String getReport_img_1() {
        return report_img_1;
    }

    public void setReport_img_1(String report_img_1) {
        this.report_img_1 = report_img_1;
    }

    public String getReport_img_2() {
        return report_img_2;
    }

    public void setReport_img_2(String report_img_2) {
        this.report_img_2 = report_img_2;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
