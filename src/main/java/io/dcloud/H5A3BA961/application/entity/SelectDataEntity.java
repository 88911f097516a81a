package io.dcloud.H5A3BA961.application.entity;

/**
 * One talent type row of the registration multi-select; selected is toggled by the adapter.
 */
public class SelectDataEntity {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
