package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of GET b_coupon: the user's invite code and how many invitees are verified.
 */
public class CouponEntity {
    /** 1 means success. */
    private int status;
    /** Number of verified invitees. */
    private int verified;
    /** Invite code. */
    private String coupon;

    public int getStatus() {
        return status;
    }

    public int getVerified() {
        return verified;
    }

    public String getCoupon() {
        return coupon;
    }
}
