/*
 * Lets a user reset a forgotten password by phone number. The get-code button hashes the phone
 * number with a fixed key and asks either a mainland or an international SMS endpoint for a
 * verification code; the submit button sends the phone, the new password and the code to the reset
 * endpoint. Replies to the code request reach a Handler, which works with a 60-second countdown to
 * enable or disable the get-code button. The phoneCode flag links these paths: a successful code
 * request sets it, a reset reply clears it, and the snack view's dismiss callback sends the user
 * to login only while it is false. The country label, set from a picker activity's reply, decides
 * both the number prefix and which SMS endpoint is used.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.GetCodeEntity;
import io.dcloud.H5A3BA961.application.entity.ResetPwdEntity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.SHA256;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_enter)
    EditText etEnter;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.tv_coutrty)
    TextView tvCoutrty;
    Intent intent;
    SnackView snackView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Handler hander;
    /**
     * Its characters are interleaved with the sorted phone characters in getCode before hashing;
     * that loop runs once per character of this trimmed string.
     */
    String escort = "escortcatab";//密钥
    String NetCode = "";//记录网络请求的验证码
    /**
     * Set true in the code-request callbacks and false in the reset reply; the snack dismiss
     * callback reads it.
     */
    boolean phoneCode = false;//判断验证码是否请求成功
    @BindView(R.id.rg4)
    RadioButton rg4;
    @BindView(R.id.rg3)
    RadioButton rg3;
    /**
     * Created in initlister and started on every get-code click that passes the phone check; the
     * handler cancels it when a code request fails.
     */
    Timers timers;//定时器
    @BindView(R.id.v_coutrty)
    LinearLayout vCoutrty;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        ButterKnife.bind(this);
        snackView = new SnackView(this);
        snackView.init(this, btnSubmit);
        // While phoneCode is false, this clears the stored login marker and restarts the task at
        // LoginActivity. So dismissing a reset result leads to login, and dismissing after a
        // successful code request keeps the user here.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                if (phoneCode == false) {
                    SharedPreferencesUtils.setParam(ForgotPwdActivity.this, "isLogin", "");
                    intent = new Intent(ForgotPwdActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initlister() {
        vCoutrty.setOnClickListener(this);
        // The title is replaced only when the extra exactly matches the reset_pwd string;
        // otherwise the layout's own title stays.
        String title = getIntent().getStringExtra("resetPwd");
        //标题
        if (getText(R.string.reset_pwd).equals(title)) {
            tvTitle.setText(title);
        }

        //处理验证码请求结果
        hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("hander", "handleMessage: " + msg.what);
                if (msg.what == 1) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请注意查收短信。");
                    else
                        snackView.shortShow("Please check the text message.");

                    // The countdown keeps running and keeps the button disabled; Timers.onFinish
                    // re-enables it after 60 seconds.
                    getCode.setEnabled(false);
                } else {

                    //重新获取验证码
                    timers.cancel();
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        getCode.setText("重新获取");
                    else
                        getCode.setText("regain");
                    // Failure ends the wait at once, so the user can retry without waiting out the
                    // countdown.
                    getCode.setEnabled(true);
                }
            }
        };
        //获取验证码后60秒后跳出点击事件
        timers = new Timers(1000 * 60, 1000);
        // Listeners are attached only after timers exists, because a get-code click starts the
        // timer.
        getCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交按钮
                // Checks run in this order: phone, code, password, confirmation, then matching
                // passwords. Only the first failure is shown, and resetPwd runs only when all of
                // them pass. All values are trimmed before the check.
                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入手机号");
                    else
                        snackView.shortShow("Please enter your phone number.");
                } else if (FmValueUtil.isStrEmpty(etCode.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入验证码");
                    else
                        snackView.shortShow("please enter the verification code .");
                } else if (FmValueUtil.isStrEmpty(etPwd.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入密码");
                    else
                        snackView.shortShow("Please enter password.");
                } else if (FmValueUtil.isStrEmpty(etEnter.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请再输入一次密码");
                    else
                        snackView.shortShow("Reconfirm Password.");
                } else if (!etPwd.getText().toString().trim().equals(etEnter.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请确认两次密码一致");
                    else
                        snackView.shortShow("Please confirm that the two passwords are the same.");
                } else {
                    resetPwd();
                    Log.d("===", "onClick: ...");
                }
                break;
            case R.id.v_coutrty://跳转到选择国家页面
                Intent intent = new Intent(ForgotPwdActivity.this, CoutrtyActivity.class);
                // Request code 2000 must match the check in onActivityResult, or the chosen
                // country is ignored.
                startActivityForResult(intent, 2000);
                break;
            case R.id.get_code://获取短信验证码
                //短信验证码俩种获取方式
                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入手机号");
                    else
                        snackView.shortShow("Please enter your phone number.");
                } else {
                    // The code request runs on its own thread while the countdown starts right
                    // away on the UI thread, so the button is disabled before any reply arrives.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getCode(etPhone.getText().toString().trim());
                        }
                    }).start();
                    timers.start();
                }
                break;
        }
    }

    //忘记密码
    public void resetPwd() {

        Map<String, String> map = new HashMap<>();

        // The server reads the keys tel, pass and verification_code; the phone is sent here
        // without any country prefix.
        map.put("tel", etPhone.getText().toString().trim());
        map.put("pass", etPwd.getText().toString().trim());
        map.put("verification_code", etCode.getText().toString().trim());
        // Shows a waiting animation. Every callback below ends it through dismiss, with kind 1 for
        // success and kind 2 for failure.
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        HttpData.getInstance().ResetPwd(map, new Subscriber<ResetPwdEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("///", "onError: " + e.getMessage());
                snackView.dismiss(2, getResources().getString(R.string.net_error));
            }

            @Override
            public void onNext(ResetPwdEntity resetPwdEntity) {
                // Clearing the flag on any reply means dismissing the result snack leads to the
                // login screen.
                phoneCode = false;
                if (resetPwdEntity.getStatus() == 1) {
                    snackView.dismiss(1, resetPwdEntity.getInfo());
                } else {
                    snackView.dismiss(2, resetPwdEntity.getError());
                }

            }
        });
    }

    //加密短信验证码
    public void getCode(String tel) {
        String[] a;
        StringBuffer stringBuffer;
        // This is the index of '+' in the country label; substring(t) keeps the part from '+'
        // onward as the dialling prefix.
        int t = tvCoutrty.getText().toString().indexOf("+");
        String secretKey;//密钥
        // The number is normalised to 11 characters before hashing. An 11-character number is used
        // as is, a longer one keeps its tail, and a shorter one gets the prefix and left padding.
        if (tel.trim().length() != 11) {
            if (tel.trim().length() > 11) {
                int size = tel.trim().length();
                // Keeps the last 11 characters; for example, "8613812345678" (13 characters)
                // becomes "13812345678".
                String substring = tel.trim().substring(size - 11);
                a = substring.split("");

            } else {
                stringBuffer = new StringBuffer();
                // Prefix plus number is padded with '0' on the left by reverse, append, reverse.
                // For example, "+1" + "5551234" is "+15551234" (9 characters), which becomes
                // "00+15551234".
                stringBuffer.append(tvCoutrty.getText().toString().substring(t) + tel);
                stringBuffer.reverse();
                while (stringBuffer.length() < 11) {
                    stringBuffer.append("0");
                }
                stringBuffer.reverse();
                a = stringBuffer.toString().split("");
                Log.d("///", "getCode: " + stringBuffer.toString() + "///a" + a);
            }

        } else {
            a = tel.trim().split("");
        }


        String[] e = escort.trim().split("");
        // After sorting, only which characters occur matters, not their order; "13812345678"
        // becomes 1,1,2,3,3,4,5,6,7,8,8.
        Arrays.sort(a);
        StringBuilder s = new StringBuilder();
        // Alternates one phone character with one key character. The phone array must have at
        // least as many entries as the key array; the joined string is then hashed with
        // SHA256.Encrypt.
        for (int i = 0; i < e.length; i++) {
            s.append(a[i]);
            s.append(e[i]);
        }
        secretKey = SHA256.Encrypt(s.toString());
        Map<String, String> map = new HashMap<>();
        Log.d("secretKey", "getCode: " + secretKey);
        // Only this exact label uses the mainland endpoint with the bare number. Any other label
        // uses the international endpoint, with the label's '+' part in front of the number.
        if (tvCoutrty.getText().equals("中国大陆+86")) {
            map.put("phone", tel);
            map.put("secret", secretKey);
            Mainland(map);

        } else {
            map.put("phone", tvCoutrty.getText().toString().substring(t) + tel);
            map.put("secret", secretKey);
            Log.d("////", "getCode: " + map.toString());
            International(map);
        }

    }

    //国际短信验证码
    public void International(Map map) {

        // On a network error this shows a message and posts what 0, which the handler treats as
        // failure. On a reply it posts the server status as what.
        HttpData.getInstance().send_sms_international(map, new Subscriber<GetCodeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("///", "onError: " + e.getMessage());
                snackView.shortShow(getResources().getString(R.string.net_error));
                hander.sendEmptyMessage(0);
            }

            @Override
            public void onNext(GetCodeEntity getCodeEntity) {
                // A status other than 1 closes the snack with the server's error text, and the
                // handler then resets the countdown.
                if (getCodeEntity.getStatus() != 1) {
                    snackView.dismiss(2, getCodeEntity.getError());
                    Message meg = new Message();
                    meg.obj = getCodeEntity;
                    meg.what = getCodeEntity.getStatus();

                    hander.sendMessage(meg);
                } else {
                    // Setting the flag keeps the user on this page when the snack is dismissed;
                    // the returned code is stored in NetCode.
                    phoneCode = true;
                    Log.d("..", "onNext: ///");
                    NetCode = getCodeEntity.getYzm();
                    Message meg = new Message();
                    meg.obj = getCodeEntity;
                    meg.what = getCodeEntity.getStatus();
                    hander.sendMessage(meg);

                }
            }
        });

    }

    //国内短信验证码
    public void Mainland(Map map) {

        // Same callback logic as International; only the endpoint differs.
        HttpData.getInstance().SendSms(map, new Subscriber<GetCodeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("///", "onError: " + e.getMessage());
                snackView.shortShow(getResources().getString(R.string.net_error));
                hander.sendEmptyMessage(0);
            }

            @Override
            public void onNext(GetCodeEntity getCodeEntity) {
                if (getCodeEntity.getStatus() != 1) {
                    snackView.dismiss(2, getCodeEntity.getError());
                    Message meg = new Message();
                    meg.obj = getCodeEntity;
                    meg.what = getCodeEntity.getStatus();

                    hander.sendMessage(meg);
                } else {
                    phoneCode = true;
                    Log.d("..", "onNext: ///");
                    NetCode = getCodeEntity.getYzm();
                    Message meg = new Message();
                    meg.obj = getCodeEntity;
                    meg.what = getCodeEntity.getStatus();
                    hander.sendMessage(meg);

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both codes must be 2000, so the picker must reply with setResult(2000, ...) and a
            // "coutrty" extra.
            if (requestCode == resultCode && resultCode == 2000) {
                tvCoutrty.setText(data.getStringExtra("coutrty"));
            }
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks on the get-code button.
     */
    class Timers extends CountDownTimer {
        public Timers(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Shows whole seconds left; for example, l = 59000 shows "59" followed by the second
            // string.
            getCode.setText((l / 1000) + getResources().getString(R.string.second));
            getCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            if (SharedPreferencesUtils.getInstance(ForgotPwdActivity.this).getSysLang().equals("cn"))
                getCode.setText("重新获取");
            else
                getCode.setText("regain");
        }
    }

}
