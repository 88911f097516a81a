/*
 * Drives the login, register and reset screens under Robolectric the way a user would: typing into
 * fields, clicking, and following each started intent by building the next activity from it.
 * Results are checked in three places: the texts shown, the login values saved through
 * SharedPreferencesUtils, and the server's answers to direct call requests. Error paths use a
 * wrong code, a wrong or empty password, and a stopped server.
 */
package io.dcloud.H5A3BA961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.ui.CoutrtyActivity;
import io.dcloud.H5A3BA961.application.ui.ForgotPwdActivity;
import io.dcloud.H5A3BA961.application.ui.LoginActivity;
import io.dcloud.H5A3BA961.application.ui.RegisterActivity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The account jobs from the login screen: register, log in, stay logged in, reset the password. */
public class AccountTest extends StandInTest {

    /**
     * Reads a saved login value as text, with "" when it is unset; the asserts treat "" in isLogin
     * as logged out.
     */
    private static String pref(String key) {
        return (String) SharedPreferencesUtils.getParam(context(), key, "");
    }

    /** Waits until the activity has started another one, and returns its intent. */
    private static Intent waitForStarted(Activity activity, Class<?> next) {
        // A one-element array lets the lambda keep the intent it finds, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        // Fails when the activity opened a different screen from the one expected.
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * The user waits for the SMS and types the code it brings (the stand-in prints it; the test
     * reads it from the stand-in). Meanwhile the app's send_sms reply arrives and its banners
     * slide out: a banner still queued would cut the next one short.
     */
    private String readTheSms(String tel) {
        // Polls until the server holds a code for this number.
        waitFor(() -> server.smsCode(tel) != null);
        // Waits at least one real second, then advances the main looper by two seconds so queued
        // banners finish before the code is typed.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return server.smsCode(tel);
    }

    /**
     * Clicks the view, then builds and sets up the activity from the intent that click started, so
     * the test carries on in the new screen.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(next, waitForStarted(from, next)).setup().get();
    }

    @Test
    public void registerWithACountryAndTheSmsCodeLogsTheNewUserIn() {
        RegisterActivity register = open(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tv_register, RegisterActivity.class);
        register.findViewById(R.id.v_coutrty).performClick();
        Intent pick = waitForStarted(register, CoutrtyActivity.class);
        CoutrtyActivity countries = Robolectric.buildActivity(CoutrtyActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.lv_coutrty);
        // The country list loads asynchronously; row 1 must exist before it is clicked.
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 1); // 美国, +1
        // Returns the picker's result code and intent to the register screen through
        // receiveResult.
        shadowOf(register).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // The chosen country appears as its name joined to its dial code.
        waitForText(register, "美国+1");

        type(register, R.id.et_phone, "2025550123");
        register.findViewById(R.id.get_code).performClick();
        type(register, R.id.et_code, readTheSms("2025550123"));
        type(register, R.id.et_pwd, "s3cret");
        type(register, R.id.et_enter, "s3cret");
        register.findViewById(R.id.rbtn_select2).performClick(); // foreign trade company
        register.findViewById(R.id.checkBox).performClick();
        register.findViewById(R.id.btn_submit).performClick();

        // A successful submit starts MainActivity and finishes the register screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(register, MainActivity.class)).setup().get();
        assertTrue(register.isFinishing());
        assertEquals("1", pref("isLogin"));
        assertEquals("2025550123", pref("usersPhone"));
        // type is compared as raw JSON text, so it must be exactly the one-element array [8].
        assertEquals("[8]", call("GET", "b_users", token(), null).getAsJsonObject("info").get("type").toString());

        // A 10-digit number keeps its last four when masked, on the user tab and on the next login.
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        TextView userName = main.findViewById(R.id.user_name);
        // The user name loads after the tab is selected, so the test waits for it.
        waitFor(() -> userName.length() > 0);
        // Masking keeps the first three and the last four digits: 2025550123 becomes "202" +
        // "****" + "0123".
        assertEquals("202****0123", userName.getText().toString());
        // Clearing only isLogin keeps usersPhone, so the login screen fills in the number instead
        // of going straight to MainActivity.
        SharedPreferencesUtils.setParam(context(), "isLogin", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("202****0123", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
    }

    @Test
    public void registerWithAWrongSmsCodeOrWithoutTheNetworkSaysWhy() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13900139000");
        // A code the server never sent, so the submit must fail with the server's message.
        type(register, R.id.et_code, "000000");
        type(register, R.id.et_pwd, "s3cret");
        type(register, R.id.et_enter, "s3cret");
        register.findViewById(R.id.rbtn_select2).performClick();
        register.findViewById(R.id.checkBox).performClick();
        register.findViewById(R.id.btn_submit).performClick();

        waitForText(register, "验证码错误");
        // A failed registration opens no screen and saves no login.
        assertNull(nextStarted(register));
        assertEquals("", pref("isLogin"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the banner leaves
        // With the server stopped, the same submit fails at the network and shows net_error.
        server.stop();
        register.findViewById(R.id.btn_submit).performClick();
        waitForText(register, register.getString(R.string.net_error));
        assertNull(nextStarted(register));
    }

    @Test
    public void loginSavesTheSessionAndTheNextStartShowsThePhoneMasked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // PHONE and PASSWORD belong to an account that already exists.
        type(login, R.id.et_user, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        waitForStarted(login, MainActivity.class);
        assertEquals("1", pref("isLogin"));
        assertEquals(PHONE, pref("usersPhone"));
        // status 1 from b_users with the saved token shows that the token works.
        assertEquals(1, call("GET", "b_users", token(), null).get("status").getAsInt());

        SharedPreferencesUtils.setParam(context(), "isLogin", ""); // logged out, as SettingActivity does
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Here the masked form of PHONE keeps 138 and 8000.
        assertEquals("138****8000", ((EditText) next.findViewById(R.id.et_user)).getText().toString());
    }

    @Test
    public void aWrongOrEmptyPasswordShowsTheMessageAndSavesNothing() {
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(empty, R.id.et_user, PHONE);
        // No password is typed; the screen still shows this message.
        empty.findViewById(R.id.btn_login).performClick();
        waitForText(empty, "please enter the verification code .");

        LoginActivity wrong = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(wrong, R.id.et_user, PHONE);
        type(wrong, R.id.et_pwd, "654321");
        wrong.findViewById(R.id.btn_login).performClick();
        waitForText(wrong, "Please check the username and password.");
        assertNull(nextStarted(wrong));
        // An empty token shows the failed login saved nothing.
        assertEquals("", token());
    }

    @Test
    public void aStoredLoginGoesStraightToMainActivity() {
        // With a session already saved, LoginActivity starts MainActivity and finishes during
        // setup, before any click.
        loggedIn(PHONE, PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetThePasswordWithTheSmsCodeThenOnlyTheNewOneLogsIn() {
        ForgotPwdActivity reset = open(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.btn_forgot_pwd, ForgotPwdActivity.class);
        type(reset, R.id.et_phone, PHONE);
        reset.findViewById(R.id.get_code).performClick(); // 中国大陆+86: send_sms
        type(reset, R.id.et_code, readTheSms(PHONE));
        type(reset, R.id.et_pwd, "n3wpass");
        type(reset, R.id.et_enter, "n3wpass");
        reset.findViewById(R.id.btn_submit).performClick();

        // After the reset the app returns to the login screen, where the new password is tried.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, waitForStarted(reset, LoginActivity.class)).setup().get();
        type(login, R.id.et_user, PHONE);
        type(login, R.id.et_pwd, "n3wpass");
        login.findViewById(R.id.btn_login).performClick();
        waitForStarted(login, MainActivity.class);
        // b_login now answers status 0 to the old password, so only the new one works.
        assertEquals(0, call("POST", "b_login", "", "tel=" + PHONE + "&pass=" + PASSWORD).get("status").getAsInt());
    }

    @Test
    public void resetWithoutTheNetworkSaysSo() {
        ForgotPwdActivity reset = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        // The server stops before the fields are filled; each field is valid, so the submit
        // reaches the network and fails there.
        server.stop();
        type(reset, R.id.et_phone, PHONE);
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_pwd, "n3wpass");
        type(reset, R.id.et_enter, "n3wpass");
        reset.findViewById(R.id.btn_submit).performClick();
        waitForText(reset, reset.getString(R.string.net_error));
        assertNull(nextStarted(reset));
    }
}
