package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET members: names of the invited group customers.
 */
public class MemberEntity {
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
        private String name;

        public String getName() {
            return name;
        }
    }
}
