/*
 * Groups the login token, phone number and new-user flag as three plain strings. They have no
 * checks or defaults, so each one stays null until its setter is called.
 */
package io.dcloud.H5A3BA961.application.entity;

/**
 * Login info kept by SPUtil: token, phone and the new-user flag.
 */
public class UserInfoEntity {
    private String token;
    private String cell;
    private String new_user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getNew_user() {
        return new_user;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }
}
