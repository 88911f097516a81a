/*
 * Holds the detail reply of a supervision order: a status flag and one info object describing the
 * client, factory, destination, containers, sample and cargo flags, time, report type and remark.
 * Gson fills each field by its name, so the snake_case names must match the JSON keys exactly.
 */
package io.dcloud.H5A3BA961.application.entity;

/**
 * order_detail reply of a loading-supervision (监柜) order, parsed with plain Gson.
 */
public class MonitorimgEntity {
    /** 1 means success. */
    private int status;
    /**
     * Stays null when the reply has no info key, because Gson leaves absent keys at their
     * defaults.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String client_name;
        private String factory_name;
        private String export_country;
        /**
         * A missing key leaves this at 0 and the two booleans below at false, so those values
         * cannot tell an absent key from a real one.
         */
        private int container_amount;
        private boolean approval_sample;
        private boolean large_cargo;
        private String supervision_time;
        private String report_type_name;
        private String remark;

        public String getClient_name() {
            return client_name;
        }

        public String getFactory_name() {
            return factory_name;
        }

        public String getExport_country() {
            return export_country;
        }

        public int getContainer_amount() {
            return container_amount;
        }

        public boolean isApproval_sample() {
            return approval_sample;
        }

        public boolean isLarge_cargo() {
            return large_cargo;
        }

        public String getSupervision_time() {
            return supervision_time;
        }

        public String getReport_type_name() {
            return report_type_name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
