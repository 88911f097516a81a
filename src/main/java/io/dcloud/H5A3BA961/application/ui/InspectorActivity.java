/*
 * Shows the profile of the user tied to the saved token. initlister calls getUserInfo, which shows
 * a wait dialog and asks HttpData for the user info. A status-1 answer is turned back into JSON
 * and sent to the handler, which parses it into userEntity and fills the name, phone, talent
 * types, experience and avatar. The handler also sets the two verification rows and the platform
 * line from the status and q_status strings. Errors and any other status hide the dialog and show
 * a network-error toast.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.Base2Activity;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import rx.Subscriber;

/**
 * 质检员信息
 */
public class InspectorActivity extends Base2Activity implements View.OnClickListener {


    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.inspector_name)
    TextView inspectorName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_talent_type)
    TextView tvTalentType;
    @BindView(R.id.tv_work_experience)
    TextView tvWorkExperience;
    @BindView(R.id.tv_product_experience)
    TextView tvProductExperience;
    @BindView(R.id.tv_authentication_pass)
    TextView tvAuthenticationPass;
    @BindView(R.id.tv_qualification_pass)
    TextView tvQualificationPass;
    @BindView(R.id.img_authentication)
    ImageView imgAuthentication;
    @BindView(R.id.img_qualification)
    ImageView imgQualification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspector);
    }

    @Override
    public void initlister() {
        getUserInfo();
    }

    /**
     * Rebuilt by the handler from the JSON in each message 1, and null before the first one.
     */
    UserEntity userEntity;
    /**
     * Created with the activity's thread, so view updates happen there. The handler hides the wait
     * dialog for every message, but only what 1 fills the views.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            hideWaitDialog();
            super.handleMessage(msg);
            if (msg.what == 1) {
                String str = (String) msg.obj;
                userEntity = JsonUtil.Json2T(str, UserEntity.class);
                statusType = userEntity.getInfo().getStatus();
                q_statusType = userEntity.getInfo().getQ_status();
                inspectorName.setText(userEntity.getInfo().getUserName());
                tvPhone.setText(userEntity.getInfo().getTel());
                // Turns the list text into plain ids. For "[1.0, 3.0]", removing the brackets
                // gives "1.0, 3.0", removing ".0" gives "1, 3", removing spaces gives "1,3", and
                // splitting gives {"1","3"}.
                String[] typeIds = userEntity.getInfo().getType().toString().replace("[", "").replace("]", "").replace(".0", "").replace(" ", "").split(",");
                StringBuilder stringBuilder = new StringBuilder("");
                // Ids 1 to 9 map to role strings. Any other id adds no text but still gets a
                // separator when it is not last, so {"1","12"} shows the surveyor text followed by
                // ", ". An empty list splits to {""} and shows nothing.
                for (int i = 0; i < typeIds.length; i++) {
                    if ("1".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.surveyor));
                    } else if ("2".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.factory_auditor));
                    } else if ("3".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.lab_engineer));
                    } else if ("4".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.translator));
                    } else if ("5".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.technology_engineer));
                    } else if ("6".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.monitor));
                    } else if ("7".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.interpreter));
                    } else if ("8".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.external_trade));
                    } else if ("9".equals(typeIds[i])) {
                        stringBuilder.append(getResources().getString(R.string.internal_trade));
                    }

                    // The separator is skipped after the last entry, so {"1","3"} becomes
                    // surveyor, then ", ", then lab engineer.
                    if (i != typeIds.length - 1) {
                        stringBuilder.append(", ");
                    }
                }

                tvTalentType.setText(stringBuilder.toString());
                tvWorkExperience.setText(userEntity.getInfo().getExperience());
                tvProductExperience.setText(userEntity.getInfo().getPtype());
                Glide.with(InspectorActivity.this).load(userEntity.getInfo().getUserAvater()).apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.mipmap.def_head)).into(userAvatar);

                // The literal comes first in each equals, so a null statusType falls to the last
                // branch. That branch shows no_pass and keeps whatever text color the view already
                // had.
                if ("nosubmit".equals(statusType)) {
                    imgAuthentication.setSelected(false);
                    tvAuthenticationPass.setText(getResources().getString(R.string.uncommitted));
                    tvAuthenticationPass.setTextColor(getResources().getColor(R.color.grey));
                } else if ("verified".equals(statusType)) {
                    imgAuthentication.setSelected(true);
                    tvAuthenticationPass.setText(getResources().getString(R.string.authenticated));
                    tvAuthenticationPass.setTextColor(getResources().getColor(R.color.main_green));
                } else if ("unverified".equals(statusType)) {
                    imgAuthentication.setSelected(false);
                    tvAuthenticationPass.setText(getResources().getString(R.string.shenhezhong));
                    tvAuthenticationPass.setTextColor(getResources().getColor(R.color.red));
                } else {
                    imgAuthentication.setSelected(false);
                    tvAuthenticationPass.setText(getResources().getString(R.string.no_pass));
                }


                // The qualification status uses its own values: unsubmit, q_verified and
                // q_unverified, rather than the nosubmit family above.
                if ("unsubmit".equals(q_statusType)) {
                    imgQualification.setSelected(false);
                    tvQualificationPass.setText(getResources().getString(R.string.uncommitted));
                    tvQualificationPass.setTextColor(getResources().getColor(R.color.grey));
                } else if ("q_verified".equals(q_statusType)) {
                    imgQualification.setSelected(true);
                    tvQualificationPass.setText(getResources().getString(R.string.authenticated));
                    tvQualificationPass.setTextColor(getResources().getColor(R.color.main_green));
                } else if ("q_unverified".equals(q_statusType)) {
                    imgQualification.setSelected(false);
                    tvQualificationPass.setText(getResources().getString(R.string.shenhezhong));
                    tvQualificationPass.setTextColor(getResources().getColor(R.color.red));
                } else {
                    imgQualification.setSelected(false);
                    tvQualificationPass.setText(getResources().getString(R.string.no_pass));
                }

                // The certified text appears only when both statuses are verified, and every other
                // combination shows the audit text. Either text is in Chinese when getSysLang
                // returns "cn" and in English otherwise.
                if (("verified".equals(statusType)) && ("q_verified".equals(q_statusType))) {
                    if (SharedPreferencesUtils.getInstance(InspectorActivity.this).getSysLang().equals("cn"))
                        tvAuthentication.setText("平台已认证");
                    else
                        tvAuthentication.setText("Platform certified");

                } else {
                    if (SharedPreferencesUtils.getInstance(InspectorActivity.this).getSysLang().equals("cn"))
                        tvAuthentication.setText("平台审核中");
                    else
                        tvAuthentication.setText("Platform audit");
                }

            }

        }
    };

    /**
     * Both are copied from the parsed info on each message 1 and read only by the checks that
     * follow in the handler.
     */
    String statusType;
    String q_statusType;

    /**
     * Every outcome hides the wait dialog shown here: onError and a non-1 status do it directly,
     * and status 1 does it through the handler.
     */
    public void getUserInfo() {
        showWaitDialog();
        HttpData.getInstance().UserInfo(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), new Subscriber<UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                Toast.makeText(InspectorActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserEntity userEntity) {
                // The entity is serialized to JSON and the handler parses it back. msg.what takes
                // the status, which is always 1 in this branch and matches the handler's check.
                if (userEntity.getStatus() == 1) {
                    Message msg = new Message();
                    msg.obj = JsonUtil.Object2Json(userEntity);
                    msg.what = userEntity.getStatus();
                    hander.sendMessage(msg);
                } else {
                    hideWaitDialog();
                    Toast.makeText(InspectorActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The switch has no cases, so a click on any view does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
