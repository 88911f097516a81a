/*
 * Runs the sign-in screen. A saved login skips the screen and opens MainActivity. Otherwise
 * onCreate builds the view and a SnackView whose dismiss listener saves the login and opens
 * MainActivity. initlister wires the buttons and pre-fills a masked copy of the last phone number.
 * onClick checks both fields and turns a masked entry back into the saved number. It then sends
 * tel and pass through HttpData and reports the outcome by dismissing the SnackView. The token and
 * phoneNum fields are filled during this click so that the listener can save them later.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.BaseEntity;
import io.dcloud.H5A3BA961.application.entity.LoginEntity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_user)
    EditText et_user;
    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.btn_forgot_pwd)
    Button btn_forgotPwd;
    /**
     * Request parameters, rebuilt on every login click so no value carries over from an earlier
     * attempt.
     */
    Map<String,String> map;
    Intent intent;
    SnackView snackView;
    /**
     * Full saved number read in initlister; onClick uses it to tell whether the masked text in
     * et_user stands for this number.
     */
    String phone;
    /**
     * Number actually sent to the server and later saved as usersPhone by the dismiss listener.
     */
    String phoneNum;
    /**
     * Stays empty until a response with status 1 sets it.
     */
    String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Still logged in (isLogin "1" and a token): straight to MainActivity.
        if ("1".equals(SharedPreferencesUtils.getParam(this, "isLogin", "")) && StrUtils.isNotNull(SharedPreferencesUtils.getParam(this, "UserToken", "").toString())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        snackView = new SnackView(this);
        // The snack is anchored to btn_login; its dismiss listener saves isLogin, UserToken and
        // usersPhone and then leaves for MainActivity, so token and phoneNum must be set first.
        snackView.init(this, btn_login);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                // Reads token and phoneNum as they stand when the snack closes; onNext assigns
                // token before calling dismiss(1, ...).
                SharedPreferencesUtils.setParam(LoginActivity.this, "isLogin", "1");
                SharedPreferencesUtils.setParam(LoginActivity.this, "UserToken", token);
                SharedPreferencesUtils.setParam(LoginActivity.this, "usersPhone", phoneNum);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void initlister() {
        tvRegister.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_forgotPwd.setOnClickListener(this);
        //显示上次登录的账号，中间四位隐藏
        phone = SharedPreferencesUtils.getParam(this, "usersPhone", "").toString();

        // The saved number is shown masked, e.g. "13812345678" becomes "138****5678".
        if(StrUtils.isNotNull(phone)){
            String phoneNumStr = phone.substring(0,3)+ "****" + phone.substring(phone.length() - 4);
            et_user.setText(phoneNumStr);
            et_pwd.requestFocus();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:


                // The checks run in order: an empty phone field is reported first, then an empty
                // password, and each stops the click with break before any request is sent.
                if (FmValueUtil.isStrEmpty(et_user.getText().toString()))
                {
                    // The message language comes from getSysLang: "cn" gives Chinese text and any
                    // other value gives English.
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
                        snackView.shortShow("请输入手机号");
                    }else{
                        snackView.shortShow("Please enter your phone number.");
                    }
                    break;
                }
                else if(FmValueUtil.isStrEmpty(et_pwd.getText().toString()))
                {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
                        snackView.shortShow("请输入密码");
                    }else{
                        snackView.shortShow("please enter the verification code .");
                    }
                    break;
                }
                else if(et_user.getText().toString().contains("****")){
                    if(StrUtils.isNotNull(phone)){
                        phoneNum = SharedPreferencesUtils.getParam(this, "usersPhone", "").toString().trim();
                    }else{
                        phoneNum = et_user.getText().toString();
                    }

                }else{
                    phoneNum = et_user.getText().toString();
                }

                map = new HashMap<String,String>();
                // The server reads the keys "tel" and "pass".
                map.put("tel",phoneNum);
                map.put("pass", et_pwd.getText().toString());



                if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
                    // Shows the waiting animation; the callbacks below replace it through dismiss.
                    snackView.doAnimmor("登录中...请稍候");
                }else{
                    snackView.doAnimmor("Log in... Please wait for a while");
                }

                // The request is asynchronous, so the click returns at once and the outcome
                // arrives in onError or onNext.
                HttpData.getInstance().login(map,new Subscriber<BaseEntity<LoginEntity>>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, whatever its cause, shows the same timeout message with
                        // dismiss code 2.
                        Log.d("//////", "Throwable: " + e.getMessage());
                        if (SharedPreferencesUtils.getInstance(LoginActivity.this).getSysLang().equals("cn")) {
                            snackView.dismiss(2, "登录超时，请重试");
                        }else{
                            snackView.dismiss(2, "Login timed out, please try again.");
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<LoginEntity> entity) {
                        // Only status 1 counts as success, so MyApplication.pid is always set to 1
                        // here. Any other status is reported as a wrong username or password.
                        if(entity.getStatus() == 1){
                            MyApplication.pid = entity.getStatus();
                            token = entity.getToken();
                            // Dismiss code 1 marks success; the token is stored just above, before
                            // this call.
                            snackView.dismiss(1, getResources().getString(R.string.login_success));

                        }else {
                            if (SharedPreferencesUtils.getInstance(LoginActivity.this).getSysLang().equals("cn")) {
                                snackView.dismiss(2, "请检查用户名和密码");
                            }else{
                                snackView.dismiss(2, "Please check the username and password.");
                            }

                        }
                    }
                 });

                break;
            case R.id.btn_forgot_pwd:
                intent = new Intent(this, ForgotPwdActivity.class);
                startActivity(intent);
                break;
        }
    }
}
