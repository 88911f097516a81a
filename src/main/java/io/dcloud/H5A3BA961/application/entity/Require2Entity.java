package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET require/2 (never called); only status and the list are read.
 */
public class Require2Entity {
    /** 1 means success. */
    private int status;
    private List<DatasBean> data;

    public int getStatus() {
        return status;
    }

    public List<DatasBean> getData() {
        return data;
    }

    /** No member of an element is read. */
    public static class DatasBean {
    }
}
