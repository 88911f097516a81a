package io.dcloud.H5A3BA961;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.entity.OrderListEntity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Server;

/**
 * Base of the app's tests: a fresh backend stand-in on the port the app is pointed at (surefire's
 * base_url), and the waits a screen needs while its requests run on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    protected Server server;

    @Before
    public void startStandIn() {
        server = Server.start(Integer.getInteger("standin.port", 18080), "stubs/server/seed.json");
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible TextView of the activity that shows exactly this text, or null. */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The visible TextView under v that shows exactly this text, or null. */
    protected static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All views of the type under v (v included), added to found. */
    protected static <T extends View> List<T> views(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
        return found;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the activity shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> findText(activity, text) != null);
    }

    /** The activity the given one started last (Robolectric records it instead of starting it). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The order list of the main screen's status page of that class (nested in the order tab), once the page exists. */
    protected static ListView list(MainActivity main, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(f) && f.getView() != null) found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.listview);
    }

    protected static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((OrderListEntity.InfoBean) list.getAdapter().getItem(i)).getOrder_id());
        }
        return ids;
    }

    /** The row the list draws for the order, once the order is in the list. */
    protected static View row(ListView list, int orderId) {
        waitFor(() -> ids(list).contains(orderId));
        return list.getAdapter().getView(ids(list).indexOf(orderId), null, list);
    }

    /** Logs in as the app does (b_login), and stores what LoginActivity stores. */
    protected static void loggedIn(String phone, String password) {
        JsonObject reply = call("POST", "b_login", "", "tel=" + phone + "&pass=" + password);
        SharedPreferencesUtils.setParam(context(), "isLogin", "1");
        SharedPreferencesUtils.setParam(context(), "UserToken", reply.get("token").getAsString());
        SharedPreferencesUtils.setParam(context(), "usersPhone", phone);
    }

    /** Camera and storage allowed, the external storage mounted, for screens that take or pick pictures. */
    protected static void cameraAndStorage() throws Exception {
        // FileProvider keeps the roots it first saw in a static; each test has new directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the public pictures folder lies on the external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** A 90x30 picture file, as a gallery would hand it back. */
    protected static File picture() throws IOException {
        File f = File.createTempFile("picked", ".png", context().getCacheDir());
        ImageIO.write(new BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    protected static String token() {
        return (String) SharedPreferencesUtils.getParam(context(), "UserToken", "");
    }

    /** A request straight to the stand-in, to look at its state (not through the app). */
    protected static JsonObject call(String method, String path, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("base_url") + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("authorization", token);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
