/*
 * Drives the settings area and the screens reached from it against the test server: language
 * choice, cache clearing, the version check, password reset, logging out, about-us links with the
 * phone call, feedback and the message centre. Moves between screens use main, next and pause
 * imported from WalletTest. Stored settings are checked through SharedPreferencesUtils, and screen
 * text is found with findText and waitForText from StandInTest.
 */
package io.dcloud.H5A3BA961;

import static io.dcloud.H5A3BA961.WalletTest.main;
import static io.dcloud.H5A3BA961.WalletTest.next;
import static io.dcloud.H5A3BA961.WalletTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.ui.AboutUsActivity;
import io.dcloud.H5A3BA961.application.ui.CompanyIntroduceActivity;
import io.dcloud.H5A3BA961.application.ui.FeedbackActivity;
import io.dcloud.H5A3BA961.application.ui.ForgotPwdActivity;
import io.dcloud.H5A3BA961.application.ui.LoginActivity;
import io.dcloud.H5A3BA961.application.ui.MessageActivity;
import io.dcloud.H5A3BA961.application.ui.SettingActivity;
import io.dcloud.H5A3BA961.application.ui.WechatActivity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 10: settings, about us, feedback, the message centre and logging out. */
public class SettingsTest extends StandInTest {

    /**
     * Built without an Intent, so tests that need no login or main screen can open settings
     * directly.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String lang() {
        // Reads the stored language code; the tests expect en after login and cn after choosing
        // the Chinese entry.
        return SharedPreferencesUtils.getInstance(context()).getSysLang();
    }

    /** Opens settings from the user tab of a main screen and picks the language in the list. */
    private static MainActivity chooseLanguage(MainActivity main, String language) {
        main.findViewById(R.id.v_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.v_language).performClick();
        // The language list appears in a dialog, so its decor view is searched rather than the
        // settings layout.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker found in the dialog is taken as the language list.
        NumberPicker list = views(picker, NumberPicker.class, new ArrayList<>()).get(0);
        // setValue takes the position of the wanted name within getDisplayedValues, found with
        // indexOf.
        list.setValue(Arrays.asList(list.getDisplayedValues()).indexOf(language));
        findText(picker, "OK").performClick();
        // Confirming finishes settings and starts a MainActivity again, which is returned so the
        // new language can be checked on it.
        assertTrue(settings.isFinishing());
        return next(settings, MainActivity.class);
    }

    @Test
    public void settingsFromTheUserTabShowTheAppVersion() {
        loggedIn(PHONE, PASSWORD);
        MainActivity main = main();
        main.findViewById(R.id.v_setting).performClick();
        // The shown version is the installed versionName, 1.0 in these tests.
        assertEquals("1.0", text(next(main, SettingActivity.class), R.id.tv_current_version));
    }

    @Test
    public void languageSwitchesToChineseAndBackToEnglish() {
        loggedIn(PHONE, PASSWORD);
        // A fresh login leaves the default language en before any choice is made.
        assertEquals("en", lang());
        MainActivity chinese = chooseLanguage(main(), "简体中文");
        assertEquals("cn", lang());
        // The restarted main screen must show its wallet tab label in the chosen language.
        waitForText(chinese, "钱包");

        MainActivity english = chooseLanguage(chinese, "English");
        assertEquals("en", lang());
        waitForText(english, "Wallet");
    }

    @Test
    public void clearingTheCacheShowsZero() throws Exception {
        File cached = new File(context().getCacheDir(), "cached.bin");
        // 2048 zero bytes in the cache directory make the shown size nonzero before clearing.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = settings();
        // 0.0B is what a cleared cache shows, so any other text proves the file was counted.
        assertNotEquals("0.0B", text(settings, R.id.tv_cache_data));

        settings.findViewById(R.id.v_clean).performClick();
        // The label updates at once, with no wait, and the file in the cache directory is deleted.
        assertEquals("0.0B", text(settings, R.id.tv_cache_data));
        assertFalse(cached.exists());
    }

    @Test
    public void checkingForANewVersionSaysThisIsTheLatest() {
        SettingActivity settings = settings(); // the stand-in's version is the app's, 1.0
        // With equal versions the check must end in the new_version string, the text for already
        // having the latest.
        settings.findViewById(R.id.v_current_version).performClick();
        waitForText(settings, settings.getString(R.string.new_version));
    }

