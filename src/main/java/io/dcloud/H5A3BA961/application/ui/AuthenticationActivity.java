/*
 * Collects a user's real-name verification form (user name prefilled from the stored phone, real
 * name, gender, country, province/city/area address, ID number, avatar and two ID-card photos) and
 * sends it as a first submission or as an update through HttpData. During setup, initlister wires
 * the click handlers and starts loading the country list. For the statuses "verified",
 * "unverified" and "notpass" it also fetches saved details, and the hander Handler uses them to
 * fill the form and set the button text that onClick later compares to pick a submit path. An
 * image goes from camera or gallery through a crop, is saved to a file, and is uploaded on a
 * worker thread once a token arrives; the shared photoType field decides which URL field and view
 * receive the result. The address picker parses a bundled city.json once on a worker thread and
 * maps the chosen names to ids taken from the HttpInstance lists.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.Base2Activity;
import io.dcloud.H5A3BA961.application.base.AppManager;
import io.dcloud.H5A3BA961.application.common.BottomMenuAlertDialog;
import io.dcloud.H5A3BA961.application.common.HttpInstance;
import io.dcloud.H5A3BA961.application.common.RefreshUIConstent;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.dialog.BottomAddressDialog;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.AreaEntity;
import io.dcloud.H5A3BA961.application.entity.AuthenticationEntity;
import io.dcloud.H5A3BA961.application.entity.BDetailsEntity;
import io.dcloud.H5A3BA961.application.entity.CityEntity;
import io.dcloud.H5A3BA961.application.entity.CitysEntity;
import io.dcloud.H5A3BA961.application.entity.CountryEntity;
import io.dcloud.H5A3BA961.application.entity.DataEntity;
import io.dcloud.H5A3BA961.application.entity.JsonBean;
import io.dcloud.H5A3BA961.application.entity.MyMapEntity;
import io.dcloud.H5A3BA961.application.entity.ProvincesEntity;
import io.dcloud.H5A3BA961.application.entity.QiniuTokenEntity;
import io.dcloud.H5A3BA961.application.entity.TypeEntity;
import io.dcloud.H5A3BA961.application.utils.ACache;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.GetJsonDataUtil;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.PhotoZoomUtils;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.ToastUtils;
import io.dcloud.H5A3BA961.application.common.Constent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Serves as the single click listener for every tappable field. Much of its state is shared
 * between asynchronous callbacks: the photo URLs, the address ids, photoType and the cached form
 * map.
 */
public class AuthenticationActivity extends Base2Activity implements View.OnClickListener {

