/*
 * Exercises the user tab and the real-name authentication and qualification screens, submitting
 * forms through their own widgets and checking the server's b_details and b_users afterwards.
 * userTab() logs in, builds MainActivity, opens the user tab and stores the controller and
 * activity in fields that click() and clickUntil() rely on, so it must run first in tests that use
 * them. Picker dialogs are driven through pick() and type lists through chooseTypes(). Photos go
 * through crop(), which answers the camera or album intent and then the crop intent the app fires,
 * and uploadPhoto(), which waits for the upload's toast. Tests pause and resume the main
 * controller before clickUntil() polls a row for the new status.
 */
package io.dcloud.H5A3BA961.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.StandInTest;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.common.Constent;
import io.dcloud.H5A3BA961.application.common.HttpInstance;
import io.dcloud.H5A3BA961.application.ui.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** User centre, real-name authentication and qualification (individual and company). */
public class CertificationTest extends StandInTest {

    /**
     * Kept after userTab so a test can pause and resume the same MainActivity; userTab overwrites
     * both fields when called again.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    /** Logs in, starts MainActivity and opens the user tab; waits until b_users filled it. */
    private UserFragment userTab(String phone) {
        loggedIn(phone, PASSWORD);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // findFirst().get() throws if no UserFragment is attached, failing the test at once
        // instead of later with a null.
        UserFragment user = (UserFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get();
        waitFor(() -> ((TextView) user.getView().findViewById(R.id.user_name)).length() > 0);
        return user;
    }

    private Intent click(UserFragment user, int row) {
        user.getView().findViewById(row).performClick();
        // Rows in the fragment start activities through the hosting MainActivity, so the started
        // intent is read from main, not from the fragment.
        return nextStarted(main);
    }

    /** The screen an intent names, started as the system would. */
    private static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** In the picker dialog on top, turns the columns to these positions (as a swipe does) and confirms. */
    private static void pick(int... positions) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = views(root, NumberPicker.class, new ArrayList<>());
        // setValueInternal is private; NumberPicker.setValue calls it with notify false, so only
        // calling it with true fires the value-change listener, as a swipe does.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Columns are turned in view-tree order; fewer positions than columns leave the rest at
        // their current values, and no positions at all just confirms what the dialog opened with.
        for (int i = 0; i < positions.length; i++) {
            turn.invoke(columns.get(i), positions[i], true);
        }
        findText(root, "OK").performClick();
    }

    /** Clicks the view and waits for the next dialog to show. */
    private static Dialog dialogAfter(View v) {
        // The dialog showing before the click is remembered so the wait ends only on a newly
        // created dialog, not on one still open from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        v.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject details() {
        return call("GET", "b_details", token(), null).getAsJsonObject("data");
    }

    private static JsonObject userInfo() {
        return call("GET", "b_users", token(), null).getAsJsonObject("info");
    }

    /** Opens the product-type dialog from the row, ticks the rows at these positions and confirms. */
    private static ListView chooseTypes(View row, int... positions) {
        Dialog d = dialogAfter(row);
        ListView list = d.findViewById(R.id.listview);
        for (int p : positions) {
            // The position doubles as the row id passed to the item-click listener.
            list.performItemClick(null, p, p);
        }
        // Calling with no positions only opens and confirms, which lets a test inspect the ticks
        // the screen restored.
        d.findViewById(R.id.btn_confirm).performClick();
        return list;
    }

