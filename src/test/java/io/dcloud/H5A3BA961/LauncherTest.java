/*
 * Checks the app's entry point under Robolectric. The package's MAIN/LAUNCHER intent must resolve
 * to LoginActivity, which must run inside MyApplication with its phone, password and login views
 * inflated. Clicking login with only a password typed must show the empty-phone message.
 */
package io.dcloud.H5A3BA961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The start: the manifest's launcher activity opens the login form. */
public class LauncherTest extends StandInTest {

    @Test
    public void launcherActivityShowsTheLoginForm() throws Exception {
        // Limiting the query to this package leaves only the app's own activities, so found.get(0)
        // is the one it declares as launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        List<ResolveInfo> found = context().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        // setup() runs create, start and resume, so the layout is inflated before the three views
        // are looked up.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MyApplication.class, login.getApplication().getClass());
        assertNotNull(login.findViewById(R.id.et_user));
        assertNotNull(login.findViewById(R.id.et_pwd));
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void loginWithAnEmptyPhoneShowsTheMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        // waitForText idles the main looper for up to ten seconds, so the message may appear in a
        // posted step rather than during the click.
        waitForText(login, "Please enter your phone number.");
    }
}
