/*
 * Adds one reusable progress dialog to BaseActivity through the DialogControl methods.
 * showWaitDialog creates the dialog on first use and only changes its text on later calls.
 * hideWaitDialog dismisses the dialog and drops the reference, so the next show builds a fresh
 * one. The error, ok, register and contact dialog methods return null, and initlister has an empty
 * body.
 */
package io.dcloud.H5A3BA961.application;

import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.dialog.ContactDialog;
import io.dcloud.H5A3BA961.application.dialog.DialogControl;
import io.dcloud.H5A3BA961.application.dialog.MyProgressDialog;
import io.dcloud.H5A3BA961.application.dialog.OkDialog;
import io.dcloud.H5A3BA961.application.dialog.RegisterOKDialog;

/**
 * 提供加载框和提示框
 */
public class Base2Activity extends BaseActivity implements DialogControl {
    /**
     * Null whenever no wait dialog is held. The no-argument show delegates to
     * showWaitDialog(String), which keeps this field non-null until hideWaitDialog runs.
     */
    protected MyProgressDialog progressDialog;
    @Override
    public void initlister() {

    }

    @Override
    public void hideWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showWaitDialog create a new dialog instead of
            // reusing the dismissed one.
            progressDialog = null;
        }
    }

    @Override
    public void hideErrorDialog() {

    }
    @Override
    public MyProgressDialog showWaitDialog() {
        // Delegates with the default loading text, so this call follows the same reuse rule as
        // showWaitDialog(String).
        return showWaitDialog("加载中...");
    }

    @Override
    public MyProgressDialog showWaitDialog(int resid) {
        return null;
    }

    @Override
    public MyProgressDialog showWaitDialog(String text) {
        // A second call while a dialog is held only replaces its message and never stacks another
        // dialog. For example, show("A") then show("B") leaves one dialog reading B.
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.show(this,text);
        } else {
            progressDialog.setMessage(text);
        }
        // show() runs on both paths, so a dialog that was only updated is still made visible.
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public CenterDialog showErrorDialog(int resid) {
        return null;
    }

    @Override
    public CenterDialog showErrorDialog(String text) {
        return null;
    }

    @Override
    public CenterDialog showErrorDialog(String contentText, String clickText, CenterDialog.OnCenterItemClickListener itemClickListener) {
        return null;
    }

    @Override
    public CenterDialog showErrorDialog(String text, CenterDialog.OnCenterItemClickListener itemClickListener) {
        return null;
    }

    @Override
    public OkDialog showOkDialog(String text, OkDialog.OnCenterItemClickListener itemClickListener) {
        return null;
    }


    @Override
    public RegisterOKDialog registerOkDialog(String text, RegisterOKDialog.OnCenterItemClickListener itemClickListener) {
        return null;
    }

    @Override
    public ContactDialog contactDialog(String text, ContactDialog.OnCenterItemClickListener itemClickListener) {
        return null;
    }

}
