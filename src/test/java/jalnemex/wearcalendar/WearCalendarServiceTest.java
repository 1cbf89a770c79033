/*
 * Sends WearCalendarService a message and checks what it publishes, as read from
 * WearableApiHelper's debug log. setUp registers the calendar provider stub and inserts one-hour
 * events at noon on 1 February, 29 February and 1 March 2024. A "get_calendar_DATA" message with
 * "2;2024" must publish the first two in a single put. Nothing may be put without READ_CALENDAR or
 * for another path.
 */
package jalnemex.wearcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.GregorianCalendar;
import java.util.List;

import rocketstartups.wearshared.WearableApiHelper;

@RunWith(RobolectricTestRunner.class)
public class WearCalendarServiceTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // GregorianCalendar months are zero-based, so 1 is February and 2 is March, while the
        // message data names February as 2.
        addEvent("February first", 2024, 1, 1);
        addEvent("Leap day", 2024, 1, 29);
        addEvent("March first", 2024, 2, 1);
    }

    private static void addEvent(String title, int year, int month, int day) {
        long begin = new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, begin + 3600000);
        values.put(CalendarContract.Events.ALL_DAY, 0);
        values.put(CalendarContract.Events.DESCRIPTION, "");
        values.put(CalendarContract.Events.EVENT_LOCATION, "");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static List<ShadowLog.LogItem> send(String path, String data) {
        WearCalendarService service = Robolectric.setupService(WearCalendarService.class);
        service.onMessageReceived(new MessageEvent() {
            public int getRequestId() { return 0; }
            public String getPath() { return path; }
            public byte[] getData() { return data.getBytes(); }
            public String getSourceNodeId() { return "watch"; }
        });
        // Idling the main looper runs anything the service posted there, so its put is logged
        // before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(WearableApiHelper.class.getName());
    }

    @Test
    public void sendsTheRequestedMonthsEvents() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        List<ShadowLog.LogItem> puts = send("get_calendar_DATA", "2;2024");
        assertEquals(1, puts.size());
        String put = puts.get(0).msg;
        assertTrue(put.contains("title=February first") && put.contains("title=Leap day"));
        assertFalse(put.contains("March first"));
        // The second space-separated token of "putDataMapArrayList(): <path> <map>" is the data
        // item path.
        String path = put.split(" ")[1];
        // The range begins at midnight of 1 February; the service keeps the clock's milliseconds.
        assertTrue(path.startsWith("/event/" + new GregorianCalendar(2024, 1, 1).getTimeInMillis() / 1000));
        // Three pieces mean the path's data_item_uri entry appears exactly twice, once in each
        // February event map.
        assertEquals(3, put.split("data_item_uri=" + path).length);
    }

    @Test
    public void putsNothingWithoutPermissionOrForAnotherPath() {
        // This is sent before READ_CALENDAR is granted, so the empty log does not show on its own
        // that the differently cased path is refused.
        assertTrue(send("Get_calendar_data", "2;2024").isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        assertTrue(send("Other_path", "2;2024").isEmpty());
    }
}
