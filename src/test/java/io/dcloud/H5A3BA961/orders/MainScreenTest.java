/*
 * Drives MainActivity under Robolectric after a login and checks the main screen's behaviour. Tab
 * clicks must move the ViewPager and change the title. When `server` reports a version newer than
 * the installed one, a single CenterDialog must appear whose confirm starts the download URL.
 * Search, the talk tab's container, a double back press and a connectivity broadcast are covered
 * too. Each test logs in before the activity is built, and replies that arrive on their own time
 * are awaited with waitFor or pause. Two tests destroy or rebuild the screen while
 * `server.holdingReplies` delays a reply, so that the reply lands on a screen that is gone or new.
 */
package io.dcloud.H5A3BA961.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.StandInTest;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.ui.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen after logging in: its tabs, the version check, search, the talk tab and leaving the app. */
public class MainScreenTest extends StandInTest {

    /**
     * Logs in first, then setup() creates, starts and resumes the activity, so its views exist
     * when it is returned.
     */
    private static MainActivity main() {
        loggedIn(PHONE, PASSWORD);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab. Clicking the child at
     * position selects that tab as a tap would; the tests here use positions 0 to 3.
     */
    private static void tab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.text)).getText().toString();
    }

    /** The update dialogs shown so far. */
    private static List<Dialog> updateDialogs() {
        // Keeps only CenterDialogs, so other dialogs never count. ShadowDialog lists every dialog
        // shown during the test, so a dismissed update dialog still counts; that is how the later
        // tests can check that no second one appeared.
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CenterDialog) found.add(d);
        }
        return found;
    }

    /** Lets the requests under way finish (their replies reach the screen). */
    private static void pause(long millis) {
        // The condition only turns true once the deadline has passed, so pause(1500) waits at
        // least 1.5 s.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void theTabsSwitchPageAndTitle() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals("Orders", title(main));
        tab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Chat", title(main));
        tab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Wallet", title(main));
        tab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        // The user tab gets no title; instead the whole title bar is hidden, and going back to tab
        // 0 must show it again.
        assertEquals(View.GONE, main.findViewById(R.id.v_title).getVisibility());
        tab(main, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Orders", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search).getVisibility());
    }

    @Test
    public void leavingTheScreenWhileTheUserTabLoadsKeepsTheAppRunning() {
        loggedIn(PHONE, PASSWORD);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the first load of the user tab, so that only the second request is the one
        // held.
        waitForText(screen.get(), "138****8000"); // the user tab shows the account
        server.holdingReplies(() -> { // the reply comes after the screen is gone
            tab(screen.get(), 3); // the user tab loads the account again
            screen.pause().stop().destroy();
        });
        // Gives the held reply time to reach the destroyed screen; the test passes if nothing
        // fails meanwhile.
        pause(1000);
    }

    @Test
    public void turningThePhoneOnTheWalletOrUserTabKeepsTheAppRunning() {
        loggedIn(PHONE, PASSWORD);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        tab(screen.get(), 2);
        screen.recreate(); // the restored pager selects the wallet tab again
        tab(screen.get(), 3);
        // A second rebuild, now on the user tab, after which that tab must still load the account.
        screen.recreate();
        waitForText(screen.get(), "138****8000");
    }

    @Test
    public void aNewerVersionOffersTheDownload() {
        // 1.1 is above the installed 1.0, so the check run when the screen opens must offer the
        // update.
        server.setVersion("1.1");
        MainActivity main = main();
        waitFor(() -> updateDialogs().size() == 1);
        Dialog dialog = updateDialogs().get(0);
        assertEquals(main.getString(R.string.updata), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // nextStarted gives the intent the screen started, here the ACTION_VIEW for the download
        // address.
        Intent download = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app-update.example/bdown.php", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewerVersionIsOfferedWhenTheInstalledOneHasATwoDigitPart() {
        // Sets the installed version to 1.10.0. A check that dropped the dots and compared the
        // digits as numbers would weigh 1100 against 200 and offer nothing, so the test requires
        // the dialog for 2.0.0.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "1.10.0";
        server.setVersion("2.0.0");
        main();
        waitFor(() -> updateDialogs().size() == 1);
    }

    @Test
    public void anEqualOrLowerVersionShowsNoDialogAndTheOrderTabChecksAgain() {
        MainActivity main = main(); // the stand-in's version is the app's, 1.0
        // Lets the check made on opening finish with equal versions before the version changes.
        pause(1500);
        server.setVersion("0.9");
        // Leaving for tab 2 and returning to tab 0 makes the order tab check again.
        tab(main, 2);
        tab(main, 0);
        pause(1500);
        assertTrue(updateDialogs().isEmpty());
        server.setVersion("1.1");
        tab(main, 2);
        tab(main, 0);
        waitFor(() -> updateDialogs().size() == 1);
        // The extra half second makes sure the repeated check did not raise a second dialog.
        pause(500);
        assertEquals(1, updateDialogs().size());
    }

    @Test
    public void aConnectivityChangeOnADeviceWithoutWifiKeepsTheScreen() {
        MainActivity main = main();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No wifi network info, as on a device without wifi. The broadcast then reaches the
        // screen's receiver when the looper is idled, and the screen must not finish.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void searchOpensAndAChipFillsTheSearchField() {
        MainActivity main = main();
        main.findViewById(R.id.search).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView chip = search.findViewById(R.id.tv_inspect_factory);
        chip.performClick();
        // The chip's text is trimmed before the comparison, so padding in the chip label does not
        // matter.
        assertEquals(chip.getText().toString().trim(), ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void theTalkTabShowsTheServiceConversationInItsContainer() {
        MainActivity main = main();
        tab(main, 1);
        ArrayList<View> staff = new ArrayList<>();
        // Looks only inside the talk tab's container, and the conversation entry must appear there
        // exactly once.
        main.findViewById(R.id.containerId).findViewsWithText(staff, "在线客服", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, staff.size());
    }

    @Test
    public void backTwiceLeavesTheAppThroughAppManager() {
        MainActivity main = main();
        main.findViewById(R.id.search).performClick();
        // Opens SearchActivity too, so the exit must close more than the screen that received the
        // back presses.
        Activity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(main)).setup().get();
        back(main);
        // The first back press only warns with a toast and leaves the screen open.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(search.isFinishing());
        // The second press finishes both activities and kills the app's process, which
        // ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Sends both halves of a press to the decor view, which hands them to the activity as a
     * hardware back key would.
     */
    private static void back(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
