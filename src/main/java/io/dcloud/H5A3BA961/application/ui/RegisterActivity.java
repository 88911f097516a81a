/*
 * Runs a phone-number registration screen: the user picks a country entry, requests an SMS
 * verification code, chooses a role and submits credentials to the server. initlister builds the
 * role dialog and a 60-second countdown, then routes all clicks to onClick. onClick either
 * validates the form and calls Register, or starts getCode on a worker thread, which signs the
 * number with a salt and hands it to Mainland or International. Replies come back through
 * Subscriber callbacks; code requests also report to the hander Handler, which resets the code
 * button on failure. typeList and registerType, filled by the radio group or the role dialog, are
 * what Register sends and stores.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.adapter.PersonalSelectAdapter;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.GetCodeEntity;
import io.dcloud.H5A3BA961.application.entity.RegisterEntity;
import io.dcloud.H5A3BA961.application.entity.SelectDataEntity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.SHA256;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * One onClick switch serves submit, the country picker, the code request, the role dialog, the
 * debug label and the two info dialogs.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tapping this row opens CoutrtyActivity; the entry it returns is shown in tvCoutrty.
     */
    @BindView(R.id.v_coutrty)
    LinearLayout vCoutrty;
    /**
     * The text here must contain a "+" for non-mainland numbers, because getCode takes the
     * substring from that "+" onward as the dialing prefix.
     */
    @BindView(R.id.tv_coutrty)
    TextView tvCoutrty;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * The countdown relabels this button with the seconds left and keeps it disabled until the
     * timer finishes or a failed request resets it.
     */
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_enter)
    EditText etEnter;
    @BindView(R.id.et_yaoqing)
    EditText etYaoqing;
    /**
     * Each child of this group is cast to RadioButton, so the layout must hold only RadioButtons
     * here.
     */
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rbtn_select1)
    RadioButton rBtnSelect1;
    /**
     * view1 and dialog are replaced on every info-dialog click, so they hold only the most
     * recently opened dialog.
     */
    View view1;
    Dialog persnalDialog;
    Dialog dialog;
    ListView listview;
    Button btn_save;
    /**
     * Tag of the checked button in rg1; it stays null until one is checked, and submit refuses to
     * proceed while it is empty.
     */
    String tag;
    /**
     * "0" by default, "8" or "9" after a radio choice; on the onCreate dismissal path it is saved
     * to preferences.
     */
    String registerType = "0";
    /**
     * Holds the yzm field of the last successful code response.
     */
    String NetCode = "";
    /**
     * Seven role entries built by selectData; their selected flags are read when the role dialog
     * is saved.
     */
    List<SelectDataEntity> entityList;
    /**
     * Raw list sent as "type": either a single 8 or 9 from the radio group, or the 1-based indices
     * picked in the role dialog; whichever action runs last overwrites the other.
     */
    List typeList = new ArrayList<>();
    /**
     * Count of roles selected at the last save; zero keeps the role dialog open.
     */
    int num = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the SnackView is anchored to btnSubmit, since that view
        // comes from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        snackView = new SnackView(this);
        snackView.init(this, btnSubmit);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                // phoneCode starts false, turns true after a code is sent and false again after a
                // successful registration; only while it is false does a dismissal store the login
                // flag, type and phone and open MainActivity.
                if (!phoneCode) {
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "isLogin", "1");
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "registerType", registerType);
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "usersPhone", etPhone.getText().toString().trim());
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the registration screen, so Back from MainActivity does
                    // not return here.
                    finish();
                }
            }
        });
    }

    @BindView(R.id.rbtn_select2)
    RadioButton rbtnSelect2;
    @BindView(R.id.rbtn_select3)
    RadioButton rbtnSelect3;
    @BindView(R.id.rg3)
    RadioButton rg3;
    @BindView(R.id.rg4)
    RadioButton rg4;
    @BindView(R.id.v_explain)
    Button vExplain;
    @BindView(R.id.v_tips)
    Button vTips;
    SnackView snackView;
    @Override
    public void initlister() {
        PersonalDialog();
        // 60000 ms total with a 1000 ms tick, so the button counts down about one minute before it
        // can be pressed again.
        timers = new Timers(60000,1000);
        // Replaces the SnackView from onCreate with a new one whose dismissal only finishes the
        // activity.
        snackView = new SnackView(this);
        snackView.init(this,btnSubmit);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });
        btnSubmit.setOnClickListener(this);
        vCoutrty.setOnClickListener(this);
        getCode.setOnClickListener(this);
        vExplain.setOnClickListener(this);
        vTips.setOnClickListener(this);
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                // Checked child turns white and gives its tag to tag; every other child turns red.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
                        tag = (String) ((RadioButton) radioGroup.getChildAt(j)).getTag();
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                    // The label of the newly checked button i picks the type: external trade gives
                    // 8, internal trade gives 9, any other label sets registerType to "0" and
                    // leaves typeList as it was.
                    RadioButton r = findViewById(i);
                    // The cast assumes the button text is a plain String.
                    String string = (String) r.getText();

                    if (getText(R.string.external_trade).equals(string)) {
                        typeList.clear();
                        typeList.add(8);
                        registerType = "8";
                    } else if (getText(R.string.internal_trade).equals(string)) {
                        typeList.clear();
                        typeList.add(9);
                        registerType = "9";
                    } else {
                        registerType = "0";
                    }
                }
            }
        });

        rBtnSelect1.setOnClickListener(this);
        application.setOnClickListener(this);
    }

    @BindView(R.id.application)
    TextView application;

    /*注册*/
    public void Register() {
        snackView.doAnimmor("注册中...请稍候");
        // All text fields are trimmed; typeList goes in as a list, not as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("tel", etPhone.getText().toString().trim());
        map.put("pass", etPwd.getText().toString().trim());
        map.put("type", typeList);
        map.put("verification_code", etCode.getText().toString().trim());
        map.put("porn_user", etYaoqing.getText().toString().trim());

        HttpData.getInstance().Register(map, new Subscriber<RegisterEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure dismisses the snack with style 2 and the generic error text.
                Log.d("///", "onError: " + e.getMessage());
                snackView.dismiss(2, getResources().getString(R.string.net_error));
            }

            @Override
            public void onNext(RegisterEntity registerEntity) {
                // Any status other than 1 is a rejection and shows the server's error text.
                if (registerEntity.getStatus() != 1) {
                    snackView.dismiss(2, registerEntity.getError());
                } else {
                    // Token is saved before the dismissal, so a dismiss listener that opens
                    // MainActivity finds it in preferences.
                    phoneCode = false;
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "UserToken", registerEntity.getToken());
                    snackView.dismiss(1, "注册成功!");
                    Log.d("..", "onNext: ///");
                }
            }
        });
    }

    /*获取验证码*/
    public void getCode(String t) {
        // Builds an 11-character array from the number: longer input keeps its last 11 characters
        // (e.g. 13 digits "86" + 11 digits keeps the 11), exactly 11 is split as is, shorter input
        // is prefixed with the dialing code and left-padded with zeros.
        String[] a = null;
        int index = tvCoutrty.getText().toString().indexOf("+");
        if (t.trim().length() != 11) {
            if (t.trim().length() > 11) {
                String m = t.trim();
                int len = m.length();
                String a1 = m.substring(len - 11);
                a = a1.split("");
            } else {
                StringBuffer buffer1 = new StringBuffer();
                // e.g. prefix "+1" and "5551234" give "+15551234" (9 chars); reversing, appending
                // two "0" and reversing back yields "00+15551234". indexOf returns -1 when the
                // label has no "+", and substring(-1) then throws.
                buffer1.append(tvCoutrty.getText().toString().substring(index) + t);
                buffer1.reverse();
                while (buffer1.length() < 11) {
                    buffer1.append("0");
                }
                buffer1.reverse();
                a = buffer1.toString().split("");
                Log.d("///", "getCode: " + buffer1.toString() + "///a" + a);
            }
        } else {
            a = t.trim().split("");
        }

        /*号码各位排序后与盐值逐位交错拼接，再做SHA256得到签名*/
        String[] b = escort.trim().split("");
        // Sorting is by character code, so '+' (0x2B) comes before the digits: "00+15551234"
        // becomes "+", "0", "0", "1", "1", "2", "3", "4", "5", "5", "5".
        Arrays.sort(a);

        StringBuilder buffer = new StringBuilder();

        // Interleaves one number character with one salt character; the loop runs over the salt
        // length, so a must have at least as many entries as b.
        for (int i = 0; i < b.length; i++) {
            buffer.append(a[i]);
            buffer.append(b[i]);
        }

        // The signature comes from the normalized, sorted characters, while the phone value sent
        // below is the raw or prefixed input.
        String secretKey = SHA256.Encrypt(buffer.toString());
        Map<String, String> map = new HashMap<>();
        // Only the exact mainland label sends the bare number to Mainland; every other label sends
        // prefix plus number to International.
        if (tvCoutrty.getText().equals("中国大陆+86")) {
            map.put("phone", t);
            map.put("secret", secretKey);
            Mainland(map);
        } else {

            map.put("phone", tvCoutrty.getText().toString().substring(index) + t);
            map.put("secret", secretKey);
            International(map);
        }
    }

    Timers timers;

    @Override
    public void onClick(View view) {
        // Each branch reads the language via getSysLang to choose the Chinese or English message.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order: phone, code, password, confirmation, match, rg1 choice,
                // agreement box; the first failure shows its message and returns without sending
                // anything.
                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {

                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入手机号");
                    else
                        snackView.shortShow("Please enter your phone number.");
                    return;
                }

                if (FmValueUtil.isStrEmpty(etCode.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入验证码");
                    else
                        snackView.shortShow("please enter the verification code .");
                    return;
                }


                if (FmValueUtil.isStrEmpty(etPwd.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入密码");
                    else
                        snackView.shortShow("Please enter password.");
                    return;
                }

                if (FmValueUtil.isStrEmpty(etEnter.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请再输入一次密码");
                    else

                        snackView.shortShow("Reconfirm Password.");
                    return;
                }

                // Compared after trimming, so passwords differing only in edge spaces count as
                // equal.
                if (!etPwd.getText().toString().trim().equals(etEnter.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请确认两次密码一致");
                    else
                        snackView.shortShow("Please confirm that the two passwords are the same.");
                    return;
                }
                // tag is set only by rg1, so choosing roles in the dialog alone does not pass this
                // check.
                if (FmValueUtil.isStrEmpty(tag)) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请选择个人类型或公司");
                    else

                        snackView.shortShow("Please select a personal type or company.");
                    return;
                }
                if (!checkBox.isChecked()) {

                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请选择注册条例阅读");
                    else

                        snackView.shortShow("Please select the registration ordinance to read.");
                    return;
                }
                Register();
                Log.d("===", "onClick: ...");
                break;

            case R.id.v_coutrty:
                // Request code 2000 must match the result code in onActivityResult for the chosen
                // country to be applied.
                Intent intent = new Intent(this, CoutrtyActivity.class);
                startActivityForResult(intent, 2000);
                break;

            case R.id.get_code:
                // Only the phone field is needed to ask for a code.
                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                        snackView.shortShow("请输入手机号");
                    else
                        snackView.shortShow("Please enter your phone number.");
                    return;
                }

                // The success message is shown before the request starts; a failure later shows
                // its own message and resets the button through hander.
                if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn"))
                    snackView.shortShow("发送成功...请注意查收");
                else
                    snackView.shortShow("Send successfully... Please check.");
                // getCode runs off the main thread; its Subscribers post their outcome to hander.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getCode(etPhone.getText().toString().trim());
                    }
                }).start();
                // The timer starts right away, so the button is locked whether or not the request
                // succeeds, until hander cancels it.
                timers.start();
                break;

            case R.id.rbtn_select1:
                persnalDialog.show();
                break;

            case R.id.application:
                // Shows the current registerType value in the snack.
                snackView.shortShow(registerType + "");
                break;

            case R.id.v_tips:
                // A new Dialog and view are inflated on each click, so older dialogs are not
                // reused.
                dialog = new Dialog(this, R.style.Dialog);

                view1 = LayoutInflater.from(this).inflate(R.layout.tips_dialog, null);
                TextView tv = view1.findViewById(R.id.tv);

                // The agreement is HTML in Chinese whatever the language setting, and
                // Html.fromHtml renders its paragraphs and breaks.
                String agreement = "<p style=\"text-align: center;\">猫助守用户注册协议</p>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;为了规范地为您提供猫助守质量控制服务（以下简称“本服务”）并保障服务质量，请您详细阅读《猫助守质量控制服务协议》（以下简称“本协议”）的所有内容，当您点击“我已阅读并同意《猫助守质量控制服务协议》”时，即表示您同意并签署了本协议，构成您与猫助守平台达成的合同，具有法律效力。" +
                        "<br></br></br>" +
                        "<br>" +
                        "<br>" +
                        "第一条 协议的内容" +
                        "<br></br>1. 本协议是您与猫助守之间关于购买猫助守质量控制服务所订立的协议。“猫助守质量控制”服务项目包括但不限于：订单生产过程前期检验、中期验货、末期验货、监柜、专项技术问题解决、验厂、验厂辅导、测试法规的咨询等等内容。" +
                        "<br><br></br>2. 本协议作为猫助守的补充协议，是其不可分割的组成部分，与其构成统一整体。本协议条款与《猫助守用户注册协议》内容存在不一致的，以本协议为准。" +
                        "<br><br></br>3. 猫助守有权根据需要不定期制订、修改本协议及相关规则，变更后的协议和规则一经公布，即取代原协议及规则并自动生效。我们会统一公布协议变更的相关条款，如您不同意相关变更，应当立即停止使用本服务，如您继续使用本服务，即表示您已接受经修订的协议和规则。" +
                        "<br><br></br></br>" +
                        "第二条 人才定义" +
                        "<br><br></br>1. 猫助守质量控制：猫助守平台为客户提供的人才服务项目（在系统上的产品名称）。" +
                        "<br><br></br>2. 验货工作人员：为您提供现场服务的工作人员，具备丰富的相关领域工作经验的验货员。" +
                        "<br><br></br>3、验厂工作人员：为您提供现场服务的工作人员，具备丰富的验厂经验和验厂辅导经验的人员。" +
                        "<br></br>4、技术人员：具有丰富的产品设计经验，为您解决一些技术问题。" +
                        "<br><br></br>5、测试人员： 具有专业的第三方测试经验，为您提供相关的测试要求和数据，使您的测试" +
                        "<br>能顺利通过。" +
                        "<br><br></br>6. 平台客服人员：为您提供在线服务的平台工作人员，负责接受咨询、协调安排服务人员、服务过程的沟通协调等。" +
                        "<br><br></br>7、翻译人员，具有专业翻译能力并熟悉产品的人员，可文本翻译和现场口译。" +
                        "<br><br></br>8、 服务相关方：除了您本人和平台工作人员外，完成您订单中的服务目标所涉及的单位或个人。" +
                        "<br><br></br>9. 评价：您对服务完成情况及提供服务的工作人员满意度的综合评价。" +
                        "<br><br></br></br>" +
                        "第三条 操作方法" +
                        "<br></br>1. 您理解并保证：当您购买“猫助守质量控制”服务时，将严格根据订单页面提示填写选购服务项目及完成服务所必须信息，并确保信息准确真实。由于您所提供的信息错误所造成的责任和损失，将由您独立承担。" +
                        "<br><br></br>2. 您理解并同意：您提交的服务项目和服务目标，是核定服务工作量和服务费的依据。本着公平、友好、合作的精神，双方将对工作量进行评估和确认，协商一致后确定订单生效。若协商后无法达成一致，双方均有权撤销订单且不承担任何责任。" +
                        "<br><br></br>3. 您理解并同意：您填写的服务订单所有信息一旦确定后，您将无法自行修改。如果由于客观原因确实需要修改，须与猫助守协商一致后由平台客服人员进行修改。" +
                        "<br><br></br>4. 您理解并同意：在订单确定且猫助守指派QC工作人员后，您必须在约定时间内完成服务费的支付。若超过约定时间未完成支付的，订单将自动失效，您若需要继续完成本次服务，需重新发起订单。" +
                        "<br><br></br>5. 您理解并同意：您必须选择猫助守平台支持的支付方式进行支付，支付成功后，双方均无法取消本次服务。" +
                        "<br><br></br>6. 您理解并同意：基于执行服务任务的需要，猫助守可能会将您在服务订单中填写的相关资料和信息提供给服务人员或服务相关方。" +
                        "<br><br></br>7. 您理解并承诺：在服务执行前会与服务相关方做好沟通，确保服务顺利执行。若由于服务相关方的不配合导致服务无法完成，由此造成的责任和损失将由您承担。猫助守不承担因您与服务相关方沟通不当所造成的责任和损失。" +
                        "<br><br></br>8. 您理解并同意：“猫助守质量控制”服务为猫助守平台提供的线上线下相结合的第三方咨询服务，内容包括但不限于订单生产过程检查，中期检查、末期检查、专项技术问题解决、监柜、验厂、验厂辅导等等。该服务不改变您与工厂的合同法律关系。本平台所提交的工作报告和建议，仅反映猫助守在该工厂工作现场所观察到的情况或对所抽取样品状况所做的客观描述，不反映当时可选择参考范围之外的事实或情况，不反映对抽取样品的整批货物的评价; 并且，仅作为您对该合作工厂的真实生产和质量况进行了解和判断的参考。因此，无论您选择采纳或是不采纳猫助守所提交的第三方咨询报告和建议，都不改变您与该合作工厂的合同关系。猫助守对您与该合作工厂在质量和交货期等任何方面可能产生的任何纠纷及索赔问题不承担任何法律责任。" +
                        "<br><br></br>9. 您理解并同意：在服务执行过程中除了通过平台提供的沟通方式，不会采用其他方式与工作人员进行沟通。储存在猫助守平台服务器上的数据（包括但不限于订单信息、服务工作报告、沟通记录）将是双方解决服务过程中纠纷的唯一有效证据。若产生纠纷，用户提出的以其他方式与猫助守进行沟通所保存的证据，均不是猫助守的真实意思表达，对于这部分证据猫助守不予认可。" +
                        "<br><br></br>10. 您知悉并同意：无论何种原因猫助守对您特定“猫助守质量控制”订单项下的赔偿或退款金额，将不会超过您在该订单项下向猫助守已经实际支付的费用总额。" +
                        "<br><br></br>11. 您知悉并同意：您根据工作人员现场服务情况及提交的工作报告，本着公正客观的态度，有权对该工作人员本次服务予以评价（评价通道随着工作报告提交即时开启，三天后自动关闭，在评价通道关闭前您若未提交评价，则系统默认好评）。您提交对本次服务的评价或评价通道的自动关闭，均表示本次服务任务的结束。" +
                        "<br><br></br></br>" +
                        "第四条 法律方面" +
                        "<br><br></br>1. 如您对猫助守质量控制服务有任何疑问，可与平台客服取得联系。您理解并同意，客服工作人员的答复无法影响本协议的条款和解释。若客服工作人员所做答复与本协议不一致，以本协议为准。" +
                        "<br><br></br>2. 如发生本协议与适用之法律相抵触时，则这些条款将完全按法律规定重新解释，而其它有效条款继续有效。" +
                        "<br><br></br>3.如与猫助守平台就服务合作发生纠纷，双方应友好协商解决，若协商不成，均应依照中华人民共和国法律予以处理，并以上海市嘉定区人民法院为第一审管辖法院。" +
                        "<br><br></br>4. 猫助守对于用户过失或违约时放弃本协议规定权利的，不得视为其对用户的其他或以后同类之过失或违约行为弃权。" +
                        "<br><br></br>5. 您点击本协议下方的\"注册\"按钮即视为您完全接受本协议，在点击之前请您再次确认已知悉并完全理解本协议的全部内容。" +
                        "<br><br>\t\t\t\t\t</p>";
                tv.setText(Html.fromHtml(agreement));
                dialog.setContentView(view1);

                WindowManager.LayoutParams params1 = dialog.getWindow().getAttributes();
                // Height is 70% of the stored screen height, e.g. 1920 px gives 1344 px.
                params1.height = (int) (MyApplication.screenHeight * (0.7));
                dialog.getWindow().setAttributes(params1);
                dialog.show();

                break;

            case R.id.v_explain:
                dialog = new Dialog(this, R.style.Dialog);

                view1 = LayoutInflater.from(this).inflate(R.layout.tips_dialog, null);
                TextView tv_explain = view1.findViewById(R.id.tv);
                String string = "";
                // Unlike the agreement, this text follows the language setting.
                if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
                    string = "<p style=\"text-align: center;\">猫助守平台金币使用说明</p>\n" +
                            "<p>猫助守平台金币为平台内部虚拟货币，不可视为现金，不可提现，用户可在使用猫助守平台操作以及购买服务和商品时按比例抵消部分平台费用，抵消比例由猫助守平台官方自行拟定，解释权归Example Corp.所有。</p>\n" +
                            "<p style=\"text-align: center;\">猫助守人才端新注册用户奖励说明</p>\n" +
                            "<p>猫助守个人用户在猫助守人才端注册并完成平台制定的身份认证后，可由猫助守平台官方赠送188金币奖励；企业用户在平台注册并完成平台制定的企业身份认证后，可由猫助守平台官方赠送1088金币奖励。</p>\n" +
                            "<p>猫助守平台金币为猫助守平台内部虚拟货币，具体使用方法请参照《猫助守平台金币使用说明》。</p>";
                } else {
                    string = "<p style=\"text-align: center;\">Gold coin use direction：</p>\n" +
                            "<p>Please be noted the gold coin on the platform is virtual currency. \n" +
                            "It cannot be regarded as cash and cannot be withdrew. It can be used as an offset part when registrants are in need of services and goods on Escort Cat platform." +
                            "The offset ratio is drawn up by the Escort Cat official platform and the final right to interpret is owned by Example Corp..</p>\n" +
                            "<p style=\"text-align: center;\">Reward rules for new registrants on talent end</p>\n" +
                            "<p>New\u00a0registrants who complete the registration on Escort Cat talent end and get  the authentication successfully." +
                            "\n\n" +
                            "Reward items:\n" +
                            "Personal registered : 188 gold coins\n" +
                            "Enterprise registered: 1088 gold coins</p>\n" +
                            "<p>Please be noted the gold coin on the platform is virtual currency. Kindly refer to Rules for Gold Coin on Escort Cat Platform.</p>";

                }
                tv_explain.setText(Html.fromHtml(string));
                dialog.setContentView(view1);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Same sizing as the agreement dialog: 70% of MyApplication.screenHeight.
                params.height = (int) (MyApplication.screenHeight * (0.7));
                dialog.getWindow().setAttributes(params);
                dialog.show();
                break;
        }
    }

    /*注册类型dialog*/
    public void PersonalDialog() {
        // selectData must fill entityList before the adapter below is built from it.
        selectData();
        persnalDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.personal_dialog, null);
        persnalDialog.setContentView(view);
        WindowManager.LayoutParams lp = persnalDialog.getWindow().getAttributes();
        // Full screen width with height fitted to content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        persnalDialog.getWindow().setAttributes(lp);
        listview = view.findViewById(R.id.listview);
        btn_save = view.findViewById(R.id.btn_save);
        listview.setAdapter(new PersonalSelectAdapter(this, entityList));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds typeList from scratch with 1-based positions, e.g. the first and third
                // entries selected give [1, 3].
                typeList.clear();
                num = 0;
                for (int i = 0; i < entityList.size(); i++) {
                    if (entityList.get(i).isSelected()) {
                        typeList.add(i + 1);
                        num += 1;
                    }
                }

                // With nothing selected a toast asks for at least one and the dialog stays open.
                if (num == 0) {
                    Toast.makeText(RegisterActivity.this, getText(R.string.least_one), Toast.LENGTH_SHORT).show();
                } else {
                    persnalDialog.dismiss();
                }
            }
        });

        // Dismissing the dialog by other means leaves typeList as the last save built it.
        persnalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {


            }
        });
    }

    /**
     * Drives the code button's countdown; start() is called from onClick and cancel() from hander.
     */
    class Timers extends CountDownTimer {

        public Timers(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /*计时过程*/
        @Override
        public void onTick(long l) {

            // Whole seconds left by integer division, e.g. 45300 ms shows "45秒"; disabling on each
            // tick keeps the button locked.
            getCode.setText(l / 1000 + "秒");
            getCode.setEnabled(false);

        }

        /*计时完毕的方法*/
        @Override
        public void onFinish() {
            // Re-enabled with a retry label in the current language.
            getCode.setEnabled(true);
            if (SharedPreferencesUtils.getInstance(RegisterActivity.this).getSysLang().equals("cn")) {
                getCode.setText("重新获取");
            } else {
                getCode.setText("regain");
            }

        }

    }

    /*注册用户类型*/
    private void selectData() {
        // List order fixes the ids the role dialog sends: surveyor 1, factory auditor 2, lab
        // engineer 3, translator 4, technology engineer 5, monitor 6, interpreter 7.
        entityList = new ArrayList<>();
        SelectDataEntity selectDataEntity = new SelectDataEntity();
        selectDataEntity.setName(getText(R.string.surveyor).toString());
        entityList.add(selectDataEntity);
        SelectDataEntity selectDataEntity2 = new SelectDataEntity();
        selectDataEntity2.setName(getText(R.string.factory_auditor).toString());
        entityList.add(selectDataEntity2);
        SelectDataEntity selectDataEntity3 = new SelectDataEntity();
        selectDataEntity3.setName(getText(R.string.lab_engineer).toString());
        entityList.add(selectDataEntity3);
        SelectDataEntity selectDataEntity4 = new SelectDataEntity();
        selectDataEntity4.setName(getText(R.string.translator).toString());
        entityList.add(selectDataEntity4);

        SelectDataEntity selectDataEntity5 = new SelectDataEntity();
        selectDataEntity5.setName(getText(R.string.technology_engineer).toString());
        entityList.add(selectDataEntity5);

        SelectDataEntity selectDataEntity6 = new SelectDataEntity();
        selectDataEntity6.setName(getText(R.string.monitor).toString());
        entityList.add(selectDataEntity6);


        SelectDataEntity selectDataEntity7 = new SelectDataEntity();
        selectDataEntity7.setName(getText(R.string.interpreter).toString());
        entityList.add(selectDataEntity7);

    }

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so its
     * messages are handled there.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("hander", "handleMessage: " + msg.what);
            // what carries the response status: 1 keeps the button locked for the countdown; any
            // other value, including 0 from onError, stops the timer and re-enables it.
            if (msg.what == 1) {
                snackView.shortShow("请注意查收短信！");
                getCode.setEnabled(false);
            } else {
                timers.cancel();
                getCode.setEnabled(true);
                // This reset label is always Chinese, unlike Timers.onFinish.
                getCode.setText("重新获取");
            }

        }
    };
    /**
     * Salt interleaved with the sorted number characters in getCode before hashing.
     */
    String escort = "placeholder";
    /**
     * Shared between the code callbacks (set true) and Register (set false); read by the dismiss
     * listener from onCreate.
     */
    boolean phoneCode = false;


    /*获取国际短信验证码*/
    public void International(Map map) {
        // Sends phone and secret to the international SMS endpoint; every outcome is forwarded to
        // hander.
        HttpData.getInstance().send_sms_international(map, new Subscriber<GetCodeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("///", "onError: " + e.getMessage());
                snackView.dismiss(2, getResources().getString(R.string.net_error));
                // An empty message has what 0, which sends hander down its reset branch.
                hander.sendEmptyMessage(0);
            }

            @Override
            public void onNext(GetCodeEntity getCodeEntity) {

                if (getCodeEntity.getStatus() != 1) {
                    snackView.shortShow(getCodeEntity.getError());
                    Message meg = new Message();
                    meg.obj = getCodeEntity;
                    // Status is copied to what, so any non-1 status resets the button in hander.
                    meg.what = getCodeEntity.getStatus();
                    hander.sendMessage(meg);
                } else {
                    // A successful send sets phoneCode and keeps the returned code in NetCode
                    // before notifying hander with what 1.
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

    /*获取手机验证码*/
    public void Mainland(Map map) {
        // Same flow as International, but for mainland numbers, which are sent without a prefix.
        HttpData.getInstance().SendSms(map, new Subscriber<GetCodeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("///", "onError: " + e.getMessage());
                snackView.dismiss(2, getResources().getString(R.string.net_error));
                hander.sendEmptyMessage(0);
            }

            @Override
            public void onNext(GetCodeEntity getCodeEntity) {

                if (getCodeEntity.getStatus() != 1) {
                    snackView.shortShow(getCodeEntity.getError());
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
        // Applies only when data is present and both codes are 2000, so the picker must set result
        // code 2000 with a "coutrty" extra.
        if (data != null && requestCode == resultCode && resultCode == 2000) {
            tvCoutrty.setText(data.getStringExtra("coutrty"));
        }
    }
}
