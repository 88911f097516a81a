/*
 * Plain record holder: an int six and the String fields ID_card, ID_photo, ID_photo_b, address,
 * name, photo and province, each behind a getter and setter that store and return the value with
 * no checks or conversion.
 */
package io.dcloud.H5A3BA961.application.entity;

public class MyMapEntity {
    /**
     * six is an int, so it reads 0 until set, while every String field reads null until set.
     */
    private int six;
    private String ID_card;
    private String ID_photo;
    private String ID_photo_b;
    private String address;
    private String name;
    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSix() {
        return six;
    }

    public void setSix(int six) {
        this.six = six;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Declared below its accessors; Java does not care about field order, so getProvince and
     * setProvince still use this field.
     */
    private String province;


    public String getID_card() {
        return ID_card;
    }

    public void setID_card(String ID_card) {
        this.ID_card = ID_card;
    }

    public String getID_photo() {
        return ID_photo;
    }

    public void setID_photo(String ID_photo) {
        this.ID_photo = ID_photo;
    }

    public String getID_photo_b() {
        return ID_photo_b;
    }

    public void setID_photo_b(String ID_photo_b) {
        this.ID_photo_b = ID_photo_b;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
