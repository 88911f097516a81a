/*
 * Shows the signed-in user's wallet: balance, coin count and the verified-invite number, plus a
 * button that opens the withdrawal screen. initLister() wires the click handler and sends two
 * network requests with the stored user token. Each reply with status 1 is turned into JSON,
 * wrapped in a Message and posted to hander, which parses it back and fills the text views on the
 * handler's thread. The message code tells the replies apart: 1 for user info and 2 for coupons.
 * onResume() repeats both requests only when the static wallet_fragment flag was raised elsewhere,
 * then lowers it.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseFragment;
import io.dcloud.H5A3BA961.application.common.RefreshUIConstent;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.CouponEntity;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.ui.WithdrawActivity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import rx.Subscriber;

public class WalletFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.v_withdraw)
    LinearLayout vWithdraw;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    /**
     * Created in initLister(), so onClick must not run before that. It shows short tips anchored
     * to tvAccount.
     */
    SnackView snackView;
    /**
     * Set only when hander receives a user-info reply. It stays null until the first one arrives
     * and is passed as-is to the withdrawal screen.
     */
    UserEntity userEntity;
    CouponEntity couponEntity;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_wallet, null, false);
        return view;
    }

    @Override
    public void initLister() {
        snackView = new SnackView(getContext());
        snackView.init(getContext(), tvAccount);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
            }
        });

        vWithdraw.setOnClickListener(this);

        // The two requests are independent and may answer in either order. Each reply updates only
        // its own views, so no ordering between them is needed.
        getUserInfo();
        getCoupon();
    }

    Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.v_withdraw:
                // Withdrawal stops with a tip when the displayed balance text is exactly "1". Any
                // other text, including "0", goes on to the withdrawal screen with the current
                // userEntity.
                if ("1".equals(tvAccount.getText().toString().trim())) {
                    snackView.shortShow(getActivity().getResources().getString(R.string.tip_balance));
                    return;
                }
                intent = new Intent(getContext(), WithdrawActivity.class);
                intent.putExtra("entity", userEntity);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public void getUserInfo() {
        // The token is read from SharedPreferencesUtils under "UserToken" and defaults to an empty
        // string when absent.
        HttpData.getInstance().UserInfo(SharedPreferencesUtils.getParam(getActivity(), "UserToken", "").toString(),
                new Subscriber<UserEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserEntity entity) {

                        // Replies with any other status are dropped. As a result, msg.what is
                        // always 1 here, which matches the first check in hander.
                        if (entity.getStatus() == 1) {

                            Message msg = new Message();
                            msg.obj = JsonUtil.Object2Json(entity);
                            msg.what = entity.getStatus();

                            hander.sendMessage(msg);
                        }
                    }
                });
    }

    private void getCoupon() {
        HttpData.getInstance().Coupon(SharedPreferencesUtils.getParam(getActivity(), "UserToken", "").toString(),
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

                            Message msg = new Message();
                            msg.obj = JsonUtil.Object2Json(entity);
                            // Uses the fixed code 2 rather than the status, so hander can tell
                            // coupon replies apart from user-info replies, which also carry status
                            // 1.
                            msg.what = 2;
                            hander.sendMessage(msg);

                        }

                    }
                });
    }

    /**
     * Created without a Looper argument, so it delivers messages on the thread that constructed
     * the fragment. View updates therefore happen there, not on the network callback's thread.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply came after the user left the screen: the views are unbound.
            if (getActivity() == null) {
                return;
            }
            if (msg.what == 1) {
                String str = (String) msg.obj;
                userEntity = JsonUtil.Json2T(str, UserEntity.class);

                // An empty money string is shown as "0".
                if (!FmValueUtil.isStrEmpty(userEntity.getInfo().getMoney())) {
                    tvAccount.setText(userEntity.getInfo().getMoney());
                } else {
                    tvAccount.setText("0");
                }

                tvAccount.setTextColor(getResources().getColor(R.color.white));
                tvCoin.setText( userEntity.getInfo().getUb()+"");
            }

            if (msg.what == 2) {
                String str = (String) msg.obj;

                couponEntity = JsonUtil.Json2T(str, CouponEntity.class);


                tvInviteNum.setText(couponEntity.getVerified() + "");
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Another screen requests a wallet refresh by setting this static flag. Resetting it after
        // the two requests keeps later resumes from fetching again.
        if (RefreshUIConstent.wallet_fragment) {
            getUserInfo();
            getCoupon();
            RefreshUIConstent.wallet_fragment = false;
        }
    }
}
