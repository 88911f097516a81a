package io.dcloud.H5A3BA961.application.dialog;

/**
 * Address dialog. Only declared as a field type (AuthenticationActivity picks addresses with an
 * options picker instead).
 */
public class BottomAddressDialog {
}
