/*
 * Settings screen offering language switching, password reset, a version check, cache clearing, an
 * about page and logout. onCreate shows the installed version name and sets up a SnackView
 * anchored on the version row, which later shows progress and results. initlister attaches click
 * handlers and fills in the cache size, and onClick dispatches on view id. Choosing a language
 * changes the app's resource locale, stores the choice, starts MainActivity and closes this
 * screen. The version check asks the server for the latest version and, if it is newer, offers a
 * dialog that opens a download page.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.common.CommonUtil;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.VersionEntity;
import io.dcloud.H5A3BA961.application.utils.DataCleanManager;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_language)
    LinearLayout vLanguage;
    @BindView(R.id.btn_out)
    Button btnOut;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.v_about_us)
    LinearLayout vAboutUs;
    @BindView(R.id.v_reset_pwd)
    LinearLayout vResetPwd;
    Intent intent;
    @BindView(R.id.v_current_version)
    LinearLayout vVersion;
    @BindView(R.id.v_clean)
    LinearLayout vClean;
    @BindView(R.id.tv_cache_data)
    TextView tvCacheData;
    /**
     * Option labels for the language picker, rebuilt on each tap; the picker callback indexes into
     * this same list, so the order shown and the index returned match.
     */
    List<String> strings;
    Configuration config;
    DisplayMetrics dm;
    Resources resources;
    /**
     * Holds the code that is saved after a pick; each branch in the picker callback overwrites it
     * before it is stored.
     */
    String language = "cn";
    CenterDialog centerDialog;
    @BindView(R.id.tv_current_version)
    TextView appVersion;
    SnackView snackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Needs the content view set and views bound, since it writes straight into the bound
        // version label.
        appVersion.setText(CommonUtil.getVersionName(SettingActivity.this));
        snackView = new SnackView(this);
        snackView.init(SettingActivity.this, vVersion);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {

            }
        });
    }

    @Override
    public void initlister() {
        vLanguage.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        vAboutUs.setOnClickListener(this);
        vResetPwd.setOnClickListener(this);
        vVersion.setOnClickListener(this);
        vClean.setOnClickListener(this);
        try {
            // Computing the cache size may throw; the error is only printed, and the label keeps
            // whatever text the layout gave it.
            tvCacheData.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_language:
                strings = new ArrayList<>();
                // The stored language goes last in the list, so the other one is offered first:
                // with "cn" stored the list is English then Chinese, and picking index 0 switches
                // to English.
                if(SharedPreferencesUtils.getInstance(SettingActivity.this).getSysLang().equals("cn")){
                    strings.add("English");
                    strings.add("简体中文");
                }else{
                    strings.add("简体中文");
                    strings.add("English");
                }


                OptionsPickerView pickerView = new OptionsPickerView.Builder(SettingActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Configuration and metrics are fetched fresh at selection time and
                        // changed in place before being applied.
                        resources = getResources();
                        dm = resources.getDisplayMetrics();
                        config = resources.getConfiguration();
                        if(strings.get(options1).equals("简体中文")){
                            language = "cn";
                            config.setLocale(Locale.CHINA);
                            // updateConfiguration makes this app's resources resolve strings in
                            // the new locale for screens created afterwards; screens that are
                            // already showing keep their current text.
                            resources.updateConfiguration(config, dm);
                        }else if(strings.get(options1).equals("English")){
                            language = "en";
                            config.setLocale(Locale.ENGLISH);
                            resources.updateConfiguration(config, dm);
                        }
                        // Starts MainActivity so a screen built under the new locale appears, then
                        // finish closes settings.
                        setStrings();
                        SharedPreferencesUtils.getInstance(SettingActivity.this).setSysLang(language);
                        finish();
                    }
                }).build();
                pickerView.setPicker(strings);
                pickerView.show();
                break;
            case R.id.v_reset_pwd:
                intent = new Intent(SettingActivity.this, ForgotPwdActivity.class);
                // Passes the localized label text under "resetPwd" so the password screen can tell
                // it was opened for a reset.
                intent.putExtra("resetPwd", getText(R.string.reset_pwd));
                startActivity(intent);
                break;
            case R.id.v_current_version:
                // Shows a progress message first; both outcomes in versionCheck dismiss it.
                snackView.doAnimmor("版本检测中");
                versionCheck();
                break;
            case R.id.v_clean:
                // The size is read again after clearing, so the label shows what remains rather
                // than zero by assumption.
                DataCleanManager.clearAllCache(this);
                try {
                    tvCacheData.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.v_about_us:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_out:
                // Clears the stored login flag to an empty string before leaving.
                SharedPreferencesUtils.setParam(SettingActivity.this, "isLogin", "");
                intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so Back from the login screen cannot return to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only starts MainActivity; the language callback relies on it to show a freshly built main
     * screen.
     */
    public void setStrings() {
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /*
   版本更新
    */
    public void versionCheck() {
        // The request runs asynchronously, and its callbacks always end the progress message shown
        // before the call, either with the network error or with the comparison result.
        HttpData.getInstance().Version(new Subscriber<VersionEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.dismiss(2, getString(R.string.net_error));
            }

            @Override
            public void onNext(VersionEntity versionEntity) {
                String ver=versionEntity.getVersion();
                 String curVer=CommonUtil.getVersionName(SettingActivity.this);
                // Compares the server version with the installed version name; a positive result
                // takes the update branch, and anything else reports that the app is current.
                if(CommonUtil.compareVersions(ver,curVer)>0){
                    snackView.dismiss(1,"发现最新版本");
                    // The dialog treats the cancel and confirm ids as its clickable items; both
                    // are handled by the listener below.
                    centerDialog = new CenterDialog(SettingActivity.this,R.layout.dialog_confirm,new int[]{R.id.tv_cancel,R.id.tv_confirm});
                    centerDialog.show();
                    TextView textView=centerDialog.findViewById(R.id.tv_message);
                    textView.setText("猫助守人才-最新版本更新！");
                    centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterDialog dialog, View view) {
                            // Confirm opens the download page with ACTION_VIEW so another app can
                            // display it; any other item only closes the dialog.
                            if (view.getId() == R.id.tv_confirm) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("http://download.example/bdown.php");
                                intent.setData(content_url);
                                startActivity(intent);
                                centerDialog.dismiss();
                            }else {
                                centerDialog.dismiss();
                            }
                        }
                    });
                }else {
                    snackView.dismiss(1,getString(R.string.new_version));
                }
            }
        });
    }
}
