/*
 * Carries one inspection order and its report, parsed from the info JSON of order_detail.
 * DispatchActivity builds it through JsonUtil.Json2T and shows part of the order fields. The
 * fields up to products_no have only getters, so they get values only from parsing. From box_size
 * on, the report fields also have setters and can be changed after parsing. Every value, counts
 * and sizes included, is kept as a String, so nothing here checks or converts numbers.
 */
package io.dcloud.H5A3BA961.application.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of an inspection (验货) order and its report (info of order_detail). Serializable, since
 * it travels as an Intent extra.
 */
public class OrderDetailEntity implements Serializable {
    /**
     * Each field name is expected to match a key of the order_detail info object. A field whose
     * name matches no key stays null after parsing.
     */
    private String contacts;
    private String factory_name;
    private String inspection_time;
    private String address;
    private String entrust_type;
    private String inspection_level;
    private String quality_slight;
    private String quality_serious;
    private String order_no;
    private String products_no;
    private String box_size;
    private String box_weight;
    private String prod_size;
    private String prod_weight;
    private String prod_name;
    private String outer_quantity;
    private String inner_quantity;
    /** "1" minor, "2" major, "3" other. */
    private String bad_level;
    private String issue_desc;
    private String summary;
    private String check_operator_name;
    /** Avatar URL of the inspector. */
    private String check_operator_img;
    /**
     * Quantity is the only count DispatchActivity shows. Real_quantity and sample_quantity sit
     * beside it as plain text, so any arithmetic on them needs parsing and a plan for empty or
     * non-numeric values.
     */
    private String quantity;
    private String real_quantity;
    private String sample_quantity;
    /** "HH:mm". */
    private String report_start;
    /**
     * Report_end is set independently of report_start, so nothing checks that it is later or that
     * it uses the same HH:mm form.
     */
    private String report_end;
    /**
     * Null when the reply has no products key. Its element type is Serializable as well, which the
     * Intent extra needs for the whole object graph. Any new field type must be Serializable too,
     * or writing the extra throws NotSerializableException.
     */
    private List<OrderDetailProductEntity> products;

    public String getContacts() {
        return contacts;
    }

    public String getFactory_name() {
        return factory_name;
    }

    public String getInspection_time() {
        return inspection_time;
    }

    public String getAddress() {
        return address;
    }

    public String getEntrust_type() {
        return entrust_type;
    }

    public String getInspection_level() {
        return inspection_level;
    }

    public String getQuality_slight() {
        return quality_slight;
    }

    public String getQuality_serious() {
        return quality_serious;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getProducts_no() {
        return products_no;
    }

    public String getBox_size() {
        return box_size;
    }

    /**
     * From box_size on, each field has a setter. The report part can therefore be changed after
     * parsing, while the order part above stays as parsed.
     */
    public void setBox_size(String box_size) {
        this.box_size = box_size;
    }

    public String getBox_weight() {
        return box_weight;
    }

    public void setBox_weight(String box_weight) {
        this.box_weight = box_weight;
    }

    public String getProd_size() {
        return prod_size;
    }

    public void setProd_size(String prod_size) {
        this.prod_size = prod_size;
    }

    public String getProd_weight() {
        return prod_weight;
    }

    public void setProd_weight(String prod_weight) {
        this.prod_weight = prod_weight;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getOuter_quantity() {
        return outer_quantity;
    }

    public void setOuter_quantity(String outer_quantity) {
        this.outer_quantity = outer_quantity;
    }

    public String getInner_quantity() {
        return inner_quantity;
    }

    public void setInner_quantity(String inner_quantity) {
        this.inner_quantity = inner_quantity;
    }

    public String getBad_level() {
        return bad_level;
    }

    /**
     * Takes the code as a string such as "2". Nothing checks it against the three values listed on
     * the field.
     */
    public void setBad_level(String bad_level) {
        this.bad_level = bad_level;
    }

    public String getIssue_desc() {
        return issue_desc;
    }

    public void setIssue_desc(String issue_desc) {
        this.issue_desc = issue_desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCheck_operator_name() {
        return check_operator_name;
    }

    public void setCheck_operator_name(String check_operator_name) {
        this.check_operator_name = check_operator_name;
    }

    public String getCheck_operator_img() {
        return check_operator_img;
    }

    public void setCheck_operator_img(String check_operator_img) {
        this.check_operator_img = check_operator_img;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReal_quantity() {
        return real_quantity;
    }

    public void setReal_quantity(String real_quantity) {
        this.real_quantity = real_quantity;
    }

    public String getSample_quantity() {
        return sample_quantity;
    }

    public void setSample_quantity(String sample_quantity) {
        this.sample_quantity = sample_quantity;
    }

    public String getReport_start() {
        return report_start;
    }

    public void setReport_start(String report_start) {
        this.report_start = report_start;
    }

    public String getReport_end() {
        return report_end;
    }

    public void setReport_end(String report_end) {
        this.report_end = report_end;
    }

    /**
     * Returns the field's own list rather than a copy. Changes made by one caller are seen by
     * every holder of this object.
     */
    public List<OrderDetailProductEntity> getProducts() {
        return products;
    }
}
