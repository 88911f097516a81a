package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of POST b_register: the session token on success, an error otherwise.
 */
public class RegisterEntity {
    /** 1 means success. */
    private int status;
    private String error;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getToken() {
        return token;
    }
}
