/*
 * Drives the app's wallet, withdraw, withdrawal-record and invite screens under Robolectric
 * against the test server, checking both what the screens show and what the server then holds.
 * Each test logs a seed user in, opens MainActivity through main(), and reaches a screen by
 * selecting a tab or clicking a row. next() follows each started activity by building it from the
 * very intent the previous screen fired. Results are read back with call() on b_users and
 * withdraws, so a pass shows stored state changed, not just the UI.
 */
package io.dcloud.H5A3BA961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.ui.CouponActivity;
import io.dcloud.H5A3BA961.application.ui.WithdrawActivity;
import io.dcloud.H5A3BA961.application.ui.WithdrawRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Issue 9: the wallet tab, withdrawing, the withdrawal records, inviting and sharing. */
public class WalletTest extends StandInTest {
    /** Seed user with money 120.50, 1088 coins and invite code QC7T4P; verified, invited by PHONE. */
    private static final String RICH = "13700137000";

    /** The main screen, its permissions granted before (so it asks for none and starts nothing). */
    static MainActivity main() {
        // Granting has to come before setup(), because setup() runs the activity through create,
        // start and resume in one go, so a grant made afterwards would arrive after any check
        // those callbacks make.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void selectTab(Activity main, int index) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(index).select();
    }

    /** Builds the activity the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The class is checked before building so a wrong target fails here with both names, and
        // the same intent is handed to buildActivity so its extras reach the new screen.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the banner of the last message leave, so the next one can show. */
    static void pause() {
        // Idling the main looper for two seconds runs every task posted with a delay inside that
        // span, moving the clock forward without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The wallet tab of the user, loaded, and the withdraw screen opened from it. */
    private static WithdrawActivity openWithdraw(MainActivity main, String balance) {
        // The wallet refuses to open the withdraw screen until a real balance has loaded (see
        // withdrawIsRefusedWhileTheBalanceHasNotLoaded), so the click waits for the expected
        // balance text first.
        selectTab(main, 2);
        waitFor(() -> balance.equals(text(main, R.id.tv_account)));
        main.findViewById(R.id.v_withdraw).performClick();
        return next(main, WithdrawActivity.class);
    }

    /**
     * All four fields are set on every call, so an empty string clears whatever an earlier call
     * left, letting one screen walk through forms from empty to full.
     */
    private static void fill(Activity w, String name, String card, String bank, String cash) {
        ((EditText) w.findViewById(R.id.et_name)).setText(name);
        ((EditText) w.findViewById(R.id.et_card_number)).setText(card);
        ((EditText) w.findViewById(R.id.et_bank)).setText(bank);
        ((EditText) w.findViewById(R.id.et_cash)).setText(cash);
    }

    private static JsonObject account() {
        // Reads the account back from the server with the current login token, so money checks see
        // the stored value rather than the screen's text.
        return call("GET", "b_users", token(), null).getAsJsonObject("info");
    }

    @Test
    public void walletTabShowsBalanceCoinsAndInvitees() {
        loggedIn(PHONE, PASSWORD); // money 0.00, no coins, one verified invitee (RICH)
        MainActivity main = main();
        selectTab(main, 2);
        // Both values arrive asynchronously, so the wait covers both before the coin count and
        // colour are read synchronously.
        waitFor(() -> "0.00".equals(text(main, R.id.tv_account)) && "1".equals(text(main, R.id.tv_invite_num)));
        assertEquals("0", text(main, R.id.tv_coin));
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_account)).getCurrentTextColor());
    }

    @Test
    public void leavingTheScreenWhileTheWalletLoadsKeepsTheAppRunning() {
        loggedIn(RICH, PASSWORD);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "120.50".equals(text(screen.get(), R.id.tv_account)));
        server.holdingReplies(() -> { // the replies come after the screen is gone
            selectTab(screen.get(), 2); // the wallet loads again
            screen.pause().stop().destroy();
        });
        // The test has no assertion of its own: it passes if nothing throws while the held replies
        // reach the destroyed screen during this one-second real-time wait.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end); // the replies arrive
    }

    @Test
    public void withdrawLowersTheBalanceAndTheWalletShowsIt() {
        loggedIn(RICH, PASSWORD);
        MainActivity main = main();
        WithdrawActivity w = openWithdraw(main, "120.50");
        assertEquals("1088", text(main, R.id.tv_coin));
        fill(w, "Wang Hai", "6222020200001234567", "ICBC", "20.50");
        w.findViewById(R.id.btn_withdraw).performClick();

        waitForText(w, w.getString(R.string.hint34));
        // 120.50 minus the 20.50 withdrawn leaves 100.00 stored on the server.
        assertEquals("100.00", account().get("money").getAsString());
        assertEquals("6222020200001234567", call("GET", "withdraws", token(), null).getAsJsonArray("info")
                .get(0).getAsJsonObject().get("card_no").getAsString()); // shown in groups of four, sent without the spaces
        waitFor(w::isFinishing); // the banner leaves and the records open
        // The finished withdraw screen's last started intent must name the records screen; it is
        // only checked, not built.
        assertEquals(WithdrawRecord.class.getName(), nextStarted(w).getComponent().getClassName());

        selectTab(main, 3); // the wallet reloads when its tab is chosen again
        selectTab(main, 2);
        waitFor(() -> "100.00".equals(text(main, R.id.tv_account)));
    }

    @Test
    public void withdrawWithoutTheNetworkSaysSoAndStays() {
        loggedIn(RICH, PASSWORD);
        WithdrawActivity w = openWithdraw(main(), "120.50");
        // The server stops only after the withdraw screen opened, so the balance check has already
        // passed and the failure comes from the withdraw request itself.
        server.stop();
        fill(w, "Wang Hai", "6222", "ICBC", "20.50");
        w.findViewById(R.id.btn_withdraw).performClick();
        waitForText(w, w.getString(R.string.net_error));
        // After the banner has had time to leave, the screen must still be open and have started
        // nothing, unlike the success path where the banner's exit finishes it and opens the
        // records.
        pause();
        assertFalse(w.isFinishing());
        assertNull(nextStarted(w));
    }

    @Test
    public void recordsListTheWithdrawalsNewestFirst() {
        loggedIn(RICH, PASSWORD);
        // Posting 10 before 30 makes the 30 record the newer one, so a newest-first list puts it
        // in the top row, shown with two decimals as "30.00".
        call("POST", "withdraws", token(), "name=Wang+Hai&card_no=6222&bank=ICBC&amount=10");
        call("POST", "withdraws", token(), "name=Wang+Hai&card_no=6222&bank=ICBC&amount=30");
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        w.findViewById(R.id.record).performClick();
        WithdrawRecord records = next(w, WithdrawRecord.class);

        RecyclerView list = ((EasyRecyclerView) records.findViewById(R.id.recycleview)).getRecyclerView();
        // two records and the load-more footer the screen sets (its no-more footer is none)
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        TextView amount = list.getChildAt(0).findViewById(R.id.textView12);
        assertEquals("30.00", amount.getText().toString());
        assertEquals("Wang Hai", ((TextView) list.getChildAt(0).findViewById(R.id.textView6)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.textView22)).getText().toString());
    }

    @Test
    public void inviteScreenShowsTheCodeAndBothShareRowsUseTheShareSheet() {
        loggedIn(RICH, PASSWORD);
        MainActivity main = main();
        waitForText(main, "宁波海联"); // the user tab has loaded the account
        main.findViewById(R.id.v_recommend_award).performClick();
        CouponActivity coupon = next(main, CouponActivity.class);
        assertEquals("QC7T4P", text(coupon, R.id.tv_invite_code));

        // Both share entries, the invite screen's share text and the main screen's share row, must
        // fire the same kind of chooser, checked by assertShareSheet.
        coupon.findViewById(R.id.tv_share).performClick();
        assertShareSheet(nextStarted(coupon));
        main.findViewById(R.id.v_share).performClick();
        assertShareSheet(nextStarted(main));
    }

    /**
     * Expects a chooser wrapping an ACTION_SEND of plain text whose body contains "邀请好友"; the
     * inner send intent sits under EXTRA_INTENT, where Intent.createChooser places it.
     */
    private static void assertShareSheet(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("邀请好友"));
    }

    // ---------------------------------------------------------------- the checks the withdraw job rests on

    @Test
    public void withdrawChecksEachFieldAndAnAmountOverTheBalance() {
        loggedIn(RICH, PASSWORD);
        WithdrawActivity w = openWithdraw(main(), "120.50");
        // messages[i] is the message expected for forms[i]; each form fills one more field than
        // the last, the empty amount and the lone "." both expect hint31, and 120.51 is one cent
        // over the 120.50 balance.
        int[] messages = {R.string.hint26, R.string.hint27, R.string.hint30, R.string.hint31, R.string.hint31, R.string.hint33};
        String[][] forms = {{"", "", "", ""}, {"Wang Hai", "", "", ""}, {"Wang Hai", "6222", "", ""},
                {"Wang Hai", "6222", "ICBC", ""}, {"Wang Hai", "6222", "ICBC", "."}, {"Wang Hai", "6222", "ICBC", "120.51"}};
        for (int i = 0; i < forms.length; i++) {
            fill(w, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
            w.findViewById(R.id.btn_withdraw).performClick();
            waitForText(w, w.getString(messages[i]));
            // Each message has to leave before the next form's message can show.
            pause();
        }
        // None of the six attempts may reach the server: the balance stays 120.50 and no
        // withdrawal record exists.
        assertEquals("120.50", account().get("money").getAsString());
        assertEquals(0, call("GET", "withdraws", token(), null).getAsJsonArray("info").size());
    }

    @Test
    public void balanceUnder50CannotBeWithdrawn() {
        loggedIn(PHONE, PASSWORD); // money 0.00
        WithdrawActivity w = openWithdraw(main(), "0.00");
        fill(w, "Li Lei", "6222", "ICBC", "10");
        w.findViewById(R.id.btn_withdraw).performClick();
        // The amount 10 is also over the 0.00 balance, yet the expected message is hint32, the
        // under-50 one, so that check must win here.
        waitForText(w, w.getString(R.string.hint32));
        assertEquals(0, call("GET", "withdraws", token(), null).getAsJsonArray("info").size());
    }

    @Test
    public void withdrawIsRefusedWhileTheBalanceHasNotLoaded() {
        // no login: b_users fails, so tv_account keeps its layout default "1", which the wallet refuses
        MainActivity main = main();
        selectTab(main, 2);
        main.findViewById(R.id.v_withdraw).performClick();
        waitForText(main, main.getString(R.string.tip_balance));
        assertNull(nextStarted(main));
    }
}
