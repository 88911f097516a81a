/*
 * An About screen with four tappable rows, all routed through a single onClick that switches on
 * view id. Three of the rows open WechatActivity, CompanyIntroduceActivity or FeedbackActivity.
 * The contact row reads the number shown in phone_number and starts a call or the dialer. The
 * fields marked @BindView are filled by AboutUsActivity_ViewBinding, so they must be bound before
 * initlister attaches the listeners.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;

import java.util.List;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A single Intent field reused by every onClick branch; each click replaces it with a new
     * Intent.
     */
    Intent intent;
    @BindView(R.id.v_wechat)
    LinearLayout vWechat;
    @BindView(R.id.v_company_introduce)
    LinearLayout vCompanyIntroduce;
    @BindView(R.id.v_connect_us)
    LinearLayout vConnectUs;
    @BindView(R.id.v_feedback)
    LinearLayout vFeedback;
    String phone;
    @BindView(R.id.phone_number)
    TextView Phone_number;
    List<String> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initlister() {
        // Only these four rows get the listener, so onClick needs one case per row; a row added to
        // the layout also needs a case below.
        vWechat.setOnClickListener(this);
        vCompanyIntroduce.setOnClickListener(this);
        vConnectUs.setOnClickListener(this);
        vFeedback.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_wechat://公众号
                intent = new Intent(this, WechatActivity.class);
                startActivity(intent);
                break;
            case R.id.v_company_introduce://公司简介
                intent = new Intent(this, CompanyIntroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.v_connect_us://联系我们
                // Uses whatever text the TextView shows at click time, so a number changed in the
                // layout flows straight into the tel: URI.
                phone = Phone_number.getText().toString();
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it
                // startActivity throws a SecurityException, so the dialer opens with the number.
                intent = new Intent(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);

                break;
            case R.id.v_feedback://意见反馈
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;

        }
    }
}
