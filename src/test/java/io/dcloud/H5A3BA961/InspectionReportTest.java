/*
 * Drives the inspection report for order 1005 and the finished report for order 1006 through
 * MainActivity's order tabs and the report screens. Order 1005 is first clocked out through the
 * API. Its report is then filled in, saved on submit and completed on confirm, and the stored
 * order is read back through order_detail to check the saved fields. Other tests submit with the
 * server stopped, pass pictures through the grid's picker and viewer, open the finished report's
 * sections, photo lists and inspector card, and map the three defect buttons to codes 1 to 3. The
 * helpers post and read with the logged-in token, return activity results by hand, and pass
 * intents through a Parcel.
 */
package io.dcloud.H5A3BA961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.ui.CheckReportActivity;
import io.dcloud.H5A3BA961.application.ui.InspectFinishReportActivity;
import io.dcloud.H5A3BA961.application.ui.InspectionReportActivity;
import io.dcloud.H5A3BA961.application.ui.InspectorActivity;
import io.dcloud.H5A3BA961.application.ui.ProductPhotoActivity;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderFour;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderThree;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The inspection report: written and submitted for an order in service, the order completed, a finished report viewed. */
public class InspectionReportTest extends StandInTest {

    @Test
    public void reportIsSubmittedAndTheOrderMovesToTheCompleteList() {
        loggedIn(PHONE, PASSWORD);
        // The clock-out is posted first, and the test then expects 1005 in the in-service tab.
        clockOut(1005);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The third tab holds the FragmentOrderThree list, where 1005 must show up before its
        // upload link is tapped.
        main.findViewById(R.id.id_tab_third_ll_top).performClick();
        ListView inService = list(main, FragmentOrderThree.class);
        waitFor(() -> ids(inService).contains(1005));
        waitForText(main, "Upload report");
        findText(main, "Upload report").performClick();
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class, nextStarted(main)).setup().get();
        // The customer name and the inspector's phone arrive from the network. Waiting for them
        // lets the save carry check_operator_name.
        waitForText(report, "孙女士");
        waitForText(report, PHONE);

        type(report, R.id.et_carton_size, "45x30x30cm");
        type(report, R.id.et_carton_weight, "9kg");
        type(report, R.id.et_product_size, "30x20x12cm");
        type(report, R.id.et_product_weight, "0.8kg");
        type(report, R.id.et_single_carton_num, "12");
        type(report, R.id.et_number_of_inner_boxes, "2");
        type(report, R.id.et_products_name, "运动鞋");
        type(report, R.id.et_number, "1200");
        type(report, R.id.et_real_num, "1180");
        type(report, R.id.et_sample_num, "80");
        type(report, R.id.et_bad_products_instruction, "鞋底开胶2双");
        type(report, R.id.et_report_summarize, "合格");
        // Major is the middle of the three levels and is expected to be saved as bad_level "2".
        report.findViewById(R.id.rb_major).performClick();
        // pickTime returns the shown HH:mm text, which must match report_start and report_end on
        // the server.
        String arrive = pickTime(report, R.id.v_arrive_time, R.id.tv_arrive_time);
        String leave = pickTime(report, R.id.v_leave_time, R.id.tv_leave_time);

        report.findViewById(R.id.tv_submit).performClick();
        // Submit has already saved the fields before the confirm dialog shows, which is why the
        // order still reads "service" here.
        Dialog confirm = waitForDialog("完成并提交");
        JsonObject saved = detail(1005);
        assertEquals("service", saved.get("assignment_state").getAsString());
        assertEquals("45x30x30cm", saved.get("box_size").getAsString());
        assertEquals("1180", saved.get("real_quantity").getAsString());
        assertEquals("2", saved.get("bad_level").getAsString());
        assertEquals(arrive, saved.get("report_start").getAsString());
        assertEquals(leave, saved.get("report_end").getAsString());
        assertEquals(PHONE, saved.get("check_operator_name").getAsString());

