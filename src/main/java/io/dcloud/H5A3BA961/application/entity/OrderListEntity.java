/*
 * Holds the order list reply: a status flag and one InfoBean per order. Each bean keeps the
 * order's id, type, assignment state, clock-in and clock-out marks, picture and display texts.
 * Only the assignment state and its shown name can change after parsing. Every other value stays
 * as received.
 */
package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET b_orders/order_list: the orders assigned to the user.
 */
public class OrderListEntity {
    /** 1 means success. */
    private int status;
    /**
     * Null when the reply has no info key. Iterating it then throws even though status is 1.
     */
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int order_id;
        /** 验货 (inspection) or 监柜 (loading supervision). */
        private String order_type_name;
        /** await, confirm, service, complete or cancel. */
        private String assignment_state;
        private String assignment_state_name;
        /** 已打卡 or 未打卡. */
        private String check_in_status;
        private String check_out_status;
        /** Empty until the inspector has clocked in. */
        private String start_latitude;
        /** Image URL without a query string. */
        private String image;
        private String title;
        /**
         * Kept as the text the server sends, with no currency handling or number parsing here.
         */
        private String price;
        private String sub_value_1;
        private String sub_value_2;
        private String sub_value_3;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public String getAssignment_state() {
            return assignment_state;
        }

        /**
         * These two setters are the only ones in the row. Set both together, or the state code and
         * its shown name will disagree.
         */
        public void setAssignment_state(String assignment_state) {
            this.assignment_state = assignment_state;
        }

        public String getAssignment_state_name() {
            return assignment_state_name;
        }

        public void setAssignment_state_name(String assignment_state_name) {
            this.assignment_state_name = assignment_state_name;
        }

        public String getCheck_in_status() {
            return check_in_status;
        }

        public String getCheck_out_status() {
            return check_out_status;
        }

        public String getStart_latitude() {
            return start_latitude;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getSub_value_1() {
            return sub_value_1;
        }

        public String getSub_value_2() {
            return sub_value_2;
        }

        public String getSub_value_3() {
            return sub_value_3;
        }
    }
}
