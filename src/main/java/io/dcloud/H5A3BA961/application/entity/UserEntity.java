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

    public InfoBean getInfo() {
        return info;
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

        public String getUserAvater() {
            return userAvater;
        }

        public String getTel() {
            return tel;
        }

        public String getStatus() {
            return status;
        }

        public String getQ_status() {
            return q_status;
        }

        public Object getType() {
            return type;
        }

        public String getExperience() {
            return experience;
        }

        public String getPtype() {
            return ptype;
        }

        public String getMoney() {
            return money;
        }

        public int getUb() {
            return ub;
        }

        public String getCoupon() {
            return coupon;
        }
    }
}
