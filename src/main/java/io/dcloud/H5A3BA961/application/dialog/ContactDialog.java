package io.dcloud.H5A3BA961.application.dialog;

/**
 * Named by DialogControl and Base2Activity only as a return and listener type; nothing builds it
 * or implements its listener.
 */
public class ContactDialog {

    public interface OnCenterItemClickListener {
    }
}
