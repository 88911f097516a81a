package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET areas: the flat list of areas whose names are matched against city.json.
 */
public class AreaEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String area;

        public int getId() {
            return id;
        }

        public String getArea() {
            return area;
        }
    }
}
