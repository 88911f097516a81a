/*
 * Tests the clock-in screen under Robolectric against a shadowed Geocoder that returns up to 25
 * fixed places around one coordinate. located() grants location permissions and can plant a
 * last-known GPS fix. Each test reaches ClockInActivity from an order row or by an intent with
 * "tag" and "id" extras, waits for the factory address, taps the clock view, and reads what was
 * posted through server.workCheck for that order and type. Other tests drive ImapActivity's paged
 * place list and pass its result back with receiveResult, or clear the fix or stop the server to
 * reach the error paths.
 */
package io.dcloud.H5A3BA961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jude.easyrecyclerview.EasyRecyclerView;

import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.entity.OrderListEntity;
import io.dcloud.H5A3BA961.application.ui.ClockInActivity;
import io.dcloud.H5A3BA961.application.ui.ImapActivity;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderOne;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Clock in and out from an order's row, pick a nearby place, and the screen without a fix or network. */
@Config(shadows = ClockInTest.PlacesGeocoder.class)
public class ClockInTest extends StandInTest {
    /**
     * Every geocoded place is built from these coordinates: place i lies at latitude LAT + i *
     * 0.0001, so place 22 sits at 30.2084 + 0.0022. FACTORY is the address line of place 0, and
     * tests wait for it to know the fix has been geocoded.
     */
    static final double LAT = 30.2084, LON = 120.2122;
    static final String FACTORY = "江南大道500号";
    /**
     * The failure text is matched both on the clock screen and as the latest toast in the picker.
     */
    static final String LOCATION_FAILED = "Location failed. Turn on location and open this page again.";

