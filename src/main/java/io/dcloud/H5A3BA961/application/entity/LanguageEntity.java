package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET languages: Chinese and English language names.
 */
public class LanguageEntity {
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
        private String language;
        /** English name. */
        private String english;

        public String getLanguage() {
            return language;
        }

        public String getEnglish() {
            return english;
        }
    }
}
