package io.dcloud.H5A3BA961.application.entity;

import java.io.Serializable;

/**
 * Reply of GET b_users: the user's account, status and wallet. Serializable, since it travels as
 * an Intent extra.
 */
public class UserEntity implements Serializable {
    /** 1 means success. */
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean implements Serializable {
        private String userName;
        /** Avatar URL. */
        private String userAvater;
        private String tel;
        /** Real-name state: nosubmit, unverified, verified or notpass. */
        private String status;
        /** Qualification state: unsubmit, q_unverified, q_verified or q_notpass. */
        private String q_status;
        /** The user's type ids, a JSON number array (read by Gson as a list of Doubles). */
        private Object type;
        private String experience;
        private String ptype;
        /** Balance as a decimal string. */
        private String money;
        /** Coins. */
        private int ub;
        /** The user's invite code. */
        private String coupon;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvater() {
            return userAvater;
        }

        public void setUserAvater(String userAvater) {
            this.userAvater = userAvater;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQ_status() {
            return q_status;
        }

        public void setQ_status(String q_status) {
            this.q_status = q_status;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getUb() {
            return ub;
        }

        public void setUb(int ub) {
            this.ub = ub;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }
    }
}