    /** Geocoder with the same 25 places around the fix for every instance (the stand-ins make their own). */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Reports a geocoder as available on every call, whatever the emulated device has.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The shadow replaces this method on every Geocoder instance and ignores the coordinates
         * passed in. A caller asking for 10 results gets 10, and one asking for 50 still gets 25.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> near = new ArrayList<>();
            for (int i = 0; i < Math.min(25, maxResults); i++) {
                Address a = new Address(Locale.CHINA);
                // Only index 0 carries the factory's name. The others are numbered, so a picked
                // row can be told apart by its text: index 22 gives "地点22" and address line
                // "江南大道522号".
                a.setFeatureName(i == 0 ? "西子家居厂区" : "地点" + i);
                a.setAddressLine(0, "江南大道" + (500 + i) + "号");
                // Latitude grows by 0.0001 per index while longitude stays the same, so the
                // latitude that gets posted shows which place was sent.
                a.setLatitude(LAT + i * 0.0001);
                a.setLongitude(LON);
                // The tests expect the clock screen to show these three fields in front of the
                // address line, as in "浙江省杭州市滨江区江南大道522号".
                a.setAdminArea("浙江省");
                a.setLocality("杭州市");
                a.setSubLocality("滨江区");
                near.add(a);
            }
            return near;
        }
    }

    /** Grants location and, if withFix, gives the LocationManager a fix taken today at 08:30. */
    private static void located(boolean withFix) {
        // Permissions are granted even without a fix, so the no-fix tests reach the location
        // failure rather than a denied permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the hour and minute are set, so the date stays today. The clock-in test expects the
        // screen to show this fix time as "08:30".
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 30);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setTime(at.getTimeInMillis());
        // With withFix false the Location is built but never handed to the LocationManager.
        if (withFix)
            shadowOf(context().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Order 1004's clock-in screen, opened directly, once a fix has placed it at the factory. */
    private static ClockInActivity clockInAtTheFactory() {
        // Logs in before the screen opens. Tag "2" is the value the order row sends for a
        // clock-in, and "1" is sent for a clock-out.
        loggedIn(PHONE, PASSWORD);
        located(true);
        Intent intent = new Intent(context(), ClockInActivity.class).putExtra("tag", "2").putExtra("id", "1004");
        ClockInActivity clock = Robolectric.buildActivity(ClockInActivity.class, intent).setup().get();
        // Waiting for the factory address means geocoding has finished before any caller taps the
        // clock.
        waitForText(clock, FACTORY);
        return clock;
    }

    /**
     * Finds the adapter item at the position of orderId in ids(list), so the order must be in the
     * list.
     */
    private static OrderListEntity.InfoBean item(ListView list, int orderId) {
        return (OrderListEntity.InfoBean) list.getAdapter().getItem(ids(list).indexOf(orderId));
    }

    /** Taps the row's clock button and opens the clock-in screen it starts, once the place and clock show. */
    private static ClockInActivity openClockIn(Activity main, ListView all, int orderId, String tag) {
        // tv_take is the row's clock button. The intent it starts carries the tag, which decides
        // between clock-in and clock-out.
        row(all, orderId).findViewById(R.id.tv_take).performClick();
        Intent started = nextStarted(main);
        assertEquals(tag, started.getStringExtra("tag"));
        ClockInActivity clock = Robolectric.buildActivity(ClockInActivity.class, started).setup().get();
        waitForText(clock, FACTORY);
        // Holds off until the hours view shows something other than "--", so later checks never
        // read the placeholder.
        waitFor(() -> !"--".contentEquals(((TextView) clock.findViewById(R.id.hh)).getText()));
        return clock;
    }

    @Test
    public void clockInThenOutFromTheOrderRow() {
        loggedIn(PHONE, PASSWORD);
        located(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView all = list(main.get(), FragmentOrderOne.class);

        ClockInActivity in = openClockIn(main.get(), all, 1004, "2");
        // Place 0's feature name must show next to the address.
        assertTrue(findText(in, "西子家居厂区") != null);
        in.findViewById(R.id.v_clock).performClick();
        waitForText(in, "Clocked in");
        assertEquals("08:30", ((TextView) in.findViewById(R.id.textView20)).getText().toString());
        assertEquals(FACTORY, ((TextView) in.findViewById(R.id.textView21)).getText().toString());
        // workCheck returns the form fields posted for the order and type. Latitude is compared as
        // the text of the double, here "30.2084".
        Map<String, String> start = server.workCheck(1004, "start");
        assertEquals(LAT + "", start.get("latitude"));
        assertEquals(LON + "", start.get("longitude"));
        assertEquals(FACTORY, start.get("location"));
        // Only the HH:mm shape of the time is checked.
        assertTrue(start.get("time").matches("\\d\\d:\\d\\d"));

        // Back on the list, the row offers the clock-out (tag "1"), which sends type end.
        main.pause().resume();
        // The pause and resume make the list reload. Once check_in_status holds the checked text,
        // the row's button should open the clock-out with tag "1".
        waitFor(() -> "已打卡".equals(item(all, 1004).getCheck_in_status()));
        ClockInActivity out = openClockIn(main.get(), all, 1004, "1");
        out.findViewById(R.id.v_clock).performClick();
        // The success text after a clock-out is the same as after a clock-in.
        waitForText(out, "Clocked in");
        assertEquals(FACTORY, server.workCheck(1004, "end").get("location"));

        main.pause().resume();
        waitFor(() -> "已打卡".equals(item(all, 1004).getCheck_out_status()));
        // After both checks the row hides its clock button.
        assertEquals(View.GONE, row(all, 1004).findViewById(R.id.tv_take).getVisibility());
    }

    @Test
    public void pickANearbyPlaceAndClockInThere() {
        ClockInActivity clock = clockInAtTheFactory();
        clock.findViewById(R.id.textView14).performClick();
        // The place picker is started for a result, so its reply is handed back by hand with
        // receiveResult below.
        ShadowActivity.IntentForResult started = shadowOf(clock).getNextStartedActivityForResult();
        assertEquals(ImapActivity.class.getName(), started.intent.getComponent().getClassName());

        ImapActivity imap = Robolectric.buildActivity(ImapActivity.class, started.intent).setup().get();
        RecyclerView list = ((EasyRecyclerView) imap.findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 20); // page 1 (20) and its load-more footer
        // Position 20 is the load-more footer, and scrolling it into view asks for page 2.
        list.scrollToPosition(20);
        waitFor(() -> list.getAdapter().getItemCount() > 25); // page 2 (5) and the footer
        // Rows follow the geocoder's order, so position 22 is place 22.
        list.scrollToPosition(22);
        waitFor(() -> list.findViewHolderForAdapterPosition(22) != null);
        list.findViewHolderForAdapterPosition(22).itemView.performClick();
        imap.findViewById(R.id.tv_enter).performClick();
        ShadowActivity picked = shadowOf(imap);
        // Confirming a pick closes the picker, and its result code and intent stay readable on the
        // shadow.
        assertTrue(imap.isFinishing());

        shadowOf(clock).receiveResult(started.intent, picked.getResultCode(), picked.getResultIntent());
        assertTrue(findText(clock, "地点22") != null);
        // The full address adds province, city and district before the address line, but only the
        // bare line is posted as location.
        assertTrue(findText(clock, "浙江省杭州市滨江区江南大道522号") != null);
        clock.findViewById(R.id.v_clock).performClick();
        waitForText(clock, "Clocked in");
        Map<String, String> start = server.workCheck(1004, "start");
        assertEquals("江南大道522号", start.get("location"));
        // The posted latitude is place 22's, LAT + 0.0022, not the fix's.
        assertEquals((LAT + 22 * 0.0001) + "", start.get("latitude"));
    }

    @Test
    public void aPlacePickedOnTheFirstPageStaysPickedWhenTheNextPageLoads() {
        located(true);
        // Opened without extras or a login, the picker still lists places from the fix alone.
        ImapActivity imap = Robolectric.buildActivity(ImapActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) imap.findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        // Picks place 3 on page 1, then loads page 2. The result must still name the row picked
        // before the load.
        list.scrollToPosition(3);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        list.scrollToPosition(20);
        waitFor(() -> list.getAdapter().getItemCount() > 25);
        imap.findViewById(R.id.tv_enter).performClick();
        assertEquals("地点3", shadowOf(imap).getResultIntent().<PoiItem>getParcelableExtra("item").getTitle());
    }

    @Test
    public void withoutAFixThePlacePickerSaysSoAndReturnsNoPlace() {
        ClockInActivity clock = clockInAtTheFactory();
        // Clearing the fix after the screen has shown its place means only the picker sees no fix.
        shadowOf(context().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        clock.findViewById(R.id.textView14).performClick();
        ShadowActivity.IntentForResult started = shadowOf(clock).getNextStartedActivityForResult();

        ImapActivity imap = Robolectric.buildActivity(ImapActivity.class, started.intent).setup().get();
        waitFor(() -> LOCATION_FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // With no fix the list stays empty, not even the footer is added.
        assertEquals(0, ((EasyRecyclerView) imap.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter().getItemCount());
        imap.findViewById(R.id.tv_enter).performClick();
        // Confirming an empty picker returns a result that leaves the earlier place in place.
        shadowOf(clock).receiveResult(started.intent, shadowOf(imap).getResultCode(), shadowOf(imap).getResultIntent());
        assertTrue(findText(clock, FACTORY) != null); // still the fix's place
    }

    @Test
    public void withoutAFixTheScreenShowsTheLocationError() {
        loggedIn(PHONE, PASSWORD);
        // No fix from the start, so the screen shows the failure text on opening.
        located(false);
        Intent intent = new Intent(context(), ClockInActivity.class).putExtra("tag", "2").putExtra("id", "1004");
        ClockInActivity clock = Robolectric.buildActivity(ClockInActivity.class, intent).setup().get();
        waitForText(clock, LOCATION_FAILED);
        clock.findViewById(R.id.v_clock).performClick();
        // A tap without a place gives a wait-for-location prompt, and nothing is posted.
        waitForText(clock, "请等待定位成功");
        assertNull(server.workCheck(1004, "start"));
    }

    @Test
    public void failedFixesAndAFailedClockInLeaveTheScreenUsable() {
        ClockInActivity clock = clockInAtTheFactory();
        shadowOf(context().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        View tap = clock.findViewById(R.id.v_clock);
        tap.performClick();
        waitForText(clock, LOCATION_FAILED);
        tap.performClick(); // a second failed fix on the same screen
        // Polls for half a second of real time so the second tap's work can run. The failure text
        // must still be there afterwards.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertTrue(findText(clock, LOCATION_FAILED) != null);

        // A fix is planted again and the server is stopped, so the fix succeeds but the post
        // fails.
        located(true);
        server.stop();
        tap.performClick();
        waitForText(clock, "Submission failed, please try again");
        // The failed post leaves no start record for the order.
        assertNull(server.workCheck(1004, "start"));
    }
}
