/*
 * Holds the b_details reply as Gson fills it: a status code and one DataBean record. The class has
 * no setters, so values come only from parsing. Gson matches each field to the JSON key of the
 * same name, case included, so renaming a field (ID_card, six, real_name) stops that value being
 * read. Any key the reply omits leaves its field null, or 0 for status.
 */
package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of GET b_details: the user's real-name and qualification record.
 */
public class BDetailsEntity {
    /** 1 means success. */
    private int status;
    /**
     * Null when the reply has no data key, so callers read it after checking status.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /** Union of the real-name, inspector and factory qualification fields; ids and gender are Strings. */
    public static class DataBean {
        private String photo;
        private String name;
        private String real_name;
        private String address;
        /**
         * Field names keep the mixed case of their JSON keys, because Gson matches names exactly.
         */
        private String ID_card;
        private String ID_photo;
        private String ID_photo_b;
        /** Region ids. */
        private String province;
        /**
         * Like province, a String holding an id rather than a place name.
         */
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
        /**
         * The picture fields are plain Strings. report_img_1 and report_img_2, like prod_img_1 and
         * prod_img_2, are separate keys, not a list.
         */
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

        public String getName() {
            return name;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getAddress() {
            return address;
        }

        public String getID_card() {
            return ID_card;
        }

        public String getID_photo() {
            return ID_photo;
        }

        public String getID_photo_b() {
            return ID_photo_b;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getSix() {
            return six;
        }

        public String getCard_photo() {
            return card_photo;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getJob() {
            return job;
        }

        public String getExperience() {
            return experience;
        }

        public String getLanguage() {
            return language;
        }

        /**
         * Returned as the raw string. Callers split it on commas and subtract 1 from each id to
         * get a 0-based index: "1,3" gives indices 0 and 2.
         */
        public String getPtype() {
            return ptype;
        }

        public String getLicence_img() {
            return licence_img;
        }

        public String getReport_img_1() {
            return report_img_1;
        }

        public String getReport_img_2() {
            return report_img_2;
        }

        public String getProd_img_1() {
            return prod_img_1;
        }

        public String getProd_img_2() {
            return prod_img_2;
        }

        public String getCompany() {
            return company;
        }

        public String getCompany_eng() {
            return company_eng;
        }

        public String getDepartment() {
            return department;
        }

        public String getInspection_report() {
            return inspection_report;
        }

        public String getTime() {
            return time;
        }

        public String getMarket() {
            return market;
        }

        public String getMember() {
            return member;
        }
    }
}