        // Confirming completes the order and closes the report screen.
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(report::isFinishing);
        assertEquals("complete", detail(1005).get("assignment_state").getAsString());
        // The reload drops 1005 from the in-service list, and row() then looks it up in the
        // complete tab's list.
        mainController.pause().resume();
        waitFor(() -> !ids(inService).contains(1005));
        row(list(main, FragmentOrderFour.class), 1005);
    }

    @Test
    public void withoutNetworkASubmitEndsWithTheFailure() {
        loggedIn(PHONE, PASSWORD);
        Intent open = new Intent(context(), InspectionReportActivity.class).putExtra("orderId", 1005);
        InspectionReportActivity loaded = Robolectric.buildActivity(InspectionReportActivity.class, open).setup().get();
        waitForText(loaded, "孙女士");
        waitForText(loaded, PHONE);
        // The server stops only after the screen has loaded its order and inspector, so only the
        // save fails.
        server.stop();
        loaded.findViewById(R.id.tv_submit).performClick();
        waitForText(loaded, "网络数据获取失败！"); // the save failed: the banner stops turning

        // Opened without network, the order and the inspector never arrive.
        InspectionReportActivity empty = Robolectric.buildActivity(InspectionReportActivity.class, open).setup().get();
        empty.findViewById(R.id.tv_submit).performClick();
        waitForText(empty, "Failed to get data from the network!");
        assertFalse(empty.isFinishing());
    }

    @Test
    public void upToFourPicturesGoIntoTheGridAndTheViewerDeletesOne() throws Exception {
        loggedIn(PHONE, PASSWORD);
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class,
                new Intent(context(), InspectionReportActivity.class).putExtra("orderId", 1005)).setup().get();
        GridView grid = report.findViewById(R.id.gridView);
        // Cell 0 is the add cell of the empty grid, and three files come back from the picker.
        pick(report, grid, 0, picture("a"), picture("b"), picture("c"));
        assertEquals(4, grid.getAdapter().getCount()); // three pictures and the add cell
        pick(report, grid, 3, picture("d"), picture("e")); // one more fits
        // Only one of d and e fits, because the grid holds four pictures. With it full the add
        // cell is gone and the count stays 4.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(((String) grid.getAdapter().getItem(3)).endsWith("d.png"));

        waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(3), 3, 3); // full: the last cell opens the viewer
        Intent view = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(PlusImageActivity.class.getName(), view.getComponent().getClassName());
        // The viewer gets a parcelled copy, as it would on a device.
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, parcelled(view)).setup().get();
        // "4/4" means the viewer opened on the fourth of four pictures.
        assertEquals("4/4", ((TextView) viewer.findViewById(R.id.tv_plus_image_position)).getText().toString());
        // Deleting the shown picture and going back sets RESULT_CODE_VIEW_IMG with the remaining
        // list.
        viewer.findViewById(R.id.tv_plus_image_delete).performClick();
        viewer.findViewById(R.id.tv_plus_image_back).performClick();
        assertEquals(MainConstant.RESULT_CODE_VIEW_IMG, shadowOf(viewer).getResultCode());
        shadowOf(report).receiveResult(view, shadowOf(viewer).getResultCode(), parcelled(shadowOf(viewer).getResultIntent()));
        // Idling the main looper lets the grid apply the returned list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, grid.getAdapter().getCount()); // a, b, c and the add cell again
        assertTrue(((String) grid.getAdapter().getItem(2)).endsWith("c.png"));
        // The add cell's item is null, with a, b and c at positions 0 to 2.
        assertEquals(null, grid.getAdapter().getItem(3));
    }

    @Test
    public void finishedReportShowsItsSectionsPhotosAndInspector() {
        loggedIn(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth tab lists completed orders, where 1006 has a finished report.
        main.findViewById(R.id.id_tab_fourth_ll_top).performClick();
        row(list(main, FragmentOrderFour.class), 1006);
        waitForText(main, "View report");
        findText(main, "View report").performClick();
        Intent open = nextStarted(main);
        assertEquals(InspectFinishReportActivity.class.getName(), open.getComponent().getClassName());
        InspectFinishReportActivity finished = Robolectric.buildActivity(InspectFinishReportActivity.class, open).setup().get();
        waitForText(finished, "合格");
        assertEquals("09:30", text(finished, R.id.tv_arrive_time));
        assertEquals("16:45", text(finished, R.id.tv_leave_time));
        assertEquals(PHONE, text(finished, R.id.inspector_name));

        // Each section row starts a CheckReportActivity showing that section's saved values.
        CheckReportActivity require = section(finished, R.id.v_check_inspection_require);
        assertEquals("检查拉链与轮子", text(require, R.id.tv_client_require));
        CheckReportActivity order = section(finished, R.id.v_check_order_num);
        assertEquals("500", text(order, R.id.et_real_num));
        CheckReportActivity field = section(finished, R.id.v_check_field_inspection);
        assertEquals("60x40x40cm", text(field, R.id.et_carton_size));
        CheckReportActivity bad = section(finished, R.id.v_check_bad_product);
        // Defect type is shown through a string resource, so the expected text is read from
        // resources.
        assertEquals(context().getString(R.string.Minor), text(bad, R.id.tv_bad_type));
        assertEquals("个别拉链不顺滑", text(bad, R.id.et_bad_products_instruction));

        // Both photo lists open read-only, with the isCheck extra set and the add button hidden.
        assertPhotoList(order, R.id.v_inspection_photo, "正面");
        assertPhotoList(bad, R.id.v_bad_products_photo, "拉链卡顿");
        finished.findViewById(R.id.v_inspector).performClick();
        InspectorActivity inspector = Robolectric.buildActivity(InspectorActivity.class, nextStarted(finished)).setup().get();
        waitFor(() -> PHONE.equals(text(inspector, R.id.tv_phone)));
        assertEquals("Inspector, Loading supervisor", text(inspector, R.id.tv_talent_type)); // type [1, 6]
    }

    @Test
    public void inspectorCardWithoutNetworkHidesTheWaitAndSaysSo() {
        loggedIn(PHONE, PASSWORD);
        // With the server down before the card opens, the failure toast must come and the wait
        // dialog must be closed.
        server.stop();
        Robolectric.buildActivity(InspectorActivity.class).setup();
        waitFor(() -> "Failed to get data from the network!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void defectLevelIsSentAsTheCodeMapsItAndCancelKeepsTheOrderInService() {
        loggedIn(PHONE, PASSWORD);
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class,
                new Intent(context(), InspectionReportActivity.class).putExtra("orderId", 1005)).setup().get();
        waitForText(report, "孙女士");
        waitForText(report, PHONE);
        // Button i is expected to save code i + 1: minor is 1, major is 2 and critical is 3.
        int[] buttons = {R.id.rb_minor, R.id.rb_major, R.id.rb_critical};
        for (int i = 0; i < buttons.length; i++) {
            report.findViewById(buttons[i]).performClick();
            report.findViewById(R.id.tv_submit).performClick();
            // Cancel in the confirm dialog keeps editing. The save has already happened, so the
            // code can be read right away.
            waitForDialog("继续填写").findViewById(R.id.tv_cancel).performClick();
            assertEquals(String.valueOf(i + 1), detail(1005).get("bad_level").getAsString());
        }
        // After three cancels the screen is still open and the order is still in service.
        assertFalse(report.isFinishing());
        assertEquals("service", detail(1005).get("assignment_state").getAsString());
    }

    private static void clockOut(int orderId) {
        // Posts the end work check straight to the API with the login token. Status 1 is the
        // success the test expects.
        JsonObject r = call("POST", "goods_reports/" + orderId + "/work_check", token(),
                "type=end&latitude=31.221&longitude=121.544&location=x&time=17:30");
        assertEquals(1, r.get("status").getAsInt());
    }

    private static JsonObject detail(int orderId) {
        // Returns the order's "info" object from order_detail.
        return call("GET", "b_orders/" + orderId + "/order_detail", token(), null).getAsJsonObject("info");
    }

    /** Opens the time picker of the row, confirms its time and returns what the screen shows. */
    private static String pickTime(Activity activity, int row, int shown) {
        activity.findViewById(row).performClick();
        // Confirms the dialog's preset time unchanged, so the result is whatever time it offered,
        // checked only for HH:mm shape.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        String text = ((TextView) activity.findViewById(shown)).getText().toString();
        assertTrue(text, text.matches("\\d\\d:\\d\\d"));
        return text;
    }

    private static Dialog waitForDialog(String text) {
        // The dialog must be showing and contain the text, so an older dialog that is closed or
        // different is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the grid cell, which opens the picker, and hands the files back as the picker's result. */
    private static void pick(Activity activity, GridView grid, int cell, File... files) {
        // Waits until every adapter item has a child view, so getChildAt(cell) finds the cell.
        waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // The first file opens the ClipData and the rest are added as items. At least one file is
        // needed, or files[0] throws.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        // Runs the pending main-looper work so the grid updates before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent as the other activity gets it on a device: written to a parcel and read back (Robolectric hands on the same objects). */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The position is moved back to the start after writing. Otherwise reading would begin at
        // the end of the data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The copy is built before the parcel is recycled, so it does not depend on the parcel
        // afterwards.
        p.recycle();
        return copy;
    }

    private static File picture(String name) throws Exception {
        File f = new File(context().getCacheDir(), name + ".png");
        // Three bytes are written only so the file exists.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** Taps a section row of the finished report and opens the read-only report screen it starts. */
    private static CheckReportActivity section(Activity finished, int row) {
        finished.findViewById(row).performClick();
        return Robolectric.buildActivity(CheckReportActivity.class, nextStarted(finished)).setup().get();
    }

    private static void assertPhotoList(Activity check, int row, String title) {
        check.findViewById(row).performClick();
        Intent open = nextStarted(check);
        // isCheck is expected to be true on every photo list opened from a finished report.
        assertTrue(open.getBooleanExtra("isCheck", false));
        Activity photos = Robolectric.buildActivity(ProductPhotoActivity.class, open).setup().get();
        waitForText(photos, title);
        // The add button is hidden, so the photo list is read-only.
        assertEquals(View.GONE, photos.findViewById(R.id.img_add).getVisibility());
    }
}