    @Test
    public void checkingFindsANewerVersionWhenTheInstalledOneHasATwoDigitPart() {
        // 1.10.0 has a two-digit middle part; compared part by part with the server's 2.0.0, the
        // first parts give 1 < 2, so an update must be offered.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "1.10.0";
        server.setVersion("2.0.0");
        SettingActivity settings = settings();
        settings.findViewById(R.id.v_current_version).performClick();
        // Besides the found-update text, the dialog offering the update must be showing.
        waitForText(settings, "发现最新版本");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetPasswordOpensTheFormWithItsTitle() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.v_reset_pwd).performClick();
        ForgotPwdActivity form = next(settings, ForgotPwdActivity.class);
        assertEquals(settings.getString(R.string.reset_pwd), text(form, R.id.tv_title));
    }

    @Test
    public void logOutClearsTheLoginAndTheLoginScreenStays() {
        loggedIn(PHONE, PASSWORD);
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_out).performClick();
        // getParam returns the default x only for a missing key, so an empty string means logout
        // wrote isLogin as empty rather than removing it.
        assertEquals("", SharedPreferencesUtils.getParam(context(), "isLogin", "x"));

        Intent intent = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK replaces the whole back stack with the login screen, so back
        // cannot return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // pause() lets pending work run; afterwards the login screen must still be open and have
        // started nothing, so it did not move on by itself.
        pause();
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
        // The stored phone is still shown, masked: 13800138000 keeps 138 and 8000 with four stars
        // in between.
        assertNotNull(findText(login, "138****8000"));
    }

    @Test
    public void aboutUsOpensTheWechatAndCompanyScreensAndCallsTheNumber() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.v_about_us).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);

        about.findViewById(R.id.v_wechat).performClick();
        Activity wechat = next(about, WechatActivity.class);
        // Each about screen is checked by its label string and its body string.
        assertNotNull(findText(wechat, wechat.getString(R.string.lbl_wechat)));
        assertNotNull(findText(wechat, wechat.getString(R.string.wechat_text)));

        about.findViewById(R.id.v_company_introduce).performClick();
        Activity company = next(about, CompanyIntroduceActivity.class);
        assertNotNull(findText(company, company.getString(R.string.lbl_company_introduce)));
        assertNotNull(findText(company, company.getString(R.string.company_introduce_text)));

        about.findViewById(R.id.v_connect_us).performClick();
        Intent dial = nextStarted(about); // calling not allowed: the dialer with the number
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // Once CALL_PHONE is granted, the same click places the call directly with ACTION_CALL and
        // the same number.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.v_connect_us).performClick();
        Intent call = nextStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void feedbackIsSentAndTheStandInsAnswerShows() {
        loggedIn(PHONE, PASSWORD);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.v_feedback).performClick();
        FeedbackActivity feedback = next(about, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The order list loads slowly");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The success text comes back after the request, and the screen finishes only after
        // showing it.
        waitForText(feedback, "提交成功");
        waitFor(feedback::isFinishing);
    }

    @Test
    public void emptyFeedbackShowsTheMessageAndIsNotSent() {
        loggedIn(PHONE, PASSWORD);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // Empty input is caught on the screen itself with the feedback_input message.
        waitForText(feedback, feedback.getString(R.string.feedback_input));
        pause();
        // After pause() lets pending work run, the screen must still be open with no success text,
        // so nothing was sent.
        assertFalse(feedback.isFinishing());
        assertNull(findText(feedback, "提交成功"));
    }

    @Test
    public void messageCentreFromTheUserTabIsAnEmptyList() {
        loggedIn(PHONE, PASSWORD);
        MainActivity main = main();
        main.findViewById(R.id.v_message_center).performClick();
        MessageActivity messages = next(main, MessageActivity.class);
        assertNotNull(findText(messages, messages.getString(R.string.message_center_title)));
        assertNotNull(findText(messages, messages.getString(R.string.message_empty)));
        ListView list = messages.findViewById(R.id.lv_message);
        // The list holds no rows; the centre shows the message_empty text instead.
        assertEquals(0, list.getCount());
    }
}
