/*
 * Collects a factory's qualification form and sends it to the server: company names, department,
 * product types, photos, and extra inspection, expiry, market and customer fields when the work
 * type marks an external factory. When the intent carries a known review status, the saved details
 * are fetched first and the form is filled, and made read-only while the submission is under
 * review. Each photo goes through camera or gallery, then a crop, then a saved PNG, then a Qiniu
 * token request, then the upload, and the static photoType picks which slot receives the resulting
 * URL. Submit checks the fields in a fixed order and posts them as one map.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.Base2Activity;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.base.AppManager;
import io.dcloud.H5A3BA961.application.common.BottomMenuAlertDialog;
import io.dcloud.H5A3BA961.application.common.Constent;
import io.dcloud.H5A3BA961.application.common.HttpInstance;
import io.dcloud.H5A3BA961.application.common.RefreshUIConstent;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.AuthenticationEntity;
import io.dcloud.H5A3BA961.application.entity.BDetailsEntity;
import io.dcloud.H5A3BA961.application.entity.CountryEntity;
import io.dcloud.H5A3BA961.application.entity.LanguageEntity;
import io.dcloud.H5A3BA961.application.entity.MemberEntity;
import io.dcloud.H5A3BA961.application.entity.QiniuTokenEntity;
import io.dcloud.H5A3BA961.application.utils.ACache;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.PhotoZoomUtils;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.StrUtils;
import io.dcloud.H5A3BA961.application.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The activity is its own click listener, so one onClick dispatches every tappable row, image and
 * the submit button by view id.
 */
