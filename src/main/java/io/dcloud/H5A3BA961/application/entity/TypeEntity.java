package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET types: product types with ids 1..N; selected is a flag kept by the app.
 */
public class TypeEntity {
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
        private int id;
        /** Display name. */
        private String type;
        /** Client-side selection flag. */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
