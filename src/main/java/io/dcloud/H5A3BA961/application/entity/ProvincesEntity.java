package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET provinces: the flat list of provinces whose names are matched against city.json.
 */
public class ProvincesEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String province;

        public int getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }
    }
}
