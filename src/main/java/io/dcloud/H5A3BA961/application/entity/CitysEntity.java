package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET cities: the flat list of cities whose names are matched against city.json.
 */
public class CitysEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String city;

        public int getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