public class QualificationFactoryActivity extends Base2Activity implements View.OnClickListener {
    @BindView(R.id.img_business_licence)
    ImageView imgBusinessLicence;
    @BindView(R.id.img_report1)
    ImageView imgReport1;
    @BindView(R.id.img_report2)
    ImageView imgReport2;
    @BindView(R.id.et_chinese_name)
    EditText etChineseName;
    @BindView(R.id.et_english_name)
    EditText etEnglishName;
    @BindView(R.id.et_department)
    EditText etDepartment;
    @BindView(R.id.tv_product_type)
    TextView tvProductType;
    @BindView(R.id.tv_factory_inspection_report)
    TextView tvFactoryInspectionReport;
    @BindView(R.id.tv_expired)
    TextView tvExpired;
    @BindView(R.id.img_product_report1)
    ImageView imgProductReport1;
    @BindView(R.id.img_product_report2)
    ImageView imgProductReport2;
    @BindView(R.id.v_product_type)
    LinearLayout vProductType;
    @BindView(R.id.v_factory_inspection_report)
    LinearLayout vFactoryInspectionReport;
    @BindView(R.id.v_expired)
    LinearLayout vExpired;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.v_market)
    LinearLayout vMarket;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.v_customer)
    LinearLayout vCustomer;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Fixed file the camera writes into. Each capture reuses this path and overwrites the previous
     * photo.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed target the crop activity writes into. onActivityResult reads the cropped bitmap back
     * from here.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri imageUri;
    private Uri cropImageUri;
    private static final int output_X = 480;
    private static final int output_Y = 480;

    /**
     * Disk cache that stores the submitted map as JSON under "qualification_f" after a successful
     * submit.
     */
    ACache mCache;
    BottomMenuAlertDialog updatePicDialog;
    /**
     * The two permission codes tell the branches of onRequestPermissionsResult apart. Codes 160 to
     * 162 tell apart the gallery, camera and crop stages in onActivityResult.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    OptionsPickerView pickerView;
    @BindView(R.id.right_arrow1)
    ImageView arrow1;
    @BindView(R.id.right_arrow2)
    ImageView arrow2;
    @BindView(R.id.right_arrow3)
    ImageView arrow3;
    @BindView(R.id.right_arrow4)
    ImageView arrow4;
    @BindView(R.id.v_external_factory)
    LinearLayout vExternalFactory;
    @BindView(R.id.tv_notice_)
    TextView tv_notice_;

    private static final int CAMERA = 1025;
    private static final int ALBUM = 1026;
    /**
     * Static, so the value belongs to the class and not to one screen. It is read when an upload
     * completes, so the slot filled is whichever value is current at that moment.
     */
    static int photoType = 0;//拍照上传的哪张图片(0->营业执照，1->质检报告1，2->质检报告2，3->产品照片1，4->产品照片2)
    /**
     * Set by getQiniuToken on success and cleared to "" when the server answers with another code.
     * qiniuPicture passes it to the upload.
     */
    String qiniuToken;
    /**
     * Path of the PNG to upload. It is set in onActivityResult after a crop and read when the
     * token arrives.
     */
    private String uriCrop;
    /**
     * Every cropped image is saved here as PNG, replacing the previous one.
     */
    private String fileNameCrop = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * Shows hints, the waiting animation and the submit result. Its dismiss listener closes this
     * screen.
     */
    SnackView snackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_factory);
        snackView = new SnackView(this);
        snackView.init(this, btnSubmit);
        // After a dismissal, the user fragment is flagged for a refresh and the activity finishes.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                RefreshUIConstent.user_fragment = true;
                QualificationFactoryActivity.this.finish();
            }
        });
    }

    /**
     * Review status passed by the caller. The three known values load saved details; any other
     * value, or none, starts an empty form.
     */
    String q_statusType;
    String workType;
    /**
     * 1 when the work type is "[8.0]", else 0. Submit checks the inspection report, report photos,
     * expiry, market and customer only when this is 1.
     */
    int externalFactory = 0;

    @Override
    public void initlister() {
        q_statusType = getIntent().getStringExtra("q_statusType");
        workType = getIntent().getStringExtra("workType");
        mCache = ACache.get(this);
        vProductType.setOnClickListener(this);
        vFactoryInspectionReport.setOnClickListener(this);
        vExpired.setOnClickListener(this);
        vMarket.setOnClickListener(this);
        vCustomer.setOnClickListener(this);
        imgBusinessLicence.setOnClickListener(this);
        imgReport1.setOnClickListener(this);
        imgReport2.setOnClickListener(this);
        imgProductReport1.setOnClickListener(this);
        imgProductReport2.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);


        // Exact string match against a literal, so a missing extra (null) simply takes the else
        // branch. Any value other than "[8.0]" hides the extra section and relaxes the submit
        // checks.
        if ("[8.0]".equals(workType)) {
            vExternalFactory.setVisibility(View.VISIBLE);
            externalFactory = 1;
        } else {
            vExternalFactory.setVisibility(View.GONE);
            externalFactory = 0;
        }
        // Read once here. The market and customer pickers build their choices from these lists on
        // each tap.
        language = HttpInstance.getInstance().getLanguage();
        members = HttpInstance.getInstance().getMember();
        countryAndArea = HttpInstance.getInstance().getCountry();
        // Each watcher hides its row's arrow once the label gains text, whether from a picker or
        // from loaded details. The inspection report label has no watcher; its arrow is hidden in
        // the picker callback and in the handler instead.
        tvProductType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrow1.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvMarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrow3.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrow4.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // All three statuses make the same request. They differ only in how the handler later sets
        // the button and the editable state.
        if ("q_verified".equals(q_statusType)) {
            //认证通过
            getUserDetails();
        } else if ("q_unverified".equals(q_statusType)) {
            //正在审核中
            getUserDetails();
        } else if ("q_notpass".equals(q_statusType)) {
            //审核不通过----重新提交
            getUserDetails();
        } else {
            Constent.selectedNum = 0;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_product_type:
                // The product-type dialog works on the shared MainActivity.types list. Submit
                // checks Constent.selectedTypeNum rather than this label's text.
                HttpInstance.getInstance().typeDialog(this, tvProductType, MainActivity.types);
                break;
            case R.id.v_factory_inspection_report:
                // The list is rebuilt on each tap, and the picker's first index maps straight into
                // it, so the order of the three entries is the order offered and stored.
                List<String> list_report = new ArrayList<>();
                list_report.add(getText(R.string.quality_all).toString());
                list_report.add(getText(R.string.society_all).toString());
                list_report.add(getText(R.string.security).toString());
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvFactoryInspectionReport.setText(list_report.get(options1));
                        arrow2.setVisibility(View.GONE);
                    }
                }).build();
                pickerView.setPicker(list_report);
                pickerView.show();
                break;
            case R.id.v_expired:
                // The earliest date allowed is tomorrow and the latest is 31 December 2050.
                // Calendar months are zero-based, so month 11 is December.
                Calendar selectedDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.set(2050, 11, 31);
                selectedDate.add(Calendar.DATE, 1);
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvExpired.setText(getTime(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setContentSize(20)
                        .setDate(selectedDate).setRangDate(selectedDate,endDate)//起始终止年月日设定
                        .build();
                pvTime.show();
                break;
            case R.id.v_market:
                // strings is rebuilt per tap, and entry i comes from countryAndArea entry i. The
                // Chinese name is used when the system language setting is "cn"; any other setting
                // uses the English name.
                strings = new ArrayList<>();
                for (int i = 0; i < countryAndArea.size(); i++) {
                    if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
                        strings.add(countryAndArea.get(i).getCountry());
                    } else {
                        strings.add(countryAndArea.get(i).getEnglish());
                    }
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvMarket);
                break;
            case R.id.v_customer:
                // Same shared strings field, now filled with member names in the order of the
                // members list.
                strings = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    strings.add(members.get(i).getName());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvCustomer);
                break;
            // Each image sets its slot number before the menu opens, so the upload that follows
            // writes its URL into the matching field and preview.
            case R.id.img_business_licence:
                photoType = 0;
                imageUpdateDialog();
                break;
            case R.id.img_report1:
                photoType = 1;
                imageUpdateDialog();
                break;
            case R.id.img_report2:
                photoType = 2;
                imageUpdateDialog();
                break;
            case R.id.img_product_report1:
                photoType = 3;
                imageUpdateDialog();
                break;
            case R.id.img_product_report2:
                photoType = 4;
                imageUpdateDialog();
                break;
            case R.id.btn_submit:
                // The two names are joined before the check, so a Chinese name alone or an English
                // name alone is enough.
                String str1 = etChineseName.getText().toString();
                String str2 = etEnglishName.getText().toString();
                String str = str1 + str2;
                if (FmValueUtil.isStrEmpty(str)) {
                    snackView.shortShow(getResources().getString(R.string.hint1));
                } else if (!licence_photo.contains(".png")) {
                    snackView.shortShow(getResources().getString(R.string.hint2));
                } else if (FmValueUtil.isStrEmpty(etDepartment.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint3));
                } else if (FmValueUtil.isStrEmpty(Constent.selectedTypeNum)) {
                    snackView.shortShow(getResources().getString(R.string.hint4));
                } else if (!product_photo1.contains(".png")) {
                    snackView.shortShow(getResources().getString(R.string.hint5));
                } else if (!product_photo2.contains(".png")) {
                    snackView.shortShow(getResources().getString(R.string.hint6));
                } else if (FmValueUtil.isStrEmpty(tvFactoryInspectionReport.getText().toString()) && externalFactory == 1) {
                    snackView.shortShow(getResources().getString(R.string.hint7));
                } else if (!report_photo1.contains(".png") && externalFactory == 1) {
                    snackView.shortShow(getResources().getString(R.string.hint8));
                } else if (!report_photo2.contains(".png") && externalFactory == 1) {
                    snackView.shortShow(getResources().getString(R.string.hint9));
                } else if (FmValueUtil.isStrEmpty(tvExpired.getText().toString()) && externalFactory == 1) {
                    snackView.shortShow(getResources().getString(R.string.hint10));
                } else if (FmValueUtil.isStrEmpty(tvMarket.getText().toString()) && externalFactory == 1) {
                    snackView.shortShow(getResources().getString(R.string.hint11));
                } else if (FmValueUtil.isStrEmpty(tvCustomer.getText().toString()) && externalFactory == 1) {
                    snackView.shortShow(getResources().getString(R.string.hint12));
                } else {
                    // The button's text selects the flow. Text equal to hint13 asks for
                    // confirmation with hint14. Text equal to resubmit asks with hint15. Any other
                    // text, such as the tip_nopass label set for rejected reviews, submits at
                    // once.
                    if (getResources().getString(R.string.hint13).equals(btnSubmit.getText().toString().trim())) {
                        centerDialog = new CenterDialog(this, R.layout.dialog_confirm,
                                new int[]{R.id.tv_cancel, R.id.tv_confirm});
                        centerDialog.show();
                        TextView tvMessage = centerDialog.findViewById(R.id.tv_message);
                        tvMessage.setText(getResources().getString(R.string.hint14));
                        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterDialog dialog, View view) {
                                if (view.getId() == R.id.tv_confirm) {
                                    updateAuthentication();
                                    centerDialog.dismiss();
                                } else {
                                    centerDialog.dismiss();
                                }
                            }
                        });
                    }else if(getResources().getString(R.string.resubmit).equals(btnSubmit.getText().toString().trim())){
                        centerDialog = new CenterDialog(this, R.layout.dialog_confirm,
                                new int[]{R.id.tv_cancel, R.id.tv_confirm});
                        centerDialog.show();
                        TextView tvMessage = centerDialog.findViewById(R.id.tv_message);
                        tvMessage.setText(getResources().getString(R.string.hint15));
                        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterDialog dialog, View view) {
                                if (view.getId() == R.id.tv_confirm) {
                                    // On a confirmed resubmit, QualityPassActivity is closed
                                    // through AppManager before the new data is sent.
                                    AppManager.getInstance().finishActivity(QualityPassActivity.class);
                                    updateAuthentication();
                                    centerDialog.dismiss();
                                } else {
                                    centerDialog.dismiss();
                                }
                            }
                        });

                    } else {
                        updateAuthentication();
                    }
                }
                break;
            default:
                break;

        }
    }

    CenterDialog centerDialog;

    /**
     * Shared by the market and customer pickers. Each tap replaces it with a fresh list.
     */
    List<String> strings;
    /**
     * Kept as a field so the success callback can cache exactly the map that was sent.
     */
    Map<String, Object> map;

    /**
     * Every key is sent whatever the work type, so hidden external fields go out as their current
     * text or photo URL, possibly empty. ptype comes from the shared Constent.selectedTypeNum, and
     * the user token is read from preferences with "" as default.
     */
    public void updateAuthentication() {
        map = new HashMap<>();
        map.put("company", etChineseName.getText().toString().trim());
        map.put("company_eng", etEnglishName.getText().toString().trim());
        map.put("licence_img", licence_photo);
        map.put("department", etDepartment.getText().toString().trim());
        map.put("ptype", Constent.selectedTypeNum);
        map.put("time", tvExpired.getText().toString().trim());
        map.put("prod_img_1", product_photo1);
        map.put("prod_img_2", product_photo2);
        map.put("inspection_report", tvFactoryInspectionReport.getText().toString().trim());
        map.put("report_img_1", report_photo1);
        map.put("report_img_2", report_photo2);
        map.put("market", tvMarket.getText().toString().trim());
        map.put("member", tvCustomer.getText().toString().trim());
        // Shows the waiting animation. It is replaced by the result message in onNext or the
        // timeout message in onError.
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        HttpData.getInstance().QualificationUpdate(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), map,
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
                        // Status 1 is success. The snack is dismissed with the success text, the
                        // map is cached and the static review flag moves to 0. Any other status
                        // dismisses with the error text.
                        if (entity.getStatus() == 1) {
                            snackView.dismiss(1, getResources().getString(R.string.submit_success));
                            mCache.put("qualification_f", JsonUtil.Object2Json(map));
                            qualificationType = 0;//工厂审核中
                        } else {
                            snackView.dismiss(2, getResources().getString(R.string.submit_error));
                        }
                    }
                });
    }

    /**
     * Static review flag. It starts at -1, and this file only ever sets it to 0, after a
     * successful submit.
     */
    public static int qualificationType = -1;
    BDetailsEntity detailsEntity;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the activity. getUserDetails posts the details here as a JSON string, and only
     * messages with what == 1 are handled.
     */
    Handler hander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String str = (String) msg.obj;
                // The entity was turned into JSON in getUserDetails and is parsed back here into a
                // BDetailsEntity.
                detailsEntity = JsonUtil.Json2T(str, BDetailsEntity.class);
                // The loaded URLs go into the same fields that uploads fill, so an unchanged photo
                // is resent as it stands and passes the ".png" checks when its URL contains
                // ".png".
                licence_photo = detailsEntity.getData().getLicence_img();
                report_photo1 = detailsEntity.getData().getReport_img_1();
                report_photo2 = detailsEntity.getData().getReport_img_2();
                product_photo1 = detailsEntity.getData().getProd_img_1();
                product_photo2 = detailsEntity.getData().getProd_img_2();
                etChineseName.setText(detailsEntity.getData().getCompany());
                etEnglishName.setText(detailsEntity.getData().getCompany_eng());
                etDepartment.setText(detailsEntity.getData().getDepartment());
                tvFactoryInspectionReport.setText(detailsEntity.getData().getInspection_report());
                tvExpired.setText(detailsEntity.getData().getTime());
                // The query string appended to each URL asks Qiniu's image service for a resized
                // copy rather than the original upload. The loading-error image serves as both
                // placeholder and error image.
                Glide.with(QualificationFactoryActivity.this).load(licence_photo + "?imageView2/0/h/400").apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error)).into(imgBusinessLicence);
                Glide.with(QualificationFactoryActivity.this).load(report_photo1 + "?imageView2/0/h/400").apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error)).into(imgReport1);
                Glide.with(QualificationFactoryActivity.this).load(report_photo2 + "?imageView2/0/h/400").apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error)).into(imgReport2);
                Glide.with(QualificationFactoryActivity.this).load(product_photo1 + "?imageView2/0/h/400").apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error)).into(imgProductReport1);
                Glide.with(QualificationFactoryActivity.this).load(product_photo2 + "?imageView2/0/h/400").apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error)).into(imgProductReport2);
                tvMarket.setText(detailsEntity.getData().getMarket());
                tvCustomer.setText(detailsEntity.getData().getMember());
                // Puts each cursor at the end of the loaded text so editing continues after it.
                etChineseName.setSelection(etChineseName.length());
                etEnglishName.setSelection(etEnglishName.length());
                etDepartment.setSelection(etDepartment.length());
                if (!FmValueUtil.isStrEmpty(tvFactoryInspectionReport.getText().toString())) {
                    arrow2.setVisibility(View.GONE);
                }
                if (!FmValueUtil.isStrEmpty(tvMarket.getText().toString())) {
                    arrow3.setVisibility(View.GONE);
                }
                if (!FmValueUtil.isStrEmpty(tvCustomer.getText().toString())) {
                    arrow4.setVisibility(View.GONE);
                }
                // q_verified relabels the button for resubmission. q_unverified disables every
                // input and picker row, shows the notice and hides the button, making the form
                // read-only. q_notpass relabels the button and makes sure it is visible.
                if ("q_verified".equals(q_statusType)) {
                    btnSubmit.setText(getResources().getString(R.string.resubmit));
                } else if ("q_unverified".equals(q_statusType)) {
                    imgBusinessLicence.setEnabled(false);
                    imgReport1.setEnabled(false);
                    imgReport2.setEnabled(false);
                    imgProductReport1.setEnabled(false);
                    imgProductReport2.setEnabled(false);
                    etChineseName.setEnabled(false);
                    etEnglishName.setEnabled(false);
                    etDepartment.setEnabled(false);
                    etChineseName.setEnabled(false);
                    vProductType.setEnabled(false);
                    vFactoryInspectionReport.setEnabled(false);
                    vExpired.setEnabled(false);
                    vMarket.setEnabled(false);
                    vCustomer.setEnabled(false);
                    tv_notice_.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                } else if ("q_notpass".equals(q_statusType)) {
                    btnSubmit.setText(getResources().getString(R.string.tip_nopass));
                    tv_notice_.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
                // ptype is a comma-separated list of 1-based type numbers. For "2,5", selectedNum
                // becomes 2 and entries 1 and 4 of MainActivity.types are selected; for "3", entry
                // 2 is selected and the count is 1.
                String stringType = "" + detailsEntity.getData().getPtype();
                Constent.selectedTypeNum = stringType;
                // MainActivity.types is a shared static list, so every selection, and its count, is
                // cleared before the saved ones are applied. Otherwise marks from an earlier screen
                // would stay.
                for (int j = 0; j < MainActivity.types.size(); j++) {
                    MainActivity.types.get(j).setSelected(false);
                }
                // The count is reset here too, so an empty ptype leaves no selection and a count
                // of 0.
                Constent.selectedNum = 0;
                if (stringType.contains(",")) {
                    String[] stringArray = stringType.split(",");
                    Constent.selectedNum = stringArray.length;
                    for (int j = 0; j < stringArray.length; j++) {
                        MainActivity.types.get(Integer.valueOf(stringArray[j]) - 1).setSelected(true);
                    }
                } else if (!StrUtils.isNull(stringType)) {
                    MainActivity.types.get(Integer.valueOf(stringType) - 1).setSelected(true);
                    Constent.selectedNum = 1;
                }
            }
        }
    };

    /**
     * Fetches the saved details with the stored user token and hands them to hander as JSON when
     * the status is 1. Errors and other statuses are ignored, so the form stays empty.
     */
    public void getUserDetails() {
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
                            Message msg = new Message();
                            msg.obj = JsonUtil.Object2Json(entity);
                            msg.what = entity.getStatus();
                            hander.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * These fields hold full image URLs. They start empty so the submit checks fail until an
     * upload or the loaded details fill them.
     */
    String licence_photo = "";
    String report_photo1 = "";
    String report_photo2 = "";
    String product_photo1 = "";
    String product_photo2 = "";

    /**
     * Bottom menu with camera, album and cancel. Each choice dismisses the menu, and camera and
     * album first go through their permission checks.
     */
    private void imageUpdateDialog() {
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
     * Opens the wait dialog that qiniuPicture's outcomes close. On code 1 it stores the token and
     * starts uploading uriCrop. Any other code, or a network error, shows a retry toast and closes
     * the dialog.
     */
    public void getQiniuToken() {
        showWaitDialog("图片处理中");
        HttpData.getInstance().QiniuToken(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(),
                new Subscriber<QiniuTokenEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(QiniuTokenEntity entity) {
                        if (entity.getCode() == 1) {
                            qiniuToken = entity.getData();
                            qiniuPicture(uriCrop);
                        } else {
                            qiniuToken = "";
                            Toast.makeText(getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                            hideWaitDialog();
                        }
                    }
                });
    }

    /**
     * Runs the upload on a new thread. The key is the current time in milliseconds plus ".png", so
     * a clock of 1234567 ms gives "1234567.png". That suffix is what the submit checks look for.
     */
    public void qiniuPicture(String uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadManager uploadManager = Constent.uploadManager();
                String key = System.currentTimeMillis() + ".png";
                uploadManager.put(uri, key, qiniuToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info,
                                                 JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                try {
                                    // HTTP 200 with a non-empty key in the response stores
                                    // qiNiuCName + key in the slot chosen by photoType and loads
                                    // the preview. An empty key shows the retry toast, and any
                                    // other status shows the upload-failed toast; each branch
                                    // closes the wait dialog.
                                    if (info.statusCode == 200) {
                                        String json = res.getString("key");
                                        if (!json.equals("")) {
                                            if (photoType == 0) {
                                                licence_photo = Constent.qiNiuCName + json;
                                            } else if (photoType == 1) {
                                                report_photo1 = Constent.qiNiuCName + json;
                                            } else if (photoType == 2) {
                                                report_photo2 = Constent.qiNiuCName + json;
                                            } else if (photoType == 3) {
                                                product_photo1 = Constent.qiNiuCName + json;
                                            } else if (photoType == 4) {
                                                product_photo2 = Constent.qiNiuCName + json;
                                            }
                                            Toast.makeText(getApplication(), R.string.toast_update_success, Toast.LENGTH_SHORT).show();
                                            if (photoType == 0) {
                                                Glide.with(QualificationFactoryActivity.this).load(licence_photo + "?imageView2/0/h/400").apply(new RequestOptions()
                                                        .placeholder(R.mipmap.image_loading_error)
                                                        .error(R.mipmap.image_loading_error)).into(imgBusinessLicence);
                                            } else if (photoType == 1) {
                                                Glide.with(QualificationFactoryActivity.this).load(report_photo1 + "?imageView2/0/h/400").apply(new RequestOptions()
                                                        .placeholder(R.mipmap.image_loading_error)
                                                        .error(R.mipmap.image_loading_error)).into(imgReport1);
                                            } else if (photoType == 2) {
                                                Glide.with(QualificationFactoryActivity.this).load(report_photo2 + "?imageView2/0/h/400").apply(new RequestOptions()
                                                        .placeholder(R.mipmap.image_loading_error)
                                                        .error(R.mipmap.image_loading_error)).into(imgReport2);
                                            } else if (photoType == 3) {
                                                Glide.with(QualificationFactoryActivity.this).load(product_photo1 + "?imageView2/0/h/400").apply(new RequestOptions()
                                                        .placeholder(R.mipmap.image_loading_error)
                                                        .error(R.mipmap.image_loading_error)).into(imgProductReport1);
                                            } else if (photoType == 4) {
                                                Glide.with(QualificationFactoryActivity.this).load(product_photo2 + "?imageView2/0/h/400").apply(new RequestOptions()
                                                        .placeholder(R.mipmap.image_loading_error)
                                                        .error(R.mipmap.image_loading_error)).into(imgProductReport2);
                                            }
                                            hideWaitDialog();
                                        } else {
                                            Toast.makeText(getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                                            hideWaitDialog();
                                        }
                                    } else {
                                        Toast.makeText(getApplication(), R.string.toast_update_fail, Toast.LENGTH_SHORT).show();
                                        hideWaitDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    public void progress(String key, double percent) {
                                        double value = percent * 100;
                                        DecimalFormat df = new DecimalFormat(".##");
                                        df.format(percent * 100);
                                    }
                                }, null));
            }
        }).start();
    }

    /**
     * The camera is launched only when both CAMERA and READ_EXTERNAL_STORAGE are already granted
     * and external storage is mounted. Otherwise both permissions are requested, with a toast
     * first if the user has refused before.
     */
    private void autoObtainCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);

                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                }

                PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        } else {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                        }

                        PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(this, "请允许打开相机！！");
                }
                break;
            }
            // A granted storage request opens the gallery with CODE_GALLERY_REQUEST; a refusal
            // only shows a toast.
            case STORAGE_PERMISSIONS_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {

                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked content Uri is turned into a file path, and from API 24 on it
                        // is wrapped again through FileProvider so the crop activity can read it.
                        Uri newUri = Uri.parse(PhotoZoomUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", new File(newUri.getPath()));
                        }
                        PhotoZoomUtils.cropImageUri(this, newUri, cropImageUri, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }

                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // Crops the imageUri set before the camera was launched, which points at
                    // fileUri.
                    PhotoZoomUtils.cropImageUri(this, imageUri, cropImageUri, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // Reads the crop output back from cropImageUri. saveBitmap returns false for a
                    // null bitmap, so a failed read never starts an upload.
                    Bitmap bitmap = PhotoZoomUtils.getBitmapFromUri(cropImageUri, this);
                    boolean saved = saveBitmap(bitmap);
                    // uriCrop is set after saveBitmap. Only when it has written the PNG, showImages
                    // starts the token request, whose success uploads the file at this path.
                    uriCrop = fileNameCrop;
                    if (saved) {
                        showImages(bitmap);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * The gallery opens at once if read access is granted; otherwise the permission is requested
     * and onRequestPermissionsResult opens it on a grant.
     */
    private void autoObtainStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * Starts the token request, whose success uploads the file at uriCrop. The bitmap argument is
     * not read here.
     */
    private void showImages(Bitmap bitmap) {
        getQiniuToken();
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount or an absent card returns false and blocks
     * the camera and gallery paths.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Any existing file is deleted first and the bitmap is written as PNG. PNG is lossless, so the
     * quality value 60 has no effect. Returns false for a null bitmap, or after logging an I/O
     * error.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // 要保存的文件名
        String filename = fileNameCrop;
        // 要保存的文件
        File file = new File(filename);
        // 文件存在就删除
        if (file.exists()) {
            // The old file is removed so the new PNG fully replaces it.
            file.delete();
        }
        // 声明一个文件输出流
        FileOutputStream out;
        try {
            // 打开以文件为目标的输出流
            out = new FileOutputStream(file);
            // bitmap压缩为png
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, out);
            // 执行输出
            out.flush();
            // 关闭输出流
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    List<LanguageEntity.DatasBean> language;
    /**
     * Source of the customer picker's names, taken from HttpInstance in initlister.
     */
    List<MemberEntity.DatasBean> members;
    /**
     * Source of the market picker's names, Chinese or English per entry, taken from HttpInstance
     * in initlister.
     */
    List<CountryEntity.DatasBean> countryAndArea;
}
