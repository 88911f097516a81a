package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of work_check (clock in / clock out); info carries the message shown either way.
 */
public class ClockEntity {
    /** 1 means success. */
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
