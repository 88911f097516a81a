package io.dcloud.H5A3BA961.application.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/city.json ({"name":..,"city":[{"name":..,"area":[..]}]}), the first
 * level of the address picker.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The province name is the text the picker shows.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    /** One city with the names of its areas. */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
