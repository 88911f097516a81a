// Stand-in for the Qiyu customer-service SDK's UICustomization (not the library): look of the service screen.
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** When true the service screen opens with the soft keyboard hidden. */
    public boolean hideKeyboardOnEnterConsult;
}