    private static boolean ticked(ListView list, int position) {
        // A fresh row is built with a null convertView, so the tick comes from the adapter's
        // current state rather than a recycled on-screen row.
        return ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cb_type)).isChecked();
    }

    /**
     * Taps the photo view and takes a picture with the camera or from the album; the crop screen writes its
     * result where the app asks; waits for the app's Qiniu upload to the stand-in to end with its toast.
     */
    private static void uploadPhoto(Activity a, int photo, int source) throws Exception {
        uploadPhoto(a, photo, source, R.string.toast_update_success);
    }

    /** As above, the upload (or the request for its token) ending with this toast. */
    private static void uploadPhoto(Activity a, int photo, int source, int toast) throws Exception {
        // The count taken before the crop makes the wait end on a toast shown after it, not on one
        // left over from an earlier upload.
        int toasts = ShadowToast.shownToastCount();
        crop(a, photo, source, picture());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(context().getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the photo view, takes a picture as the source does, and the crop screen writes this file as its result (none if null). */
    private static void crop(Activity a, int photo, int source, File result) throws Exception {
        a.findViewById(photo).performClick();
        // The source is a button in the photo dialog, R.id.pick_photo_camera or
        // R.id.pick_photo_album.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        Intent pick = nextStarted(a);
        File picked = picture();
        if (source == R.id.pick_photo_camera) { // the camera writes to the FileProvider Uri (external-path)
            // The camera returns no data; it writes to the Uri the app put under EXTRA_OUTPUT, so
            // the picture is copied to the external-storage file named by that Uri's last segment,
            // where the app then looks.
            File shot = new File(Environment.getExternalStorageDirectory(), pick.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
            Files.copy(picked.toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The album answers with the picked file's Uri in the result data; the camera answers with
        // null data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, source == R.id.pick_photo_camera ? null : new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent's EXTRA_OUTPUT names the file the app reads back; leaving it unwritten
        // when result is null gives a crop with nothing to read.
        File cropped = new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        if (result != null) {
            Files.copy(result.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** The picture the stand-in serves at this URL under image_url (the 90x30 one picked). */
    private static void served(String url) throws Exception {
        // The URL must start with the configured qiNiuCName prefix, and fetching it must give a
        // 90-pixel-wide image, tying the stored file to the picture that was picked.
        assertTrue(url, url.startsWith(Constent.qiNiuCName));
        assertEquals(90, ImageIO.read(new URL(url)).getWidth());
    }

    /** Clicks the row until the screen it starts gets this status (the user tab reloads b_users on its own). */
    private Intent clickUntil(UserFragment user, int row, String extra, String status) {
        // A one-element array lets the lambda keep the last intent, since it cannot assign a
        // local; each try clicks again and starts a new screen, and only the intent whose extra
        // matched is returned.
        Intent[] open = new Intent[1];
        waitFor(() -> status.equals((open[0] = click(user, row)).getStringExtra(extra)));
        return open[0];
    }

    @Test
    public void userCentreShowsTheMaskedPhoneAndOpensItsRows() {
        UserFragment user = userTab(PHONE);
        // The phone is shown with its four middle digits starred, and the authentication badge is
        // unselected for this unverified user.
        assertEquals("138****8000", ((TextView) user.getView().findViewById(R.id.user_name)).getText().toString());
        assertFalse(user.getView().findViewById(R.id.img_authentication).isSelected());
        assertEquals(SettingActivity.class.getName(), click(user, R.id.v_setting).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), click(user, R.id.v_message_center).getComponent().getClassName());
        assertEquals(CouponActivity.class.getName(), click(user, R.id.v_recommend_award).getComponent().getClassName());
        user.getView().findViewById(R.id.v_regulation).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent auth = click(user, R.id.v_authentication);
        assertEquals(AuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("nosubmit", auth.getStringExtra("statusType"));
        user.getView().findViewById(R.id.v_qualification).performClick();
        // With no authentication submitted, the qualification row is expected to show this toast.
        assertEquals(context().getString(R.string.tip_renzheng), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstAuthenticationIsPostedAndComesBackUnderReview() throws Exception {
        cameraAndStorage();
        UserFragment user = userTab(PHONE);
        AuthenticationActivity auth = start(click(user, R.id.v_authentication), AuthenticationActivity.class);
        assertEquals(PHONE, text(auth, R.id.et_user_name));
        type(auth, R.id.et_name, "李明");
        type(auth, R.id.et_ID_card, "110101199001011234");
        auth.findViewById(R.id.RadioButton1).performClick();
        // The country, province, city and area lists load asynchronously, so the test waits for
        // all four before opening a picker.
        waitFor(() -> auth.countryEntities.size() > 1 && !auth.plist.isEmpty() && !auth.clist.isEmpty() && !auth.alist.isEmpty());
        dialogAfter(auth.findViewById(R.id.v_country));
        pick(1);
        assertEquals("USA", text(auth, R.id.tv_country));
        dialogAfter(auth.findViewById(R.id.tv_address));
        // Turning the province, city and area columns to 3, 1 and 2 gives the address "浙江省 宁波市
        // 鄞州区", saved on the server as the ids 4, 402 and 4013.
        pick(3, 1, 2);
        assertEquals("浙江省 宁波市 鄞州区", text(auth, R.id.tv_address));
        // The avatar is taken with the camera and both sides of the ID card from the album,
        // covering both branches of crop.
        uploadPhoto(auth, R.id.user_avatar, R.id.pick_photo_camera);
        uploadPhoto(auth, R.id.id_photoF, R.id.pick_photo_album);
        uploadPhoto(auth, R.id.id_photoB, R.id.pick_photo_album);
        auth.findViewById(R.id.btn_submit).performClick();
        waitFor(auth::isFinishing);

        JsonObject d = details();
        assertEquals("李明", d.get("real_name").getAsString());
        assertEquals("1", d.get("six").getAsString());
        assertEquals("4/402/4013", d.get("province").getAsString() + "/" + d.get("city").getAsString() + "/" + d.get("area").getAsString());
        served(d.get("photo").getAsString());
        served(d.get("ID_photo").getAsString());
        served(d.get("ID_photo_b").getAsString());
        mainController.pause().resume();
        // clickUntil keeps clicking until the status extra reads "unverified", since the user tab
        // updates from b_users on its own.
        AuthenticationActivity again = start(clickUntil(user, R.id.v_authentication, "statusType", "unverified"),
                AuthenticationActivity.class);
        waitForText(again, "李明");
        assertEquals("浙江省 宁波市 鄞州区", text(again, R.id.tv_address));
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void theAddressListsHoldEachPlaceOnceWhenTheFormOpensAgain() {
        UserFragment user = userTab(PHONE);
        start(click(user, R.id.v_authentication), AuthenticationActivity.class);
        AuthenticationActivity again = start(click(user, R.id.v_authentication), AuthenticationActivity.class);
        long end = System.currentTimeMillis() + 1500; // both forms' lists have come
        waitFor(() -> System.currentTimeMillis() > end);
        // Each list must hold exactly as many entries as the server serves, so opening the form a
        // second time must not append the places again.
        assertEquals(call("GET", "provinces", "", null).getAsJsonArray("data").size(), again.plist.size());
        assertEquals(call("GET", "cities", "", null).getAsJsonArray("data").size(), again.clist.size());
        assertEquals(call("GET", "areas", "", null).getAsJsonArray("data").size(), again.alist.size());
    }

    @Test
    public void passedAuthenticationIsChangedWithPatch() throws Exception {
        UserFragment user = userTab("13700137000");
        AuthenPassActivity pass = start(click(user, R.id.v_authentication), AuthenPassActivity.class);
        assertEquals(context().getString(R.string.tip_shenhetonguo), text(pass, R.id.tv_notice)); // both passed
        pass.findViewById(R.id.tv_edit).performClick();
        AuthenticationActivity auth = start(nextStarted(pass), AuthenticationActivity.class);
        waitForText(auth, "王海");
        // Editing a passed authentication opens the same form with the button relabelled for
        // resubmitting.
        assertEquals(context().getString(R.string.resubmit), text(auth, R.id.btn_submit));
        type(auth, R.id.et_name, "王海洋");
        auth.findViewById(R.id.btn_submit).performClick();
        // Resubmitting asks for confirmation in a dialog before anything is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(auth::isFinishing);
        assertEquals("王海洋", details().get("real_name").getAsString());
        // The area is untouched in the form and still reads 4013, and the user's status drops back
        // to "unverified" after the change.
        assertEquals("4013", details().get("area").getAsString());
        assertEquals("unverified", userInfo().get("status").getAsString());
    }

    @Test
    public void passScreenWithoutTheQualificationStatusKeepsItsOwnNotice() {
        AuthenPassActivity pass = Robolectric.buildActivity(AuthenPassActivity.class).setup().get();
        // Without the status extra the pass screen keeps lbl_auth_pass instead of the both-passed
        // notice.
        assertEquals(context().getString(R.string.lbl_auth_pass), text(pass, R.id.tv_notice));
    }

    @Test
    public void individualQualificationIsSubmittedAndItsTypesComeBack() throws Exception {
        loggedIn(PHONE, PASSWORD);
        // Saving basic details first gives the user an authentication record, so the qualification
        // row opens its screen instead of the toast seen for a user with none.
        call("POST", "b_details", token(), "name=" + PHONE + "&real_name=Li");
        cameraAndStorage();
        UserFragment user = userTab(PHONE);
        QualificationActivity q = start(click(user, R.id.v_qualification), QualificationActivity.class);
        waitFor(() -> !q.language.isEmpty());
        q.findViewById(R.id.rbtn_select1).performClick();
        dialogAfter(q.findViewById(R.id.v_once_served));
        pick(2);
        dialogAfter(q.findViewById(R.id.v_work_experience));
        pick(1);
        dialogAfter(q.findViewById(R.id.v_language));
        pick(1);
        // Ticking rows 0 and 3 shows their names joined by a comma and is saved as ptype "1,4",
        // one above each position.
        chooseTypes(q.findViewById(R.id.v_product_experience), 0, 3);
        assertEquals("服装,纺织品", text(q, R.id.tv_product_experience));
        uploadPhoto(q, R.id.img_certification, R.id.pick_photo_album);
        q.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(q::isFinishing);

        JsonObject d = details();
        assertEquals("1,4", d.get("ptype").getAsString());
        assertEquals("Japanese", d.get("language").getAsString());
        served(d.get("card_photo").getAsString());
        // job_status stores the selected radio button's own label, not an index.
        assertEquals(text(q, R.id.rbtn_select1), d.get("job_status").getAsString());
        assertEquals("q_unverified", userInfo().get("q_status").getAsString());
        assertEquals("服装,纺织品", userInfo().get("ptype").getAsString());

        user = userTab(PHONE); // the app started again: fresh types, nothing chosen
        // MainActivity.types is static, so the wait is for this start's load to reach all eight
        // entries before the form that reads it opens.
        waitFor(() -> MainActivity.types.size() == 8);
        QualificationActivity again = start(click(user, R.id.v_qualification), QualificationActivity.class);
        waitForText(again, "Japanese");
        // The saved ptype is restored into the static Constent.selectedTypeNum when the form
        // loads.
        assertEquals("1,4", Constent.selectedTypeNum);
        ListView list = chooseTypes(again.findViewById(R.id.v_product_experience));
        // The dialog was opened without ticking anything, so these ticks come only from the
        // restored choice.
        assertTrue(ticked(list, 0) && ticked(list, 3) && !ticked(list, 1));
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void aFailedUploadTokenRequestHidesTheWaitDialogAndSaysSo() throws Exception {
        loggedIn(PHONE, PASSWORD);
        cameraAndStorage();
        Activity[] screens = {Robolectric.buildActivity(AuthenticationActivity.class).setup().get(),
                Robolectric.buildActivity(QualificationActivity.class).setup().get(),
                Robolectric.buildActivity(QualificationFactoryActivity.class).setup().get()};
        int[] photos = {R.id.id_photoF, R.id.img_certification, R.id.img_business_licence};
        // With the server down the request for the upload token fails, so each screen must show
        // toast_fail_retry and close its wait dialog.
        server.stop();
        for (int i = 0; i < screens.length; i++) {
            uploadPhoto(screens[i], photos[i], R.id.pick_photo_album, R.string.toast_fail_retry);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aCropThatCannotBeReadOrSavedIsNotUploaded() throws Exception {
        loggedIn(PHONE, PASSWORD);
        cameraAndStorage();
        QualificationFactoryActivity f = Robolectric.buildActivity(QualificationFactoryActivity.class).setup().get();
        crop(f, R.id.img_business_licence, R.id.pick_photo_album, null); // no cropped picture to read
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no wait dialog: no token asked for, nothing sent

        QualificationActivity q = Robolectric.buildActivity(QualificationActivity.class).setup().get();
        // a folder where the app saves the cropped picture, so saving it fails
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg/in-the-way").mkdirs());
        crop(q, R.id.img_certification, R.id.pick_photo_album, picture());
        // No wait dialog shows, so the failed save stops the upload before any token request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void companyQualificationIsResubmittedAndOpensUnderReview() throws Exception {
        UserFragment user = userTab("13700137000");
        // The company user's name row shows the company name, and both badges are selected.
        assertEquals("宁波海联", ((TextView) user.getView().findViewById(R.id.user_name)).getText().toString());
        assertTrue(user.getView().findViewById(R.id.img_authentication).isSelected());
        assertTrue(user.getView().findViewById(R.id.img_qualification).isSelected());
        waitFor(() -> MainActivity.types.size() == 8);
        Intent passed = click(user, R.id.v_qualification);
        // The workType extra, expected as "[8.0]", is checked only after MainActivity.types holds
        // all eight entries.
        assertEquals("[8.0]", passed.getStringExtra("workType"));
        QualityPassActivity pass = start(passed, QualityPassActivity.class);
        pass.findViewById(R.id.tv_edit).performClick();
        QualificationFactoryActivity f = start(nextStarted(pass), QualificationFactoryActivity.class);
        waitForText(f, "质检部");
        assertEquals(View.VISIBLE, f.findViewById(R.id.v_external_factory).getVisibility());
        assertEquals(context().getString(R.string.resubmit), text(f, R.id.btn_submit));
        ListView list = chooseTypes(f.findViewById(R.id.v_product_type), 1);
        // Ticking position 1 adds to the restored 0 and 3, so three rows are ticked, the text
        // joins three names and ptype becomes "1,2,4".
        assertTrue(ticked(list, 0) && ticked(list, 1) && ticked(list, 3));
        assertEquals("服装,鞋帽,纺织品", text(f, R.id.tv_product_type));
        type(f, R.id.et_department, "品控部");
        // The market picker needs more than two entries loaded before it can pick position 2,
        // saved as "United Kingdom".
        waitFor(() -> f.countryAndArea.size() > 2);
        dialogAfter(f.findViewById(R.id.v_market));
        pick(2);
        dialogAfter(f.findViewById(R.id.v_expired));
        // No positions: the expiry dialog is confirmed as it opened, and the saved time equals
        // tomorrow formatted by HttpInstance.getTime, so its default date is one day ahead.
        pick();
        f.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(f::isFinishing);

        JsonObject d = details();
        assertEquals("1,2,4", d.get("ptype").getAsString());
        assertEquals("品控部", d.get("department").getAsString());
        assertEquals("United Kingdom", d.get("market").getAsString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(HttpInstance.getInstance().getTime(tomorrow.getTime()), d.get("time").getAsString());
        mainController.pause().resume();
        // As with authentication, the row is polled until the intent carries q_statusType
        // "q_unverified", then the form opens read-only without its submit button.
        Intent review = clickUntil(user, R.id.v_qualification, "q_statusType", "q_unverified");
        QualificationFactoryActivity again = start(review, QualificationFactoryActivity.class);
        waitForText(again, "品控部");
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
    }
}
