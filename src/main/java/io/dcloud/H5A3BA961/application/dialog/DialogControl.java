/*
 * Declares the dialogs a screen offers: error and wait dialogs with matching hide calls, plus OK,
 * contact and register-success dialogs that each take a click listener.
 */
package io.dcloud.H5A3BA961.application.dialog;

public interface DialogControl {

    CenterDialog showErrorDialog(String title,String errorMsg, CenterDialog.OnCenterItemClickListener onCenterItemClickListener);

    CenterDialog showErrorDialog(String errorMsg, CenterDialog.OnCenterItemClickListener listener);
    
    CenterDialog showErrorDialog(int msgResId);
    
    CenterDialog showErrorDialog(String msg);

    void hideErrorDialog();

    /**
     * The overloads differ only in whether the message comes as text, as a string resource id or
     * not at all.
     */
    MyProgressDialog showWaitDialog();

    MyProgressDialog showWaitDialog(String msg);

    MyProgressDialog showWaitDialog(int msgResId);

    void hideWaitDialog();

    OkDialog showOkDialog(String msg, OkDialog.OnCenterItemClickListener onCenterItemClickListener);

    ContactDialog contactDialog(String content, ContactDialog.OnCenterItemClickListener onCenterItemClickListener);

    RegisterOKDialog registerOkDialog(String content, RegisterOKDialog.OnCenterItemClickListener onCenterItemClickListener);
}
