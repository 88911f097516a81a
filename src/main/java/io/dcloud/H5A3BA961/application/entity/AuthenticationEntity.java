package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of the b_details submissions (real-name and qualification); only status is read.
 */
public class AuthenticationEntity {
    /** 1 means success. */
    private int status;

    public int getStatus() {
        return status;
    }
}
