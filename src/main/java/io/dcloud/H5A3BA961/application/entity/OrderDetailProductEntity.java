package io.dcloud.H5A3BA961.application.entity;

import java.io.Serializable;

/**
 * One product of an order detail (OrderDetailEntity.products).
 */
public class OrderDetailProductEntity implements Serializable {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
