/*
 * Logs in as one of two inspector accounts and checks the five status pages of the order tab
 * (FragmentOrderOne to FragmentOrderFive) against the orders `server` holds. The checks cover
 * which order ids each list shows, what each row's status and visible buttons read, and what
 * tapping a button changes, both on screen and in the server's record as read back by state().
 * Changes made outside the app go straight to the server through `call`; pull() then reloads the
 * list with a simulated finger drag. Row taps that open another screen are caught by started(),
 * and the target activity is then built from that intent. Because replies arrive on their own
 * time, results are awaited with waitFor.
 */
package io.dcloud.H5A3BA961.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ServiceActivity;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.StandInTest;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.entity.OrderListEntity;
import io.dcloud.H5A3BA961.application.ui.CabinetDetailsActivity;
import io.dcloud.H5A3BA961.application.ui.DispatchActivity;
import io.dcloud.H5A3BA961.application.ui.InspectionReportActivity;
import io.dcloud.H5A3BA961.application.ui.InspectorActivity;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderFive;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderFour;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderOne;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderThree;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderTwo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The order pages of the main screen and what their rows do, against the stand-in. */
public class OrdersTest extends StandInTest {
    /**
     * Used where a page must hold a single order, so that moving that order on empties the page.
     */
    private static final String COMPANY = "13700137000"; // a verified inspector with one 监柜 order, 2001 (confirm)

