/*
 * Shows the invite code from the UserEntity passed in the "userInfo" extra, and shares a fixed
 * invitation text through UmengShareUtils when tv_share is tapped. initlister reads the entity,
 * shows the code in red and creates the share helper, which onClick and onActivityResult both use
 * afterwards. getCoupon can fetch the code from the server instead and colours it by the reply's
 * status.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.CouponEntity;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.UmengShareUtils;

import rx.Subscriber;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_share)
    TextView tvShare;

    SnackView snackView;
    UserEntity userEntity;
    UmengShareUtils umengShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        snackView = new SnackView(CouponActivity.this);
        snackView.init(CouponActivity.this, tvShare);
        // The dismiss listener does nothing, so the screen stays open after any message.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
            }
        });
    }

    @Override
    public void initlister() {

        // The code shown comes from userEntity.getInfo().getCoupon(), without any request to the
        // server.
        userEntity = (UserEntity) getIntent().getSerializableExtra("userInfo");
        tvShare.setOnClickListener(this);
        // The helper is built here rather than in onCreate, so onClick and onActivityResult rely
        // on initlister having run first.
        umengShareUtils = new UmengShareUtils(CouponActivity.this, "我在用猫助守人才端，一键接单还能邀请好友得收益，赶快加入吧！");
        tvInviteCode.setTextColor(getResources().getColor(R.color.red));
        tvInviteCode.setText(userEntity.getInfo().getCoupon());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, so the share helper sees each one.
        umengShareUtils.authSSO(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                umengShareUtils.share();
                break;
        }
    }

    /**
     * Fetches the code with the stored token, or "" when none is stored. Status 1 shows the code
     * in red; any other status shows "000000" in white. Errors end with no message.
     */
    private void getCoupon() {
        HttpData.getInstance().Coupon(SharedPreferencesUtils.getParam(CouponActivity.this, "UserToken", "").toString(),
                new Subscriber<CouponEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CouponEntity entity) {
                        if (entity.getStatus() == 1) {
                            // Both branches dismiss with empty text, type 1 on success and type 2
                            // otherwise.
                            snackView.dismiss(1, "");
                            tvInviteCode.setTextColor(getResources().getColor(R.color.red));
                            tvInviteCode.setText(entity.getCoupon());
                        } else {
                            snackView.dismiss(2, "");
                            tvInviteCode.setTextColor(getResources().getColor(R.color.white));
                            tvInviteCode.setText("000000");
                        }
                    }
                });
    }
}