    /**
     * 调用相机照相
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 调用系统相册-选择图片
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * 剪切头像
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Request codes matched in onRequestPermissionsResult. The camera code covers both CAMERA and
     * READ_EXTERNAL_STORAGE, and the storage code covers READ_EXTERNAL_STORAGE alone.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;

    /**
     * Both submit methods set this to 0 after a successful reply. It is public and static, so the
     * value outlives this activity instance.
     */
    public static int authenticationType = -1;
    /**
     * Set to the avatar URL (picture) after either submit call succeeds.
     */
    public static String avatar_ = "";

    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.id_photoF)
    ImageView id_photoF;
    @BindView(R.id.id_photoB)
    ImageView id_photoB;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ID_card)
    EditText etIDCard;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.RadioButton1)
    RadioButton RadioButton1;
    @BindView(R.id.RadioButton2)
    RadioButton RadioButton2;
    @BindView(R.id.RadioGroup1)
    RadioGroup rg;
    @BindView(R.id.tv_gender)
    TextView tvGenter;
    @BindView(R.id.rl_rg)
    RelativeLayout rlRg;
    @BindView(R.id.tv_notice_)
    TextView tv_notice_;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.country)
    LinearLayout country;
    @BindView(R.id.v_country)
    LinearLayout vCountry;

    List<CountryEntity.DatasBean> countrys;

    List<TypeEntity.DatasBean> types;
    OptionsPickerView pickerView;
    /**
     * Set to 1 when the checked radio's text equals R.string.man and to 0 otherwise. It starts at
     * 0, so 0 is sent when no radio is ever checked.
     */
    int gender;
    /**
     * Country names in the display language, appended by getCountry. They are added to the list,
     * never replacing it, so the picker shows whatever has arrived so far.
     */
    List<String> countryEntities = new ArrayList<>();
    List<String> strings;
    /**
     * Full image URLs: the avatar, the ID front and the ID back. Each is filled either by an
     * upload (Constent.qiNiuCName plus the upload key) or from the fetched details. Submission
     * requires the two ID URLs to contain ".png"; the avatar is not checked.
     */
    String picture = "";
    String ID_pictureF = "";
    String ID_pictureB = "";
    AuthenticationEntity authenticationEntity;
    String statusType;
    String updateData;
    /**
     * Becomes true only after initJsonData has filled the three option lists. Until then, tapping
     * the address starts the load instead of showing the picker.
     */
    private boolean isLoaded = false;
    CenterDialog centerDialog;
    /**
     * Holds the last form sent. The reply handlers of both submit methods serialise this field
     * into the cache, so they see whatever map was built most recently.
     */
    Map<String, Object> map;
    BDetailsEntity detailsEntity;
    Bitmap bt;
    String qiniuToken;
    int photoType = 0;
    BottomMenuAlertDialog updatePicDialog;
    /**
     * Crop output size in pixels. It is used only for the avatar, which is cropped 1:1 to 100×100;
     * ID photos use the crop overload without size arguments.
     */
    private static final int output_X = 100;
    private static final int output_Y = 100;

    String province, city, area;


    List<ProvincesEntity.DataBean> plist;
    List<CitysEntity.DataBean> clist;
    List<AreaEntity.DataBean> alist;
    List<String> county;
    List<CityEntity.DatasBean> Citys;
    String uri, btb, addrcode, fileName;
    MyMapEntity myMapEntity;
    BottomAddressDialog addressDialog;
    /**
     * Address ids sent as "province", "city" and "area". They start empty and are set either by
     * picking an address or from the details reply, so resubmitting without repicking keeps the
     * ids the server returned.
     */
    String pid = "", cid = "", aid = "";
    List<DataEntity.DatasBean> datasBeen;
    ACache mCache;
    SnackView snackView;
    InputMethodManager imm;

    /**
     * Message codes for mHandler: start the background parse, show the picker after the parse, or
     * show a parse-failed toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Holds the parse thread once it is created. While it is non-null, repeated MSG_LOAD_DATA
     * messages start no second thread.
     */
    Thread thread;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The snack view is anchored on btnSubmit and is used both for validation hints and for
        // the progress and result feedback of submissions.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        snackView = new SnackView(AuthenticationActivity.this);
        snackView.init(AuthenticationActivity.this, btnSubmit);
        // Whenever SnackView reports a dismissal, the user fragment is flagged for refresh through
        // RefreshUIConstent and this activity finishes.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                RefreshUIConstent.user_fragment = true;
                finish();
            }
        });
    }

    @Override
    public void initlister() {
        // The input method manager is kept so that the country and address taps can hide the soft
        // keyboard before a picker covers the screen.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The intent extra "statusType" controls the whole flow. For any value other than the
        // three handled below, including null, no details are fetched, and the submit path depends
        // on the button text from the layout.
        statusType = getIntent().getStringExtra("statusType");
        mCache = ACache.get(this);
        tvAddress.setOnClickListener(AuthenticationActivity.this);
        user_avatar.setOnClickListener(AuthenticationActivity.this);
        id_photoF.setOnClickListener(AuthenticationActivity.this);
        id_photoB.setOnClickListener(AuthenticationActivity.this);
        vCountry.setOnClickListener(AuthenticationActivity.this);
        btnSubmit.setOnClickListener(AuthenticationActivity.this);
        // getParam is given "" as its default, so toString yields an empty field when no phone is
        // stored.
        etUserName.setText(SharedPreferencesUtils.getParam(this, "usersPhone", "").toString());

        // Asynchronous: the country list may still be empty if the country row is tapped right
        // away.
        getCountry();


        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                          @Override
                                          public void onCheckedChanged(RadioGroup group, int checkedId) {
                                              RadioButton r = findViewById(checkedId);
                                              // Gender is derived from the checked button's label,
                                              // not its id: label text equal to R.string.man gives
                                              // 1, anything else gives 0. Renaming the label
                                              // string changes the value that is sent.
                                              if (r.getText().equals(getResources().getString(R.string.man))) {
                                                  gender = 1;
                                              } else {
                                                  gender = 0;
                                              }

                                          }
                                      }
        );
        // All three statuses fetch the same details. Their differences (button text, read-only
        // fields, gender display) are applied in hander once the reply arrives.
        if ("verified".equals(statusType)) {
            getUserDetails();
        } else if ("unverified".equals(statusType)) {
            getUserDetails();
        } else if ("notpass".equals(statusType)) {
            getUserDetails();
        }

        // These lists map the names chosen in the address picker to server ids inside
        // ShowPickerView. They are read once here, so ShowPickerView uses whatever HttpInstance
        // held at this moment.
        plist = HttpInstance.getInstance().getProvinceList();
        clist = HttpInstance.getInstance().getCityList();
        alist = HttpInstance.getInstance().getAreaList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
                // photoType selects the image target: 0 avatar, 1 ID front, 2 ID back.
                photoType = 0;
                setAvatarDialog();
                break;
            case R.id.v_country:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // A new picker is built on every tap, so it always shows the current contents of
                // countryEntities.
                pickerView = new OptionsPickerView.Builder(AuthenticationActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // countryEntities is filled asynchronously by getCountry. If the list is
                        // still empty the picker has nothing to show, and nothing is picked.
                        if (!countryEntities.isEmpty()) {
                            tv_country.setText(countryEntities.get(options1));
                        }
                    }
                }).build();

                pickerView.setPicker(countryEntities);
                pickerView.show();
                break;
            case R.id.tv_address:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // On the first tap the data is not ready, so MSG_LOAD_DATA starts the parse, and
                // MSG_LOAD_SUCCESS later opens the picker. After that, taps open the picker
                // directly.
                if (!isLoaded) {
                    // 获取地址数据要放到子线程中
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                } else {
                    ShowPickerView();
                }
                break;
            case R.id.id_photoF:
                photoType = 1;
                setAvatarDialog();
                break;
            case R.id.id_photoB:
                photoType = 2;
                setAvatarDialog();
                break;
            case R.id.btn_submit:
                // Checks run in this order and stop at the first failure, each with its own hint:
                // user name, real name, address, ID number, then the ID front and back photos.
                if (FmValueUtil.isStrEmpty(etUserName.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint17));
                } else if (FmValueUtil.isStrEmpty(etName.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint18));
                } else if (FmValueUtil.isStrEmpty(tvAddress.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint19));
                } else if (FmValueUtil.isStrEmpty(etIDCard.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint20));
                } else if (ID_pictureF.contains(".png") == false) {
                    snackView.shortShow(getResources().getString(R.string.hint22));
                } else if (ID_pictureB.contains(".png") == false) {
                    snackView.shortShow(getResources().getString(R.string.hint23));
                } else {
                    // The button text picks the path. The R.string.hint25 text asks for
                    // confirmation and then updates. The R.string.resubmit text, set for
                    // "verified", asks for confirmation, finishes AuthenPassActivity and then
                    // updates. The R.string.hint16 text, set for "notpass", updates with no
                    // dialog. Any other text sends a first submission.
                    if (getResources().getString(R.string.hint25).equals(btnSubmit.getText().toString().trim())) {
                        centerDialog = new CenterDialog(AuthenticationActivity.this,
                                R.layout.dialog_confirm,
                                new int[]{R.id.tv_cancel, R.id.tv_confirm});
                        centerDialog.show();
                        TextView tvMessage = centerDialog.findViewById(R.id.tv_message);
                        tvMessage.setText(getResources().getString(R.string.Wait_audit));
                        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterDialog dialog, View view) {
                                if (view.getId() == R.id.tv_confirm) {
                                    updateAuthenticationUpdate();
                                    centerDialog.dismiss();
                                } else {
                                    centerDialog.dismiss();
                                }
                            }
                        });
                    } else if (getResources().getString(R.string.resubmit).equals(btnSubmit.getText().toString().trim())) {
                        centerDialog = new CenterDialog(AuthenticationActivity.this,
                                R.layout.dialog_confirm,
                                new int[]{R.id.tv_cancel, R.id.tv_confirm});
                        centerDialog.show();
                        TextView tvMessage = centerDialog.findViewById(R.id.tv_message);
                        tvMessage.setText(getResources().getString(R.string.hint24));
                        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterDialog dialog, View view) {
                                if (view.getId() == R.id.tv_confirm) {
                                    // AppManager is asked to finish AuthenPassActivity before the
                                    // update request goes out.
                                    AppManager.getInstance().finishActivity(AuthenPassActivity.class);
                                    updateAuthenticationUpdate();
                                    centerDialog.dismiss();
                                } else {
                                    centerDialog.dismiss();
                                }
                            }
                        });
                    } else if (getResources().getString(R.string.hint16).equals(btnSubmit.getText().toString().trim())) {
                        updateAuthenticationUpdate();
                    } else {
                        updateAuthentication();
                    }
                }
                break;
        }
    }

    /**
     * 实名认证
     **/
    public void updateAuthentication() {
        // A new map is built and stored in the field, replacing any earlier one. The avatar URL
        // may still be empty, because validation never checks it.
        map = new HashMap<>();
        map.put("photo", picture);
        map.put("name", etUserName.getText().toString());
        map.put("real_name", etName.getText().toString());
        // The gender int from the radio group goes under the key "six".
        map.put("six", gender);
        map.put("province", pid);
        map.put("city", cid);
        map.put("area", aid);
        map.put("ID_card", etIDCard.getText().toString());
        map.put("ID_photo", ID_pictureF);
        map.put("ID_photo_b", ID_pictureB);
        map.put("address", tvAddress.getText().toString());
        // The snack view shows a waiting animation, which stays until onNext calls dismiss or
        // onError calls shortShow.
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        // The token comes from shared preferences, and getParam's default makes it "" when absent.
        HttpData.getInstance().Authentication(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), map,
                new Subscriber<AuthenticationEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        snackView.shortShow("网络超时，请重试");
                    }

                    @Override
                    public void onNext(AuthenticationEntity entity) {
                        // Status 1 means success. The submitted map is then cached as JSON under
                        // "authentication_", and avatar_ and authenticationType are updated. Any
                        // other status only shows the error text.
                        if (entity.getStatus() == 1) {
                            snackView.dismiss(1, getResources().getString(R.string.submit_success));
                            String authenticationString = JsonUtil.Object2Json(map);
                            avatar_ = picture;
                            mCache.put("authentication_", authenticationString);
                            authenticationType = 0;
                        } else {
                            snackView.dismiss(2, getResources().getString(R.string.submit_error));
                        }
                    }
                });

    }

    /**
     * 认证更新
     **/
    public void updateAuthenticationUpdate() {
        // Builds exactly the same map as updateAuthentication and differs only in calling
        // AuthenticationUpdate. A field added to one method must be added to the other to keep the
        // two requests alike.
        map = new HashMap<>();
        map.put("photo", picture);
        map.put("name", etUserName.getText().toString());
        map.put("real_name", etName.getText().toString());
        map.put("six", gender);
        map.put("province", pid);
        map.put("city", cid);
        map.put("area", aid);
        map.put("ID_card", etIDCard.getText().toString());
        map.put("ID_photo", ID_pictureF);
        map.put("ID_photo_b", ID_pictureB);
        map.put("address", tvAddress.getText().toString());
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        HttpData.getInstance().AuthenticationUpdate(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), map,
                new Subscriber<AuthenticationEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        snackView.shortShow("网络超时，请重试");
                    }

                    @Override
                    public void onNext(AuthenticationEntity entity) {
                        if (entity.getStatus() == 1) {
                            snackView.dismiss(1, getResources().getString(R.string.submit_success));
                            String authenticationString = JsonUtil.Object2Json(map);
                            avatar_ = picture;
                            mCache.put("authentication_", authenticationString);
                            authenticationType = 0;
                        } else {
                            snackView.dismiss(2, getResources().getString(R.string.submit_error));
                        }
                    }
                });

    }

    /**
     * 获取详情
     **/
    public void getUserDetails() {
        // onError is empty, so when the request fails the form keeps its blank or prefilled state
        // and no message is shown.
        HttpData.getInstance().UserDetails(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(),
                new Subscriber<BDetailsEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BDetailsEntity entity) {
                        if (entity.getStatus() == 1) {
                            // Only status 1 is forwarded. The entity is serialised to JSON and
                            // handed to hander, which parses it back and fills the views in its
                            // handleMessage on the thread that created this activity. msg.what is
                            // the status, which is 1 here, matching hander's check.
                            Message msg = new Message();
                            msg.obj = JsonUtil.Object2Json(entity);
                            msg.what = entity.getStatus();
                            hander.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取七牛Token
     **/
    public void getQiniuToken() {
        // The wait dialog stays open until the upload callback, or a token failure, hides it.
        showWaitDialog(getResources().getString(R.string.Picture_processing));
        // The token is requested with the user's stored token, and getParam's default makes that
        // "" when none is stored.
        HttpData.getInstance().QiniuToken(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(),
                new Subscriber<QiniuTokenEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AuthenticationActivity.this.getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(QiniuTokenEntity entity) {
                        // Success here is signalled by getCode() == 1, not getStatus(). On success
                        // the upload starts from uriCrop, the path onActivityResult set just
                        // before this chain began.
                        if (entity.getCode() == 1) {
                            qiniuToken = entity.getData();
                            qiniuPicture(uriCrop);
                        } else {
                            qiniuToken = "";
                            Toast.makeText(AuthenticationActivity.this.getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                            hideWaitDialog();
                        }
                    }
                });

    }

    /**
     * 上传图片到七牛云
     **/
    public void qiniuPicture(final String uri) {
        // The upload runs on a new thread each time it is called. Nothing limits uploads to one at
        // a time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadManager uploadManager = Constent.uploadManager();
                // The object key is the current time in milliseconds plus ".png", for example
                // 1234567890123.png. The ".png" suffix is what lets the photo pass the submit
                // check.
                final String key = System.currentTimeMillis() + ".png";
                // Uploads the saved crop file at the given local path under that key, authorised
                // by the token stored just before this call.
                uploadManager.put(uri, key, qiniuToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                try {
                                    // Only HTTP 200 is treated as success; any other status shows
                                    // the update-failed toast. A reply without "key" makes
                                    // getString throw JSONException, which is caught and only
                                    // printed.
                                    if (responseInfo.statusCode == 200) {
                                        String json = jsonObject.getString("key");
                                        // An empty key counts as failure. A non-empty key is
                                        // appended to Constent.qiNiuCName to form the stored URL.
                                        if (!json.equals("")) {
                                            // photoType is read when the upload completes, not when
                                            // it starts, so the URL goes to whichever target (0
                                            // avatar, 1 ID front, 2 ID back) was last tapped.
                                            // Starting another pick before an upload finishes
                                            // redirects that upload.
                                            if (photoType == 0) {
                                                picture = Constent.qiNiuCName + json;
                                            } else if (photoType == 1){
                                                ID_pictureF = Constent.qiNiuCName + json;
                                            }else {
                                                ID_pictureB = Constent.qiNiuCName + json;
                                            }
                                            Toast.makeText(AuthenticationActivity.this.getApplication(), R.string.toast_update_success, Toast.LENGTH_SHORT).show();
                                            if (photoType == 0) {
                                                Glide.with(AuthenticationActivity.this).load(picture).apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.drawable.error)).into(user_avatar);
                                            } else if (photoType == 1) {
                                                // The display URL carries an extra image-processing
                                                // query, while the stored ID_pictureF field keeps
                                                // the bare URL that is submitted. The same applies
                                                // to the ID back photo.
                                                Glide.with(AuthenticationActivity.this).load(ID_pictureF + "?imageView2/0/h/400").apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error)).into(id_photoF);
                                            } else {
                                                Glide.with(AuthenticationActivity.this).load(ID_pictureB + "?imageView2/0/h/400").apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error)).into(id_photoB);
                                            }

                                            hideWaitDialog();
                                        } else {
                                            Toast.makeText(AuthenticationActivity.this.getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                                            hideWaitDialog();
                                        }
                                    } else {
                                        Toast.makeText(AuthenticationActivity.this.getApplication(), R.string.toast_update_fail, Toast.LENGTH_SHORT).show();
                                        hideWaitDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    public void progress(String key, double percent) {
                                        double d = percent * 100;
                                        DecimalFormat df = new DecimalFormat(".##");
                                        String s = df.format(percent * 100);
                                    }
                                }, null));
            }
        }).start();
    }

    /**
     * 获取地址数据(解析json数据)
     */
    private void initJsonData() {//解析数据
        // Reads the bundled "city.json" asset through GetJsonDataUtil. This method runs on the
        // worker thread started from mHandler.
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");
        Log.d("////", "initJsonData: " + JsonData);
        /**
         * 添加省份数据
         */
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // options1Items is replaced, while options2Items and options3Items are appended to. Index
        // p in all three lists refers to the same province only because this method runs once per
        // activity, guarded by thread.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // For example, a city with no areas gets [""], so
                    // options3Items.get(p).get(c).get(0) gives "" rather than failing when that
                    // city is picked.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Signals the main Handler, which marks the data loaded and opens the picker on the
        // Handler's thread, not on this worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Requires the three option lists to be filled (isLoaded true). The picker's three indexes
     * select a province, then a city within it, then an area within that city.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " "
                        + options2Items.get(options1).get(options2)
                        + " "
                        + options3Items.get(options1).get(options2).get(options3);

                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3);
                // Each id is found by a linear search on the name alone, and the first match wins.
                // The city and area searches do not consider the chosen province, so a name
                // repeated across provinces resolves to its first entry in the list. If no entry
                // matches, the previous id is kept.
                for (int i = 0; i < plist.size(); i++) {
                    if (province.equals(plist.get(i).getProvince())) {
                        pid = plist.get(i).getId() + "";
                        break;
                    }
                }
                for (int j = 0; j < clist.size(); j++) {
                    if (city.equals(clist.get(j).getCity())) {
                        cid = clist.get(j).getId() + "";
                        break;
                    }
                }
                for (int k = 0; k < alist.size(); k++) {
                    if (area.equals(alist.get(k).getArea())) {
                        aid = alist.get(k).getId() + "";
                        break;
                    }
                }

                tvAddress.setText(tx);
            }
        })
                .setTitleText(getResources().getString(R.string.city_select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Each array element is parsed separately with Gson. Any exception, including a non-object
     * element, stops the loop and is printed, so the result holds only the elements parsed before
     * the failure.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Parallel picker data: options1Items.get(p) is province p, options2Items.get(p).get(c) is one
     * of its city names, and options3Items.get(p).get(c).get(a) is one of that city's area names.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Created while the activity is constructed, so with no Looper argument it dispatches on the
     * thread that constructed this activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // The flag is set before the picker is shown, so later address taps skip the
                    // reload.
                    isLoaded = true;
                    ShowPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(AuthenticationActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Fills the form from the details reply that getUserDetails forwards. msg.what must be 1, the
     * status that getUserDetails already checked.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String str = (String) msg.obj;
                detailsEntity = JsonUtil.Json2T(str, BDetailsEntity.class);
                // The server URLs replace the local fields, so a form loaded here passes the
                // submit photo checks only if its ID URLs contain ".png".
                picture = detailsEntity.getData().getPhoto();
                ID_pictureF = detailsEntity.getData().getID_photo();
                ID_pictureB = detailsEntity.getData().getID_photo_b();
                etUserName.setText(detailsEntity.getData().getName());
                etName.setText(detailsEntity.getData().getReal_name());
                tvAddress.setText(detailsEntity.getData().getAddress());
                etIDCard.setText(detailsEntity.getData().getID_card());

                Glide.with(AuthenticationActivity.this).load(picture).apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.mipmap.def_head)).into(user_avatar);
                Glide.with(AuthenticationActivity.this).load(ID_pictureF + "?imageView2/0/h/400").apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error)).into(id_photoF);
                Glide.with(AuthenticationActivity.this).load(ID_pictureB + "?imageView2/0/h/400").apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error)).into(id_photoB);

                // Moves the cursor to the end of the filled text.
                etUserName.setSelection(etUserName.length());
                etName.setSelection(etName.length());
                // The address ids come from the details, so the submission carries them unless the
                // user picks a new address.
                pid = detailsEntity.getData().getProvince();
                cid = detailsEntity.getData().getCity();
                aid = detailsEntity.getData().getArea();

                // For "verified" and "notpass", checking a radio fires the listener set in
                // initlister, which updates gender. For "unverified", gender is shown as text,
                // every input and photo is disabled and the submit button is hidden, so gender
                // stays at its default.
                if ("verified".equals(statusType)) {
                    btnSubmit.setText(getResources().getString(R.string.resubmit));
                    // Only the string "1" selects the first radio. Any other value, including
                    // null, selects the second.
                    if ("1".equals(detailsEntity.getData().getSix())) {
                        RadioButton1.setChecked(true);
                    } else {
                        RadioButton2.setChecked(true);
                    }
                } else if ("unverified".equals(statusType)) {
                    if ("1".equals(detailsEntity.getData().getSix())) {
                        rlRg.setVisibility(View.GONE);
                        tvGenter.setVisibility(View.VISIBLE);
                        tvGenter.setText(getResources().getString(R.string.man));
                    } else {
                        rlRg.setVisibility(View.GONE);
                        tvGenter.setVisibility(View.VISIBLE);
                        tvGenter.setText(getResources().getString(R.string.women));
                    }
                    user_avatar.setEnabled(false);
                    id_photoF.setEnabled(false);
                    id_photoB.setEnabled(false);
                    etUserName.setEnabled(false);
                    etName.setEnabled(false);
                    tvAddress.setEnabled(false);
                    etIDCard.setEnabled(false);
                    tv_notice_.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                } else if ("notpass".equals(statusType)) {
                    if ("1".equals(detailsEntity.getData().getSix())) {
                        RadioButton1.setChecked(true);
                    } else {
                        RadioButton2.setChecked(true);
                    }
                    // Sets the text that onClick matches for the direct update path, and makes
                    // sure the button is visible.
                    btnSubmit.setText(getResources().getString(R.string.hint16));
                    tv_notice_.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }

            }
        }

    };

    /**
     * A new bottom dialog is created on every call. The camera and album choices start their
     * permission flows, and each choice closes the dialog. photoType was set by the caller before
     * this call.
     */
    private void setAvatarDialog() {
        updatePicDialog = new BottomMenuAlertDialog(this, R.layout.dialog_pick_photo,
                new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});
        updatePicDialog.show();
        updatePicDialog.setOnBottomMenuItemClickListener(new BottomMenuAlertDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
                if (view.getId() == R.id.pick_photo_camera) {
                    autoObtainCameraPermission();
                    updatePicDialog.dismiss();
                } else if (view.getId() == R.id.pick_photo_album) {
                    autoObtainStoragePermission();
                    updatePicDialog.dismiss();
                } else if (view.getId() == R.id.pick_photo_cancel) {
                    updatePicDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取国家列表
     **/
    public void getCountry() {
        // onError is empty, and any status other than 1 adds nothing, so the picker list can stay
        // empty.
        HttpData.getInstance().getCountry(
                new Subscriber<CountryEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CountryEntity o) {
                        if (o.getStatus() == 1) {
                            // A "cn" system language selects the country's getCountry name; any
                            // other language selects getEnglish.
                            if (SharedPreferencesUtils.getInstance(AuthenticationActivity.this).getSysLang().equals("cn")) {
                                for (int i = 0; i < o.getData().size(); i++) {
                                    countryEntities.add(o.getData().get(i).getCountry());
                                }
                            } else {
                                for (int i = 0; i < o.getData().size(); i++) {
                                    countryEntities.add(o.getData().get(i).getEnglish());
                                }
                            }
                        }

                    }
                });
    }

    private void autoObtainCameraPermission() {

        // The camera is opened only when both CAMERA and READ_EXTERNAL_STORAGE are already
        // granted. Otherwise both are requested, and the result arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    imageUri = FileProvider.getUriForFile(AuthenticationActivity.this, "io.dcloud.H5A3BA961.provider", fileUri);
                PhotoZoomUtils.takePicture(AuthenticationActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }

        } else {
            //做一些提示
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                ToastUtils.showShort(this, "您已经拒绝过一次");
            }

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            //调用系统相机申请拍照权限回调
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // Only grantResults[0], which is CAMERA for the camera request, is checked before
                // the camera opens. The steps that follow repeat autoObtainCameraPermission's
                // granted branch, so changes must be made in both places.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {

                        imageUri = Uri.fromFile(fileUri);

                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            imageUri = FileProvider.getUriForFile(AuthenticationActivity.this, "io.dcloud.H5A3BA961.provider", fileUri);

                        PhotoZoomUtils.takePicture(AuthenticationActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {

                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(this, "请允许打开相机！！");


                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                // A grant result opens the gallery, whose pick comes back to onActivityResult
                // under CODE_GALLERY_REQUEST.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoZoomUtils.openPic(AuthenticationActivity.this, CODE_GALLERY_REQUEST);

                } else {

                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
            }
        }
    }


    /**
     * 启动裁剪
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chain is camera or gallery, then crop, then save and upload. Each step returns here
        // under its own request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {//如果返回码是可以用的

            switch (requestCode) {
                case CODE_CAMERA_REQUEST://调用相机后返回
                    //启动裁剪
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // photoType 0 (the avatar) gets a 1:1 crop of 100×100. The ID photos use the
                    // overload without aspect or size arguments.
                    if (photoType == 0) {
                        PhotoZoomUtils.cropImageUri(AuthenticationActivity.this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        PhotoZoomUtils.cropImageUri(AuthenticationActivity.this, imageUri, cropImageUri, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_GALLERY_REQUEST://调用相册后返回
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery content Uri is turned into a file path through
                        // PhotoZoomUtils.getPath. On API 24 and above that file is wrapped back in
                        // a FileProvider Uri before it goes to the crop app.
                        Uri newUri = Uri.parse(PhotoZoomUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            newUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", new File(newUri.getPath()));
                        if (photoType == 0) {
                            PhotoZoomUtils.cropImageUri(AuthenticationActivity.this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoZoomUtils.cropImageUri(AuthenticationActivity.this, newUri, cropImageUri, CODE_RESULT_REQUEST);
                        }
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    //获取返回值
                    Bitmap bitmap = PhotoZoomUtils.getBitmapFromUri(cropImageUri, this);
                    boolean saved = saveBitmap(bitmap);
                    // uriCrop is set even when the bitmap is null. The upload itself starts only
                    // for a non-null bitmap that was saved.
                    uriCrop = fileNameCrop;
                    if (saved) {
                        // showImages only starts the token request, and the token reply then
                        // uploads uriCrop.
                        showImages(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Path of the saved crop file, read by getQiniuToken when it starts the upload.
     */
    private String uriCrop;

    /**
     * Needs only READ_EXTERNAL_STORAGE. When it is missing, the gallery opens from
     * onRequestPermissionsResult after the user grants it.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {

            PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Fixed files in the external storage root. Every capture and crop overwrites the same files,
     * so the flow handles one image at a time.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * The upload source. saveBitmap deletes and rewrites this file for each crop.
     */
    private String fileNameCrop = Environment.getExternalStorageDirectory() + "/temp.jpg";//裁剪后的图像保存的fileName

    /**
     * 上传裁剪后的图片
     *
     * @param bitmap 裁剪后的图片
     */
    private void showImages(Bitmap bitmap) {
        getQiniuToken();
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED; a read-only mount returns false.
     */
    public static boolean hasSdcard() {
        //判断是否有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /*
     * 把生成的位图保存到 SDcard
     */
    public boolean saveBitmap(Bitmap bm) {
        // A null bitmap returns false and writes no file, so the caller starts no upload.
        if (bm == null) {
            return false;
        }
        File f = new File(fileNameCrop);
        // Removes any earlier crop so that a failed write cannot leave an older image to be
        // uploaded.
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 60.
            bm.compress(Bitmap.CompressFormat.PNG, 60, out);
            out.flush();
            out.close();
            // Returns true only after the stream is flushed and closed. A failure to open or write
            // is printed, and the method then returns false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
