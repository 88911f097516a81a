package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of POST Examine (never called); only status and the "datas" list are read.
 */
public class CityEntity {
    /** 1 means success. */
    private int status;
    private List<DatasBean> datas;

    public int getStatus() {
        return status;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /** No member of an element is read. */
    public static class DatasBean {
    }
}
