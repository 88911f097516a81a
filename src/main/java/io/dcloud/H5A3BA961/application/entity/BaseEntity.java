package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of POST b_login: status, the session token, and a payload of type T that the app
 * never reads.
 */
public class BaseEntity<T> {
    /** 1 means success. */
    private int status;
    private String token;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
