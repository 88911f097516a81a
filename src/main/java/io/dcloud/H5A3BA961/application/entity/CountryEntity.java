package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET countries: Chinese and English country names with their dial codes.
 */
public class CountryEntity {
    /** 1 means success. */
    private int status;
    private List<DatasBean> data;

    public int getStatus() {
        return status;
    }

    public List<DatasBean> getData() {
        return data;
    }

    public static class DatasBean {
        /** Chinese name. */
        private String country;
        /** English name. */
        private String english;
        /** Dial code without "+", e.g. "86". */
        private String code;

        public String getCountry() {
            return country;
        }

        public String getEnglish() {
            return english;
        }

        public String getCode() {
            return code;
        }
    }
}
