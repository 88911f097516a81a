/*
 * Holds one row of a coutrty name and its area_code, extending SortModel, with
 * @Letter(isSortField=true) marking coutrty as the field that rows are sorted on.
 */
package io.dcloud.H5A3BA961.application.entity;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;

public class CoutrtyEntity extends SortModel {

    @Letter(isSortField=true)
    private String coutrty;

    public String getCoutrty() {
        return coutrty;
    }

    public void setCoutrty(String coutrty) {
        this.coutrty = coutrty;
    }

    private String area_code;

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

}
