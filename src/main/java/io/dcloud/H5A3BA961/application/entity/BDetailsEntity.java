package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of GET b_details: the user's real-name and qualification record.
 */
public class BDetailsEntity {
    /** 1 means success. */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** Union of the real-name, inspector and factory qualification fields; ids and gender are Strings. */
    public static class DataBean {
        private String photo;
        private String name;
        private String real_name;
        private String address;
        private String ID_card;
        private String ID_photo;
        private String ID_photo_b;
        /** Region ids. */
        private String province;
        private String city;
        private String area;
        /** Gender: "1" male. */
        private String six;
        private String card_photo;
        private String job_status;
        private String job;
        private String experience;
        private String language;
        /** Comma-separated 1-based type ids, e.g. "1,3". */
        private String ptype;
        private String licence_img;
        private String report_img_1;
        private String report_img_2;
        private String prod_img_1;
        private String prod_img_2;
        private String company;
        private String company_eng;
        private String department;
        private String inspection_report;
        private String time;
        private String market;
        private String member;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getID_card() {
            return ID_card;
        }

        public void setID_card(String ID_card) {
            this.ID_card = ID_card;
        }

        public String getID_photo() {
            return ID_photo;
        }

        public void setID_photo(String ID_photo) {
            this.ID_photo = ID_photo;
        }

        public String getID_photo_b() {
            return ID_photo_b;
        }

        public void setID_photo_b(String ID_photo_b) {
            this.ID_photo_b = ID_photo_b;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getSix() {
            return six;
        }

        public void setSix(String six) {
            this.six = six;
        }

        public String getCard_photo() {
            return card_photo;
        }

        public void setCard_photo(String card_photo) {
            this.card_photo = card_photo;
        }

        public String getJob_status() {
            return job_status;
        }

        public void setJob_status(String job_status) {
            this.job_status = job_status;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public String getLicence_img() {
            return licence_img;
        }

        public void setLicence_img(String licence_img) {
            this.licence_img = licence_img;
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

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getInspection_report() {
            return inspection_report;
        }

        public void setInspection_report(String inspection_report) {
            this.inspection_report = inspection_report;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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
}
