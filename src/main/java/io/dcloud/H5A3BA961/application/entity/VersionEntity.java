package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of GET version: the latest app version as dotted digits.
 */
public class VersionEntity {
    private String version;

    public String getVersion() {
        return version;
    }
}
