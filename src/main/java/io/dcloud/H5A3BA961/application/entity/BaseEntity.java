package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of POST b_login: status and the session token. T names the payload type the callers
 * declare (LoginEntity); the app never reads the payload, so there is no field for it.
 */
public class BaseEntity<T> {
    /** 1 means success. */
    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
