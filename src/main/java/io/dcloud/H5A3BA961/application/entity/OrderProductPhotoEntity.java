package io.dcloud.H5A3BA961.application.entity;

/**
 * One product or defect photo of an order (goods_reports/{id}/product_imgs or bad_imgs).
 */
public class OrderProductPhotoEntity {
    private int id;
    /** Image URL without a query string. */
    private String img;
    private String title;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
