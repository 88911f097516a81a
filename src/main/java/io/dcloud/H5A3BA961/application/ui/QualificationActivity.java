/*
 * Runs a form where the user sets their job status, former role, years of experience, languages,
 * product types and a certificate photo, then sends them to the server. The intent extra
 * q_statusType decides the start: for the three known statuses getUserDetails fetches saved
 * details, and hander fills the form and either locks it or relabels the submit button. The photo
 * goes through permission checks, camera or album, a crop step, a PNG re-save to fileNameCrop, an
 * upload token request and a background upload that stores the resulting URL in id_card.
 * Submitting checks the fields, may ask for confirmation, posts the values and caches them on
 * success. Product type selection is shared state in Constent.selectedTypeNum,
 * Constent.selectedNum and the selected flags of MainActivity.types.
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
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import io.dcloud.H5A3BA961.application.entity.LanguageEntity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class QualificationActivity extends Base2Activity implements View.OnClickListener {
    /**
     * tag takes the tag of whichever radio button is checked. id_card is the certificate photo
     * URL, set from loaded details or after an upload, and is sent as card_photo; it stays null
     * until one of those happens.
     */
    String tag,id_card;
    /**
     * Starts empty, and an empty value stops submit at the first check. It is filled from the
     * checked radio button's text or from loaded details.
     */
    String job_status = "";
    @BindView(R.id.v_once_served)
    LinearLayout vOnceServed;
    @BindView(R.id.v_work_experience)
    LinearLayout vWorkExperience;
    @BindView(R.id.v_language)
    LinearLayout vLanguage;
    @BindView(R.id.img_certification)
    ImageView img_certification;
    /**
     * Bottom dialog offering camera, album or cancel; it is rebuilt on each tap of the certificate
     * image.
     */
    BottomMenuAlertDialog updatePicDialog;
    /**
     * imageUri is where the camera writes its photo, and the crop step reuses it as input.
     * cropImageUri is where the crop step writes its output.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Request codes matched in onActivityResult: gallery pick, camera capture and crop result, in
     * the order the photo steps run.
     */
    private Bitmap bitmap;
    private static final int CAMERA = 0x401;
    private static final int ALBUM = 0x402;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Labels for the language picker, rebuilt on every tap from the language list in the current
     * system language.
     */
    List<String> strings;
    OptionsPickerView pickerView;


    private static final int output_X = 480;
    private static final int output_Y = 480;
    @BindView(R.id.rbtn_select1)
    RadioButton rbtn_select1;
    @BindView(R.id.rbtn_select2)
    RadioButton rbtn_select2;
    @BindView(R.id.rbtn_select3)
    RadioButton rbtn_select3;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.v_product_experience)
    LinearLayout vProductExperience;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.right_arrow1)
    ImageView arrow1;
    @BindView(R.id.right_arrow2)
    ImageView arrow2;
    @BindView(R.id.right_arrow3)
    ImageView arrow3;
    @BindView(R.id.right_arrow4)
    ImageView arrow4;
    /**
     * q_statusType comes from the launching intent and picks the load and lock behaviour.
     * qiniuToken carries the upload token from getQiniuToken to the upload thread in qiniuPicture.
     */
    String q_statusType, qiniuToken;
    @BindView(R.id.tv_job_status)
    TextView tvJobStatus;
    @BindView(R.id.tv_once_served)
    TextView tvOnceServed;
    @BindView(R.id.tv_notice_)
    TextView tv_notice_;
    @BindView(R.id.tv_work_experience)
    TextView tvWorkExperience;
    SnackView snackView;
    @BindView(R.id.rl_rg)
    RelativeLayout rlRg;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_product_experience)
    TextView tvProductExperience;
    /**
     * Language entries from HttpInstance; their order matches the picker labels built in onClick.
     */
    List<LanguageEntity.DatasBean> language;
    /**
     * The values last submitted; after a successful submit they are cached as JSON.
     */
    Map<String, Object> map;
    /**
     * Static, so it outlives a single instance of this screen; a successful submit sets it from -1
     * to 0.
     */
    public static int qualificationType = -1;
    CenterDialog centerDialog;
    private String uriCrop;
    /**
     * Fixed files at the external storage root: fileUri holds the camera output, fileCropUri the
     * crop output, and fileNameCrop the re-encoded PNG that is uploaded. Each run overwrites the
     * previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private String fileNameCrop = Environment.getExternalStorageDirectory()+"/temp.jpg";
    /**
     * Permission request codes matched in onRequestPermissionsResult, one for the camera flow and
     * one for the album flow.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Disk cache that receives the submitted form under the key qualification_.
     */
    ACache mCache;
    /**
     * The parsed details from the last successful load.
     */
    BDetailsEntity detailsEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification);
        // The snack view is anchored to the submit button. When it reports dismissal, it raises
        // the user-page refresh flag and closes this screen, so a finished submit always leaves
        // the activity.
        snackView = new SnackView(this);
        snackView.init(this, btnSubmit);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                RefreshUIConstent.user_fragment = true;
                QualificationActivity.this.finish();
            }
        });
    }

    @Override
    public void initlister() {
        // Reads the status extra and wires the listeners. The status check at the end of this
        // method then decides whether saved details are loaded.
        q_statusType = getIntent().getStringExtra("q_statusType");
        language = HttpInstance.getInstance().getLanguage();
        mCache = ACache.get(this);
        vOnceServed.setOnClickListener(this);
        vWorkExperience.setOnClickListener(this);
        vLanguage.setOnClickListener(this);
        vProductExperience.setOnClickListener(this);
        img_certification.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Once the product text is non-empty, its arrow is hidden. Clearing the text does not
        // bring the arrow back.
        tvProductExperience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!FmValueUtil.isStrEmpty(tvProductExperience.getText().toString().trim())) {
                    arrow3.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same arrow rule for the language field, using arrow4.
        tvLanguage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!FmValueUtil.isStrEmpty(tvLanguage.getText().toString().trim())) {
                    arrow4.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recolours every button on each change: white for the checked one and red for the rest,
        // so only one stays highlighted.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int k = 0; k < radioGroup.getChildCount(); k++) {  //遍历RadioGroup里的每一个RadioButton
                    if (((RadioButton) radioGroup.getChildAt(k)).isChecked()) {   //获得RadioGroup下各单选框的选中状态，判断是否选中
                        tag = (String) ((RadioButton) radioGroup.getChildAt(k)).getTag();
                        ((RadioButton) radioGroup.getChildAt(k)).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((RadioButton) radioGroup.getChildAt(k)).setTextColor(getResources().getColor(R.color.red));
                    }
                    // job_status takes the visible, localized text of the button whose id was
                    // checked, not its tag. That text is what is submitted, and what hander later
                    // compares with on_job and dimission.
                    RadioButton radioButton = findViewById(i);
                    job_status = (String) radioButton.getText();
                }
            }
        });


        // All three saved statuses load details, and hander then treats each one differently. Any
        // other value means a fresh form, so the shared product type count is reset to 0.
        if ("q_verified".equals(q_statusType)) {
            getUserDetails();
        } else if ("q_unverified".equals(q_statusType)) {
            getUserDetails();
        } else if ("q_notpass".equals(q_statusType)) {
            getUserDetails();
        } else {
            Constent.selectedNum = 0;
        }
    }


    @Override
    public void onClick(View view) {
        // A single click handler for every wired view, dispatched by view id.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order: job status, former role, experience, product types. The
                // first empty one shows its message and stops the submit. Language and photo are
                // not checked.
                if (FmValueUtil.isStrEmpty(job_status)) {
                    snackView.shortShow(getResources().getString(R.string.inspector2));
                } else if (FmValueUtil.isStrEmpty(tvOnceServed.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.inspector3));
                } else if (FmValueUtil.isStrEmpty(tvWorkExperience.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.inspector4));
                } else if (FmValueUtil.isStrEmpty(Constent.selectedTypeNum)) {
                    snackView.shortShow(getResources().getString(R.string.inspector5));
                } else {
                    // The path depends on the button label. With the hint13 label, the user
                    // confirms with message hint14 before submitting. With the resubmit label,
                    // which hander sets for q_verified, the user confirms with hint15. Any other
                    // label, such as inspector1 from q_notpass, submits at once.
                    if (getResources().getString(R.string.hint13).equals(btnSubmit.getText().toString().trim())){
                        centerDialog = new CenterDialog(this, R.layout.dialog_confirm, new int[]{R.id.tv_cancel, R.id.tv_confirm});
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

                    }else if (getResources().getString(R.string.resubmit).equals(btnSubmit.getText().toString().trim())){
                        centerDialog = new CenterDialog(this, R.layout.dialog_confirm, new int[]{R.id.tv_cancel, R.id.tv_confirm});
                        centerDialog.show();
                        TextView tvMessage = centerDialog.findViewById(R.id.tv_message);
                        tvMessage.setText(getResources().getString(R.string.hint15));
                        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterDialog dialog, View view) {
                                if (view.getId() == R.id.tv_confirm) {
                                    // Closes the open QualityPassActivity through AppManager
                                    // before the new submit starts.
                                    AppManager.getInstance().finishActivity(QualityPassActivity.class);
                                    updateAuthentication();
                                    centerDialog.dismiss();
                                } else {
                                    centerDialog.dismiss();
                                }
                            }
                        });

                    }else {
                        updateAuthentication();
                    }


                }
                break;
            case R.id.v_work_experience:
                // Rebuilt on each tap. The picker's first index picks the row, so choosing the
                // third row writes the year5 text. The localized text itself is what gets
                // submitted as experience.
                List<String> list_work_experience = new ArrayList<String>();
                list_work_experience.add(getText(R.string.year1).toString());
                list_work_experience.add(getText(R.string.year3).toString());
                list_work_experience.add(getText(R.string.year5).toString());
                list_work_experience.add(getText(R.string.year10).toString());

                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvWorkExperience.setText(list_work_experience.get(options1));
                        arrow2.setVisibility(View.GONE);
                    }
                }).build();
                pickerView.setPicker(list_work_experience);
                pickerView.show();
                break;
            case R.id.v_product_experience:
                // The shared dialog edits the selection on MainActivity.types; submit then checks
                // Constent.selectedTypeNum.
                HttpInstance.getInstance().typeDialog(this, tvProductExperience, MainActivity.types);
                break;
            case R.id.v_once_served:
                // Seven former-role labels. The chosen label text is stored in tvOnceServed and
                // sent as job.
                List<String> list_nce_served = new ArrayList<String>();
                list_nce_served.add(getText(R.string.work_others1).toString());
                list_nce_served.add(getText(R.string.work_others2).toString());
                list_nce_served.add(getText(R.string.work_others3).toString());
                list_nce_served.add(getText(R.string.work_others4).toString());
                list_nce_served.add(getText(R.string.work_others5).toString());
                list_nce_served.add(getText(R.string.work_others6).toString());
                list_nce_served.add(getText(R.string.work_others7).toString());

                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvOnceServed.setText(list_nce_served.get(options1));
                        arrow1.setVisibility(View.GONE);
                    }
                }).build();
                pickerView.setPicker(list_nce_served);
                pickerView.show();
                break;

            case R.id.v_language:
                strings = new ArrayList<>();
                // Uses the Chinese names when the saved system language is cn, and the English
                // names otherwise. Index i always maps to language entry i.
                if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
                    for (int i = 0; i < language.size(); i++) {
                        strings.add(language.get(i).getLanguage());
                    }
                }else {
                    for (int i = 0; i < language.size(); i++) {
                        strings.add(language.get(i).getEnglish());
                    }
                }
                HttpInstance.getInstance().setpickerView(this, strings,tvLanguage);
                break;

            case R.id.img_certification:
                // Opens the photo source dialog. The rest of the photo flow continues in the
                // permission and activity result callbacks.
                imageUpdateDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the request from the current views and fields, so the values on screen at confirm
     * time are what is sent. ptype is the shared comma list of type indexes.
     */
    public void updateAuthentication() {
        map = new HashMap<>();
        map.put("job_status", job_status);
        map.put("job", tvOnceServed.getText().toString().trim());
        map.put("experience", tvWorkExperience.getText().toString().trim());
        map.put("ptype", Constent.selectedTypeNum);
        map.put("language", tvLanguage.getText().toString().trim());
        map.put("card_photo", id_card);

        // Shows the waiting animation; the callbacks below replace it with the result.
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        // The token comes from shared preferences and defaults to an empty string when no user is
        // stored.
        HttpData.getInstance().QualificationUpdate(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), map, new Subscriber<AuthenticationEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error shows a fixed timeout message. The form stays as it is, so the user
                // can submit again.
                snackView.shortShow("网络超时，请重试");
            }

            @Override
            public void onNext(AuthenticationEntity entity) {

                // Status 1 counts as success: the snack closes with code 1, and the map is cached
                // as JSON. Any other status closes the snack with code 2.
                if (entity.getStatus() == 1) {
                    snackView.dismiss(1, getResources().getString(R.string.submit_success));
                    mCache.put("qualification_", JsonUtil.Object2Json(map));
                    qualificationType = 0;
                } else {
                    snackView.dismiss(2, getResources().getString(R.string.submit_error));
                }

            }
        });
    }


    /**
     * 获取用户信息
     */
    public void getUserDetails() {
        // On status 1, the entity is turned into JSON and posted to hander with what set to 1.
        // Errors and other statuses are ignored, which leaves the form blank.
        HttpData.getInstance().UserDetails(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), new Subscriber<BDetailsEntity>() {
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
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. handleMessage runs there.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String str = (String) msg.obj;
                // Parses the JSON back into an entity. It is also kept in detailsEntity.
                detailsEntity = JsonUtil.Json2T(str, BDetailsEntity.class);
                id_card = detailsEntity.getData().getCard_photo();
                job_status = detailsEntity.getData().getJob_status();
                tvJobStatus.setText(job_status);
                tvOnceServed.setText(detailsEntity.getData().getJob());
                tvWorkExperience.setText(detailsEntity.getData().getExperience());
                tvLanguage.setText(detailsEntity.getData().getLanguage());
                // The query suffix asks the image service for a scaled version. The same suffix is
                // used after an upload, and the placeholder covers a null or failed URL.
                Glide.with(QualificationActivity.this).load(id_card+"?imageView2/0/h/400")
                        .apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error))
                        .into(img_certification);
                // Hides the arrows of the filled fields. The product arrow is left to its text
                // watcher.
                if (!FmValueUtil.isStrEmpty(tvOnceServed.getText().toString().trim())) {
                    arrow1.setVisibility(View.GONE);
                }
                if (!FmValueUtil.isStrEmpty(tvWorkExperience.getText().toString().trim())) {
                    arrow2.setVisibility(View.GONE);
                }

                if (!FmValueUtil.isStrEmpty(tvLanguage.getText().toString().trim())) {
                    arrow4.setVisibility(View.GONE);
                }

                // A verified record can be edited and resubmitted. Its job status preselects a
                // radio button, and anything other than on_job or dimission, empty included, falls
                // back to the third button.
                if ("q_verified".equals(q_statusType)) {
                    btnSubmit.setText(getResources().getString(R.string.resubmit));
                    if (getText(R.string.on_job).equals(job_status)) {
                        rbtn_select1.setChecked(true);
                        rbtn_select1.setTextColor(getResources().getColor((R.color.white)));
                    } else if (getText(R.string.dimission).equals(job_status)) {
                        rbtn_select2.setChecked(true);
                        rbtn_select2.setTextColor(getResources().getColor((R.color.white)));
                    } else {
                        rbtn_select3.setChecked(true);
                        rbtn_select3.setTextColor(getResources().getColor((R.color.white)));
                    }

                } else if ("q_unverified".equals(q_statusType)) {
                    if (!FmValueUtil.isStrEmpty(tvJobStatus.getText().toString())) {
                        rlRg.setVisibility(View.GONE);
                        tvJobStatus.setVisibility(View.VISIBLE);
                    }

                    img_certification.setEnabled(false);
                    vOnceServed.setEnabled(false);
                    vWorkExperience.setEnabled(false);
                    vLanguage.setEnabled(false);
                    tvLanguage.setEnabled(false);
                    vProductExperience.setEnabled(false);
                    tv_notice_.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                } else if ("q_notpass".equals(q_statusType)) {
                    if (getText(R.string.on_job).equals(job_status)) {
                        rbtn_select1.setChecked(true);
                        rbtn_select1.setTextColor(getResources().getColor((R.color.white)));
                    } else if (getText(R.string.dimission).equals(job_status)) {
                        rbtn_select2.setChecked(true);
                        rbtn_select2.setTextColor(getResources().getColor((R.color.white)));
                    } else {
                        rbtn_select3.setChecked(true);
                        rbtn_select3.setTextColor(getResources().getColor((R.color.white)));
                    }
                    btnSubmit.setText(getResources().getString(R.string.inspector1));
                    tv_notice_.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }

                // ptype is a comma list of 1-based indexes into MainActivity.types. For example,
                // "1,3" selects types[0] and types[2] and sets selectedNum to 2. A single "2"
                // selects types[1] and sets it to 1, and an empty value selects nothing and sets 0.
                String stringType = "" + detailsEntity.getData().getPtype();
                Constent.selectedTypeNum = stringType;

                // Clears every flag first, so selections left from an earlier screen do not mix
                // with the loaded ones.
                for (int i = 0; i < MainActivity.types.size(); i++) {
                    MainActivity.types.get(i).setSelected(false);
                }
                Constent.selectedNum = 0;

                if (stringType.contains(",")) {//判断是否拥有多个
                    String[] stringArray = stringType.split(",");
                    Constent.selectedNum = stringArray.length;
                    for (int i = 0; i < stringArray.length; i++) {
                        // Each part must be a whole number from 1 to types.size(). Any other part
                        // throws here, and the rest of the selection is not applied.
                        MainActivity.types.get(Integer.valueOf(stringArray[i]) - 1).setSelected(true);
                    }
                } else {
                    if (!StrUtils.isNull(stringType)) {
                        MainActivity.types.get(Integer.valueOf(stringType) - 1).setSelected(true);
                        Constent.selectedNum = 1;
                    }
                }


            }
        }
    };


    /**
     * 获取七牛token
     */
    public void getQiniuToken() {

        // The upload starts only when the token response has code 1; then the upload completion
        // handler hides the wait dialog, else the token failure does.
        showWaitDialog(getResources().getString(R.string.Picture_processing));//正在处理图片
        // The request is sent with the stored user token. uriCrop must already hold the saved PNG
        // path, which onActivityResult sets before this runs.
        HttpData.getInstance().QiniuToken(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), new Subscriber<QiniuTokenEntity>() {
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
                    // Clears the token, so no upload uses one from an earlier request.
                    qiniuToken = "";
                    Toast.makeText(getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     * The upload runs on a new thread, and the completion handler reports the result. uri is a
     * local file path.
     */
    public void qiniuPicture(final String uri) {
        new Thread(new Runnable() {
            public void run() {

                UploadManager uploadManager = Constent.uploadManager();
                // The key is the current time in milliseconds followed by .png, so each upload
                // gets a new name.
                String key = System.currentTimeMillis() + ".png";

                uploadManager.put(uri, key, qiniuToken, new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            // Success needs HTTP 200 and a non-empty key in the response. The
                            // public URL is the configured domain prefix followed by that key, and
                            // it replaces any earlier id_card.
                            if (info.statusCode == 200) {
                                String return_key = res.getString("key");
                                if (!return_key.equals("")){
                                    //  已上传成功，记录照片地址
                                    id_card = Constent.qiNiuCName + return_key;
                                    Toast.makeText(getApplication(), R.string.toast_update_success, Toast.LENGTH_SHORT).show();
                                    Glide.with(QualificationActivity.this)
                                            .load(id_card+"?imageView2/0/h/400")
                                            .apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error))
                                            .into(img_certification);
                                    hideWaitDialog();
                                }else{
                                    //请求失败，请重新上传
                                    Toast.makeText(getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                                    hideWaitDialog();
                                }
                            } else {
                                //请求失败，图片上传失败
                                Toast.makeText(getApplication(), R.string.toast_update_fail, Toast.LENGTH_SHORT).show();
                                hideWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String s, double v) {
                        double progress = v * 100;
                        DecimalFormat df = new DecimalFormat(".##");
                        String str = df.format(v * 100);
                    }
                }, null));

            }
        }).start();
    }

    private void imageUpdateDialog() {
        // The dialog's click listener is matched against these three view ids.
        updatePicDialog = new BottomMenuAlertDialog(this, R.layout.dialog_pick_photo, new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});
        updatePicDialog.show();

        updatePicDialog.setOnBottomMenuItemClickListener(new BottomMenuAlertDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
                // The camera and album choices first check permissions, then close the dialog.
                // Only the camera and album choices start the photo flow.
                if (view.getId() == R.id.pick_photo_camera) {
                    autoObtainCameraPermission();
                    //跳转activity成功后对话框关闭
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


    private void autoObtainCameraPermission() {
        // Both CAMERA and READ_EXTERNAL_STORAGE must already be granted before the camera opens.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (hasSdcard()) {
                // Since Android 7.0, passing a file URI to another app throws
                // FileUriExposedException, so a FileProvider content URI is used there. The
                // authority string must match the provider in the manifest.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }

        } else {
            //用户拒绝过一次该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first result decides, which for this request is the camera permission.
                // When it is granted, the camera opens exactly as in autoObtainCameraPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                        PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(this, "请允许打开相机！！");
                }
                break;

            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // The album flow asked for storage read permission only, so its single result
                // decides.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step returns no OK result, so nothing happens and the chain stops
        // quietly.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked content URI is turned into a file path. On Android 7.0 and
                        // later it is wrapped again in a FileProvider URI so the crop app can read
                        // it.
                        Uri newUri = Uri.parse(PhotoZoomUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider",
                                    new File(newUri.getPath()));
                        }
                        PhotoZoomUtils.cropImageUri(this, newUri, cropImageUri, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // The crop reads imageUri from the capture step, so that field must still hold
                    // the camera target.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoZoomUtils.cropImageUri(this, imageUri, cropImageUri, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // Reads the cropped image and saves it again to fileNameCrop, which is the
                    // path uploaded. The upload starts only when the bitmap could be read and saved.
                    Bitmap bitmap = PhotoZoomUtils.getBitmapFromUri(cropImageUri, this);
                    boolean saved = saveBitmap(bitmap);
                    uriCrop = fileNameCrop;
                    if (saved) {
                        showImages(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }



    private void autoObtainStoragePermission() {
        // The album needs only storage read permission. When it is already granted, the picker
        // opens at once; otherwise the picker opens from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private void showImages(Bitmap bitmap) {
        // Only starts the token fetch. That fetch triggers the upload of uriCrop, which is already
        // saved on disk.
        getQiniuToken();


    }


    // 判断手机中是否存在sd卡
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED, so a read-only or missing card counts as no card.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public boolean saveBitmap(Bitmap bm) {
        // A null bitmap, for example a crop that could not be read, returns false and stops the
        // upload.
        if (bm == null) {
            return false;
        }
        File f = new File(fileNameCrop);
        // Deletes any earlier file, so a failed write cannot leave an old image behind to be
        // uploaded.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality value of 60 for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 60, out);
            out.flush();
            out.close();
            // True only after the stream is flushed and closed. Either IO exception prints its
            // trace and returns false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
