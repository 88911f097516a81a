package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET b_orders/order_list: the orders assigned to the user.
 */
public class OrderListEntity {
    /** 1 means success. */
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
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
        private String price;
        private String sub_value_1;
        private String sub_value_2;
        private String sub_value_3;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public void setOrder_type_name(String order_type_name) {
            this.order_type_name = order_type_name;
        }

        public String getAssignment_state() {
            return assignment_state;
        }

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

        public void setCheck_in_status(String check_in_status) {
            this.check_in_status = check_in_status;
        }

        public String getCheck_out_status() {
            return check_out_status;
        }

        public void setCheck_out_status(String check_out_status) {
            this.check_out_status = check_out_status;
        }

        public String getStart_latitude() {
            return start_latitude;
        }

        public void setStart_latitude(String start_latitude) {
            this.start_latitude = start_latitude;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSub_value_1() {
            return sub_value_1;
        }

        public void setSub_value_1(String sub_value_1) {
            this.sub_value_1 = sub_value_1;
        }

        public String getSub_value_2() {
            return sub_value_2;
        }

        public void setSub_value_2(String sub_value_2) {
            this.sub_value_2 = sub_value_2;
        }

        public String getSub_value_3() {
            return sub_value_3;
        }

        public void setSub_value_3(String sub_value_3) {
            this.sub_value_3 = sub_value_3;
        }
    }
}