    private static MainActivity main(String phone) {
        loggedIn(phone, PASSWORD);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a status label of the order tab and returns that page's list. */
    private static ListView open(MainActivity main, int label, Class<? extends Fragment> page) {
        // Clicking a status label switches the order tab's inner pager to that page before its
        // list is looked up.
        main.findViewById(label).performClick();
        return list(main, page);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of the row's visible buttons, in layout order. */
    private static String buttons(View row) {
        // Checks the buttons in a fixed order and skips any that is not VISIBLE, whether gone or
        // invisible. The remaining labels are joined with "|". For example, a row showing only
        // tv_cancel "Ignore" and tv_confirm "Accept" yields "Ignore|Accept".
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.tv_take, R.id.tv_huihua, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_service}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                texts.append(texts.length() == 0 ? "" : "|").append(text(row, id));
            }
        }
        return texts.toString();
    }

    /** The order's state as the stand-in has it. */
    private static String state(int orderId) {
        // Reads info.assignment_state from the order's detail, for example "confirm" for 1001 once
        // it has been accepted.
        return call("GET", "b_orders/" + orderId + "/order_detail", token(), null)
                .getAsJsonObject("info").get("assignment_state").getAsString();
    }

    /** Pulls the list down with a finger, as a user refreshes it. */
    private static void pull(ListView list) throws Exception {
        // The list's parent is the SwipeRefreshLayout (see the cast in
        // aFailedReloadStopsTheSpinnerAndSaysSo), which must receive the touches.
        ViewGroup refresh = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // One event every 20 ms at x = 100 with y at 10, 110, 210 and 310: a 300 px downward
            // drag that ends with the finger lifted.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 100, 10 + 100 * i, 0));
        }
        // Robolectric draws no frames, so the spinner's animation, at whose end the page reloads, never ends by
        // itself: end it as its last frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever of the first two children is not the list.
        animationEnd.invoke(refresh.getChildAt(refresh.getChildAt(0) == list ? 1 : 0)); // the spinner
    }

    /** Waits until the activity has started that screen; returns the intent. */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        // An array holds the intent because the lambda can only change final locals.
        Intent[] next = new Intent[1];
        // Polls nextStarted until an intent names screen's class; intents for other screens or
        // without a component are passed over.
        waitFor(() -> (next[0] = nextStarted(activity)) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    @Test
    public void eachStatusPageListsTheInspectorsOrdersInThatState() {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        // Waits for all seven rows, because the list fills in after the reply arrives.
        waitFor(() -> ids(all).size() == 7);
        // The all-orders page lists the newest order first, 1007 down to 1001.
        assertEquals(List.of(1007, 1006, 1005, 1004, 1003, 1002, 1001), ids(all));
        assertEquals("广州锦绣服饰有限公司", text(row(all, 1001), R.id.tv_company));
        ListView await = open(main, R.id.id_tab_second_ll_top, FragmentOrderTwo.class);
        waitFor(() -> ids(await).size() == 4);
        assertEquals(List.of(1004, 1003, 1002, 1001), ids(await));
        // For pages three and four, looking up one expected order is enough.
        row(open(main, R.id.id_tab_third_ll_top, FragmentOrderThree.class), 1005);
        row(open(main, R.id.id_tab_fourth_ll_top, FragmentOrderFour.class), 1006);
        ListView cancelled = open(main, R.id.id_tab_fifth_ll_top, FragmentOrderFive.class);
        row(cancelled, 1007);
        assertEquals(List.of(1007), ids(cancelled));
    }

    @Test
    public void theLineUnderTheStatusTabsFollowsASwipe() {
        MainActivity main = main(PHONE);
        ViewPager pager = main.findViewById(R.id.id_view_page);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // Three moves from x = 300 down to 120 drag the pages 180 px, and the finger is never
        // lifted, so the pager stays mid-swipe.
        for (int i = 0; i < actions.length; i++) { // a finger moving left, towards the next page
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 300 - 60 * i, 300, 0));
        }
        // the five tabs share the width, so the line moves a fifth of the way the pages have
        int margin = ((LinearLayout.LayoutParams) main.findViewById(R.id.id_tab_line_iv).getLayoutParams()).leftMargin;
        // For example, pages scrolled 90 px should put the line's margin at 18, within 1 px.
        assertEquals(pager.getScrollX() / 5.0, margin, 1);
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        assertEquals("Dispatching", text(row(all, 1001), R.id.tv_order_status));
        // Accepts 1001 directly on the server, so only a reload can show the change.
        call("POST", "b_orders/1001/confirm_assign", token(), "");
        pull(all);
        waitFor(() -> "已接单".equals(text(row(all, 1001), R.id.tv_order_status)));
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndSaysSo() throws Exception {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        row(all, 1001);
        // Stops the server, so the reload fails; the failure toast must appear and the spinner
        // must stop.
        server.stop();
        pull(all);
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) all.getParent()).isRefreshing());
    }

    @Test
    public void aPageWhoseLastOrderMovedOnShowsAnEmptyList() throws Exception {
        MainActivity main = main(COMPANY);
        ListView await = open(main, R.id.id_tab_second_ll_top, FragmentOrderTwo.class);
        row(await, 2001);
        // Moves COMPANY's only awaiting order, 2001, on to another state, so the reloaded page
        // must drop the old row and count 0.
        call("POST", "b_orders/2001/service_order", token(), "");
        pull(await);
        waitFor(() -> await.getAdapter().getCount() == 0);
    }

    @Test
    public void acceptingADispatchedOrder() {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        // tv_confirm is the row's Accept button while the order awaits a decision.
        row(all, 1001).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "已接单".equals(text(row(all, 1001), R.id.tv_order_status)));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // The change must reach the server as well as the row.
        assertEquals("confirm", state(1001));
        assertEquals("Clock in|Start work", buttons(row(all, 1001)));
    }

    @Test
    public void decliningADispatchedOrder() {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        row(all, 1002).findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> "已取消该订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cancel", state(1002));
        // After declining, the row keeps only the cancelled label.
        assertEquals("Cancelled", buttons(row(all, 1002)));
    }

    @Test
    public void anInspectionRowOpensItsDetails() {
        MainActivity main = main(PHONE);
        // Tapping the description area, rather than a button, opens the details screen.
        row(list(main, FragmentOrderOne.class), 1001).findViewById(R.id.v_order_description).performClick();
        Intent intent = started(main, DispatchActivity.class);
        // The extras carry the order's stage, its id and its type, and the details screen loads
        // the order from them.
        assertEquals("await", intent.getStringExtra("confirmButtonType"));
        assertEquals(1001, intent.getIntExtra("orderId", -1));
        assertEquals("验货", intent.getStringExtra("ordersType"));
        DispatchActivity details = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        waitForText(details, "PO-2024-0612");
        assertNotNull(findText(details, "广州锦绣服饰有限公司"));
        assertNotNull(findText(details, "Dispatching"));
    }

    @Test
    public void aSupervisionRowOpensItsDetails() {
        MainActivity main = main(PHONE);
        // 1003 is a supervision order, so it opens CabinetDetailsActivity instead of
        // DispatchActivity.
        row(list(main, FragmentOrderOne.class), 1003).findViewById(R.id.v_order_description).performClick();
        Intent intent = started(main, CabinetDetailsActivity.class);
        Activity details = Robolectric.buildActivity(CabinetDetailsActivity.class, intent).setup().get();
        waitForText(details, "宁波海联进出口有限公司");
        assertEquals("宁波甬江箱包厂", ((TextView) details.findViewById(R.id.tv_producer)).getText().toString());
        assertEquals("2", ((TextView) details.findViewById(R.id.et_count)).getText().toString());
        assertEquals("是", ((TextView) details.findViewById(R.id.tv_querenyang)).getText().toString());
    }

    @Test
    public void startingWorkOnAnInspectionOrderNeedsTheClockInAndOpensItsReport() throws Exception {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        row(all, 1004).findViewById(R.id.tv_service).performClick();
        // The toast is checked without waiting, so the refusal comes from the row's loaded
        // clock-in status rather than from a request.
        assertEquals("请先打卡!", ShadowToast.getTextOfLatestToast());
        // Clocks in on the server directly, with a start time and position.
        call("POST", "goods_reports/1004/work_check", token(), "type=start&latitude=30.25&longitude=120.16&location=x&time=09:00");
        pull(all);
        // The adapter item is found at the index of 1004 in ids(all), so the list order and the
        // adapter order must match.
        waitFor(() -> "已打卡".equals(((OrderListEntity.InfoBean) all.getAdapter().getItem(ids(all).indexOf(1004))).getCheck_in_status()));
        row(all, 1004).findViewById(R.id.tv_service).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(CenterDialog.class, confirm.getClass());
        // Starting work asks for confirmation first; only confirming opens the report screen and
        // sets the state to service.
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent report = started(main, InspectionReportActivity.class);
        assertEquals("service", state(1004));
        assertEquals(1004, report.getIntExtra("orderId", -1));
    }

    @Test
    public void startingAndCompletingASupervisionOrderFromItsRow() {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        // Accepting a supervision order adds a Chat button that inspection orders do not show.
        row(all, 1003).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "已接单".equals(text(row(all, 1003), R.id.tv_order_status)));
        assertEquals("Clock in|Chat|Start work", buttons(row(all, 1003)));
        // The same tv_service button first starts work, then reads 确认完成 and completes the order.
        row(all, 1003).findViewById(R.id.tv_service).performClick();
        waitFor(() -> "In service".equals(text(row(all, 1003), R.id.tv_order_status)));
        assertEquals("service", state(1003));
        assertEquals("Clock in|Chat|确认完成", buttons(row(all, 1003)));
        row(all, 1003).findViewById(R.id.tv_service).performClick();
        waitFor(() -> "Completed".equals(text(row(all, 1003), R.id.tv_order_status)));
        assertEquals("complete", state(1003));
        assertEquals("Chat", buttons(row(all, 1003)));
    }

    @Test
    public void turningThePhoneWhileARowsActionsRunKeepsTheAppRunning() throws Exception {
        loggedIn(PHONE, PASSWORD);
        // Accepts 1003 on the server beforehand, so its row offers Start work right away.
        call("POST", "b_orders/1003/confirm_assign", token(), ""); // its row now starts work itself
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ListView all = list(screen.get(), FragmentOrderOne.class);
        View accept = row(all, 1001).findViewById(R.id.tv_confirm);
        View start = row(all, 1003).findViewById(R.id.tv_service);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects any exception that escapes a thread, and the finally block restores the
        // previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a device it ends the app
        try {
            // Both taps send requests whose replies are held until after the activity is rebuilt,
            // so the replies meet the new screen.
            server.holdingReplies(() -> { // the replies come after the screen is rebuilt
                accept.performClick();
                start.performClick();
                screen.recreate();
            });
            // The server state shows that both requests were handled before the wait for their
            // replies starts.
            waitFor(() -> "confirm".equals(state(1001)) && "service".equals(state(1003)));
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end); // the replies reach the app
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Any exception from a late reply would appear in crashes.
        assertEquals(List.of(), crashes);
        ListView turned = list(screen.get(), FragmentOrderOne.class);
        // The rebuilt screen's list reloads and must show 1003's new state.
        pull(turned);
        waitFor(() -> "In service".equals(text(row(turned, 1003), R.id.tv_order_status)));
    }

    @Test
    public void eachStateShowsTheButtonsTheAdapterGivesIt() {
        MainActivity main = main(PHONE);
        ListView all = list(main, FragmentOrderOne.class);
        assertEquals("Inspection", text(row(all, 1001), R.id.tv_type));
        // Orders awaiting a decision show Ignore and Accept whatever their type; the later orders
        // each show the buttons of their own state.
        assertEquals("Ignore|Accept", buttons(row(all, 1001)));
        assertEquals("Loading supervision", text(row(all, 1003), R.id.tv_type));
        assertEquals("Ignore|Accept", buttons(row(all, 1003)));
        assertEquals("Clock in|Start work", buttons(row(all, 1004)));
        assertEquals("Clock in|Chat|Upload report", buttons(row(all, 1005)));
        assertEquals("Chat|View report", buttons(row(all, 1006)));
        assertEquals("Cancelled", buttons(row(all, 1007)));
    }

    @Test
    public void theRowsChatButtonOpensCustomerService() {
        MainActivity main = main(PHONE);
        // tv_huihua is the row's Chat button.
        row(list(main, FragmentOrderOne.class), 1005).findViewById(R.id.tv_huihua).performClick();
        Intent intent = started(main, ServiceActivity.class);
        Activity service = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
        assertNotNull(findText(service, "在线客服"));
    }

    @Test
    public void theInspectorCardShowsTheInspector() {
        loggedIn(COMPANY, PASSWORD);
        // Built directly after the login, without going through the main screen.
        Activity card = Robolectric.buildActivity(InspectorActivity.class).setup().get();
        waitForText(card, "宁波海联");
        assertNotNull(findText(card, COMPANY));
        assertNotNull(findText(card, "Platform certified"));
        assertNotNull(findText(card, "服装,纺织品"));
    }
}
