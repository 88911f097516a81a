/*
 * Shows the signed-in user's profile screen: a masked or plain name, the avatar, status badges for
 * identity and qualification checks, and menu entries that open other screens. initLister wires
 * the click handlers, shows any cached avatar and requests the profile; onResume requests it again
 * only when a global refresh flag is set. getUserInfo's subscriber turns a successful reply into
 * JSON and posts it to the handler, which parses it into AppConfig.user, keeps statusType and
 * q_statusType, and updates the views. onClick reads those two fields and registerType to decide
 * which screen to open, so a click before the first reply sees their initial values.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseFragment;
import io.dcloud.H5A3BA961.application.base.AppConfig;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.common.BottomMenuAlertDialog;
import io.dcloud.H5A3BA961.application.common.HttpInstance;
import io.dcloud.H5A3BA961.application.common.RefreshUIConstent;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.ui.AuthenPassActivity;
import io.dcloud.H5A3BA961.application.ui.AuthenticationActivity;
import io.dcloud.H5A3BA961.application.ui.CouponActivity;
import io.dcloud.H5A3BA961.application.ui.MessageActivity;
import io.dcloud.H5A3BA961.application.ui.QualificationActivity;
import io.dcloud.H5A3BA961.application.ui.QualificationFactoryActivity;
import io.dcloud.H5A3BA961.application.ui.QualityPassActivity;
import io.dcloud.H5A3BA961.application.ui.SettingActivity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.UmengShareUtils;
import io.dcloud.H5A3BA961.application.utils.Validator;

import rx.Subscriber;

/**
 * 用户中心
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * statusType and q_statusType start as empty strings and registerType starts as null; onClick
     * only calls equals on string literals, so these initial values simply match no status.
     */
    String

            statusType = "",
            q_statusType = "", registerType;
    /**
     * One Intent field is shared by all click branches, and each branch replaces it before
     * starting an activity.
     */
    Intent intent;
    Bitmap bt;
    String fileName;
    Dialog dialog;
    View view1;

    @BindView(R.id.v_setting)
    LinearLayout vSetting;
    @BindView(R.id.v_regulation)//工作规范
            LinearLayout vRegulation;
    @BindView(R.id.v_authentication)
    LinearLayout vAuthentication;
    @BindView(R.id.v_qualification)
    LinearLayout vQualification;
    @BindView(R.id.v_share)
    LinearLayout vShare;
    @BindView(R.id.v_recommend_award)//邀请赏
            LinearLayout vRecommend;
    @BindView(R.id.v_message_center)
    LinearLayout vMessage;
    @BindView(R.id.user_avatar) // 头像
            CircleImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.img_authentication)
    ImageView imgAuthentication;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.img_qualification)
    ImageView imgQualification;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent, so the fragment's container does not take part in
        // inflation here.
        view = inflater.inflate(R.layout.fragment_user, null, false);
        return view;

    }

    /**
     * Built in initLister with the fixed share text; the share menu entry uses it.
     */
    UmengShareUtils umengShareUtils;

    @Override
    public void initLister() {
        // The token is only stored in the qiniuToken field at the end of the class.
        qiniuToken = HttpInstance.getInstance().getQiniu(getActivity());
        vSetting.setOnClickListener(this);
        vRegulation.setOnClickListener(this);
        vAuthentication.setOnClickListener(this);
        vQualification.setOnClickListener(this);
        vMessage.setOnClickListener(this);
        vShare.setOnClickListener(this);
        vRecommend.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        // The message entry is always shown as selected with red text; the identity and
        // qualification entries are switched by the handler instead.
        imgMessage.setSelected(true);
        tvMessage.setTextColor(getResources().getColor(R.color.red));
        umengShareUtils = new UmengShareUtils(getActivity(), "我在用猫助守人才端，一键接单还能邀请好友得收益，赶快加入吧！");
        // Shows the avatar held in AuthenticationActivity.avatar_ straight away, before the server
        // replies; the handler later loads AppConfig.user's avatar into the same view.
        if (!FmValueUtil.isStrEmpty(AuthenticationActivity.avatar_)) {
            Glide.with(getActivity()).load(AuthenticationActivity.avatar_)
                    .apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.mipmap.def_head)).into(userAvatar);

        }
        // The first profile request happens here; later ones come from onResume when the refresh
        // flag is set.
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_setting://　设置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.v_regulation://工作规范
                // Each click builds a new Dialog with the R.style.Dialog theme and assigns it to
                // the dialog field.
                dialog = new Dialog(getActivity(), R.style.Dialog);
                // The fixed work rules are HTML, and Html.fromHtml turns them into styled text for
                // the dialog's TextView.
                String h = "<p style=\"text-align: center;\">工作规范—验货篇</p>\n" +
                        "<p>一、验货前的准备工作<br></br>1、确定订单后，联系工厂。了解生产进度并与告知工厂到厂时间。<br></br>2、如不能验货，应第一时间通知到客服人员，等待客服与客户联系后进一步指示。<br></br>3、下载订单资料、了解客人特别提出的注意要点。<br></br>4、整理一个验货清单以及验货核对的项目，避免遗漏。<br></br>5、核对客人提供的产品照片，并提前整理好需要检查的要点和测试的项目。<br></br>6、准备好量尺、相机、电脑、手机电量充足。不能影响到工作。<br></br>7、制定有效的到工厂路线。<br></br></br>二、验货中需要注意的问题：<br></br>1、到达工厂后，通过APP 发送定位信息给客服。<br></br>2、核对实际的工厂与申请单上是否一致。<br></br>3、与工厂核对相关的验货的订单和款式以及完成情况。<br></br>4、检查相关的测试报告和验厂报告（若客人有此要求）。<br></br>5、核查工厂的确认样签样，是否有客人的签样标示。如有有疑问，拍照与客服、客人沟通。得到确认后继续验货。<br></br>6、仓库现场点货，计算每个订单的完成的包装数量。根据客人的要求，完成80%还是90%，以及剩余的数量在生产线完成情况。<br></br>7、按照开根号方式进行抽箱，从不同的范围进行抽箱，确保抽到的纸箱能代表大货的水平。<br></br>8、角对角的测量纸箱的长宽高，并称重外箱的整个毛重。<br></br>9、根据客人的要求做摔箱要求，并检查摔箱结果。<br></br>10、核对签样和大货样，是否完全一致。在现场能做的功能测试都要做。并记录相 关测试数据。<br></br>11、必须要做的测试： 电器产品的打高压、木材产品的湿度检查等等。<br></br>12、验货中要拍下相关的仓库堆放照片、包装方式照片、大货和签样比较照片、产品功能测试、相关实验室测试、缺陷的照片。<br></br>13、验货结束后，与工厂相关质检陪同人员做好验货的最后总结，让工厂确实知道验货的情形。<br></br>14、与客服和客户联系，反映实际验货情形。待客服确认后方可离开工厂。所有的报告将在移动的人才端完成，待完成报告后，在APP上点击工作完成，待客户、客服评价。<br></br>15、验货员必须本着实事求是的精神，客观的反映问题。<br></br>16、所有的验货结果为待定 ，把问题点写清楚，以等客户来决定是否走货。<br></br></br>三、验货流程<br></br>1、联系工厂>到达工厂>核对订单>检查文件资料>清点大货数量>抽箱>检查包装>核对大货样>做摔箱测试>检查大货品质>测量尺寸>测量重量>检查辅料>做功能测试>做实验室测试>拍照>记录缺陷点>与工厂总结>与客服及客人反馈验货结果>完成报告>验货结束。<br></p></br>" +
                        "<p style=\"text-align: center;\">工作规范 - 验厂篇</p>\n" +
                        "<p>一、验厂前的准备工作<br></br>1、确定订单后，联系工厂。（除非不宣告的验厂）。<br></br>2、如不能验厂，应第一时间通知到客服人员，等待客服与客户联系后进一步指示。<br></br>3、下载订单资料、了解客人特别提出的注意要点。<br></br>4、整理一个验厂清单以及验厂核对的项目，避免遗漏。<br></br>5、准备好量尺、相机、电脑、手机电量充足。不能影响到工作。<br></br>6、制定有效的到工厂路线。<br></br></br>二、验厂中需要注意的问题：<br></br> 1、到达工厂后，通过APP 发送定位信息给客服。<br></br>2、核对实际的工厂与申请单上是否一致。<br></br>3、给出需要核查的资料清单，让工厂提供。<br></br>4、发现的问题要及时予以记录并拍照。<br></br>5、工厂整体观察和生产车间的各项检查，并及时告知陪同验人员，及时拍下问题点。<br></br>6、验厂结束后，与工厂相关验厂陪同人员做好最后总结，让工厂确实知道验厂的情形。<br></br>7、与客服和客户联系，反映实际验厂情形后离开工厂。<br></br>8、验厂报告将在移动的人才端完成，待完成报告后，在APP上点击工作完成，待客户、客服评价。复杂的报告也可以在电脑端做报告。<br></br>9、验厂员必须本着实事求是的精神，客观的反映问题。<br></br></br> 三、验厂流程<br></br>联系工厂>到达工厂>核对订单>检查文件资料>记录存在的问题>工厂实际检查>拍照>记录问题点>与工厂总结>与客服及客人反馈验厂结果>完成报告>验厂结束。<br></p>" +
                        "<p style=\"text-align: center;\">公司廉政要求</p>\n" +
                        "<p style=\"text-indent: 2em;\">公司所有人员包含人才端服务人员，不得接受或者索要贿赂，必须公证廉明的，客观的处理公司安排的工作！如有发现违规行为，公司将与该人员立即停止一切合作！严重者将追诉法律责任。<br></p>" +
                        "<p style=\"text-align: right;\">示范软件集团</p>" +
                        "";

                view1 = LayoutInflater.from(getActivity()).inflate(R.layout.tips_dialog, null);
                TextView tv_explain = view1.findViewById(R.id.tv);
                tv_explain.setText(Html.fromHtml(h));
                dialog.setContentView(view1);
                // The dialog height is 70% of MyApplication.screenHeight, truncated by the int
                // cast; for a 1920 px screen that is 1344 px.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.height = (int) (0.70 * MyApplication.screenHeight);
                dialog.getWindow().setAttributes(params);
                dialog.show();
                break;
            case R.id.v_share://分享
                isShare = 1;
                umengShareUtils.share();
                break;
            case R.id.v_recommend_award://优惠券
                intent = new Intent(getActivity(), CouponActivity.class);
                // Sends whatever AppConfig.user holds at the moment of the click, and the handler
                // replaces that value after each successful load.
                intent.putExtra("userInfo", AppConfig.user);
                startActivity(intent);
                break;
            case R.id.v_message_center://消息中心
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.v_authentication://实名认证
                // Only "verified" opens the passed screen, which also receives the qualification
                // status; "unverified" and any other value, including the empty string before
                // loading, open AuthenticationActivity with the current statusType.
                if ("verified".equals(statusType)) {
                    intent = new Intent(getActivity(), AuthenPassActivity.class);
                    intent.putExtra("q_statusType", q_statusType);
                    startActivity(intent);
                } else {
                    if ("unverified".equals(statusType)) {
                        intent = new Intent(getActivity(), AuthenticationActivity.class);
                        intent.putExtra("statusType", statusType);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), AuthenticationActivity.class);
                        intent.putExtra("statusType", statusType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.v_qualification://资质认证
                // A user who has not submitted identity data only gets a toast. Otherwise the
                // target depends on q_statusType first and then on registerType.
                if ("nosubmit".equals(statusType)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tip_renzheng), Toast.LENGTH_LONG).show();
                } else {
                    // Shows the passed qualification screen and sends registerType as workType.
                    if ("q_verified".equals(q_statusType)) {
                        intent = new Intent(getActivity(), QualityPassActivity.class);
                        intent.putExtra("workType", registerType);
                        startActivity(intent);
                    } else if ("q_unverified".equals(q_statusType)) {
                        // registerType must equal "[8.0]" or "[9.0]" exactly to open the factory
                        // form; any other value, or null before loading, opens the general form.
                        if ("[8.0]".equals(registerType) || "[9.0]".equals(registerType)) {
                            intent = new Intent(getActivity(), QualificationFactoryActivity.class);
                            intent.putExtra("workType", registerType);
                            intent.putExtra("q_statusType", q_statusType);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), QualificationActivity.class);
                            intent.putExtra("q_statusType", q_statusType);
                            startActivity(intent);
                        }

                    } else if ("[8.0]".equals(registerType) || "[9.0]".equals(registerType)) {
                        intent = new Intent(getActivity(), QualificationFactoryActivity.class);
                        intent.putExtra("q_statusType", q_statusType);
                        intent.putExtra("workType", registerType);
                        startActivity(intent);

                    } else {
                        intent = new Intent(getActivity(), QualificationActivity.class);
                        intent.putExtra("q_statusType", q_statusType);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        // The token comes from shared preferences under "UserToken", with an empty string as the
        // default when it has not been saved.
        HttpData.getInstance().UserInfo(SharedPreferencesUtils.getParam(getActivity(), "UserToken", "").toString(), new Subscriber<UserEntity>() {
            @Override
            public void onCompleted() {

            }

            // A failed request does nothing, so the fields and views keep their previous values
            // and the user sees no message.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserEntity entity) {
                // Only status 1 is handled; any other status is ignored, like an error.
                if (entity.getStatus() == 1) {
                    // registerType is set here in the subscriber, not in the handler, so onClick
                    // can read it once the reply has arrived.
                    registerType = entity.getInfo().getType().toString();
                    Message msg = new Message();
                    // The entity travels to the handler as a JSON string and is parsed again
                    // there, so AppConfig.user becomes a new object built from that string.
                    msg.obj = JsonUtil.Object2Json(entity);
                    // what carries the status, which is always 1 here, and the handler checks it
                    // again.
                    msg.what = entity.getStatus();
                    hander.sendMessage(msg);
                }

            }
        });

    }

    int isShare;

    @Override
    public void onResume() {
        super.onResume();
        // RefreshUIConstent.user_fragment is a shared static flag. It is cleared right after the
        // request so that later resumes do not reload until something sets it again.
        if (RefreshUIConstent.user_fragment) {
            getUserInfo();
            RefreshUIConstent.user_fragment = false;
        }
    }

    /**
     * This handler applies loaded user info to the global AppConfig.user and to this fragment's
     * views. It replaces AppConfig.user on every successful load that arrives while the fragment
     * is attached.
     */
    Handler hander = new Handler() {
        // A no-argument Handler runs handleMessage on the looper of the thread that created this
        // fragment, so the view updates below run there and not in the network callback.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply came after the user left the screen: the views are unbound.
            if (getActivity() == null) {
                return;
            }
            if (msg.what == 1) {
                String str = (String) msg.obj;
                AppConfig.user = JsonUtil.Json2T(str, UserEntity.class);
                // These two fields hold the latest statuses that onClick uses to choose screens.
                statusType = AppConfig.user.getInfo().getStatus();
                q_statusType = AppConfig.user.getInfo().getQ_status();
                // Before identity data is submitted, the masked phone number is shown instead of
                // the user name; the masking needs at least 4 characters.
                if ("nosubmit".equals(statusType)) {
                    String string = AppConfig.user.getInfo().getTel();
                    // Masks the middle of the phone number, keeping the first 3 and last 4
                    // characters, so "12345678901" shows as "123****8901".
                    string = string.substring(0, 3) + "****" + string.substring(string.length() - 4);
                    userName.setText(string);
                } else {
                    // A user name that Validator accepts as a mobile number is masked the same
                    // way, and any other name is shown as it is.
                    if (Validator.isMobileNO(AppConfig.user.getInfo().getUserName())) {
                        String string = AppConfig.user.getInfo().getUserName();
                        string = string.substring(0, 3) + "****" + string.substring(string.length() - 4);
                        userName.setText(string);

                    } else {
                        userName.setText(AppConfig.user.getInfo().getUserName());
                    }


                }


                // Replaces any cached avatar from initLister; def_head appears while loading and
                // when the load fails.
                Glide.with(getActivity()).load(AppConfig.user.getInfo().getUserAvater()).
                        apply(new RequestOptions().placeholder(R.mipmap.def_head).
                                error(R.mipmap.def_head)).into(userAvatar);
                // Only "verified" shows the identity badge as selected with red text; every other
                // value resets it to unselected and grey.
                if ("verified".equals(statusType)) {
                    imgAuthentication.setSelected(true);
                    tvAuthentication.setTextColor(getResources().getColor(R.color.red));
                } else {
                    imgAuthentication.setSelected(false);
                    tvAuthentication.setTextColor(getResources().getColor(R.color.main_grey_));

                }
                // The qualification badge follows the same rule with "q_verified".
                if ("q_verified".equals(q_statusType)) {
                    imgQualification.setSelected(true);
                    tvQualification.setTextColor(getResources().getColor(R.color.red));
                } else {
                    imgQualification.setSelected(false);
                    tvQualification.setTextColor(getResources().getColor(R.color.main_grey_));
                }


            }
        }
    };
    String btb;
    String uri;

    private static final int NONE = 0;
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 缩放
    private static final int PHOTO_RESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    BottomMenuAlertDialog updatePicDialog;
    /**
     * Holds the value fetched from HttpInstance in initLister.
     */
    String qiniuToken;
    String avatar;
}
