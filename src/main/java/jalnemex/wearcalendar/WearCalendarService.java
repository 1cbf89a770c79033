/*
 * Answers a watch's "Get_calendar_data" message, whose payload is "month;year", by reading every
 * calendar event instance in that month and publishing them as a data item. onMessageReceived
 * works out the month's first and last instants. queryEvents then checks READ_CALENDAR before
 * doQueryEvents reads the Instances provider. The resulting list comes back through
 * QueryEventCallback, and its events are turned into DataMaps on the main thread and sent under a
 * freshly made path. Any other message path goes to the superclass.
 */
package jalnemex.wearcalendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.intentfilter.androidpermissions.PermissionManager;
import com.intentfilter.androidpermissions.models.DeniedPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jalnemex.wearcalendar.model.Event;
import rocketstartups.wearshared.WearableApiHelper;

public class WearCalendarService extends WearableListenerService {
    private static final String TAG = WearCalendarService.class.getName();

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "onMessageReceived(): " + messageEvent);
        // The path match ignores case, so "get_calendar_data" is handled the same way.
        if(messageEvent.getPath().equalsIgnoreCase("Get_calendar_data")) {
            String msgData = new String(messageEvent.getData());
            // The payload is split at its first ';'. For "7;<year>", month is 7 and everything
            // after the ';' is the year. If there is no ';', split is -1 and substring throws.
            int split = msgData.indexOf(";");
            int month = Integer.parseInt(msgData.substring(0, split));
            int year = Integer.parseInt(msgData.substring(split + 1));
            Log.d(TAG, String.format("Get_calendar_data request received. Month %s: Year: %s", month, year));

            Calendar beginTime = Calendar.getInstance();
            beginTime.set(Calendar.HOUR_OF_DAY, beginTime.getActualMinimum(Calendar.HOUR_OF_DAY));
            beginTime.set(Calendar.MINUTE, beginTime.getActualMinimum(Calendar.MINUTE));
            beginTime.set(Calendar.SECOND, beginTime.getActualMinimum(Calendar.SECOND));
            // Calendar months are zero-based, so a requested month of 7 is stored as 6.
            beginTime.set(Calendar.MONTH, month - 1);
            beginTime.set(Calendar.YEAR, year);
            // DATE is set after MONTH and YEAR so that its minimum belongs to the requested month.
            beginTime.set(Calendar.DATE, beginTime.getActualMinimum(Calendar.DATE));
            Log.d(TAG, "Begin date: " + SimpleDateFormat.getDateInstance().format(beginTime.getTime()));
            // The begin instant is read out here as a Date, before the shared calendar is moved to
            // the month's end below.
            final Date beginDate = beginTime.getTime();

            // The end of the range is computed on the same calendar instance.
            final Calendar endTime = beginTime;
            endTime.set(Calendar.HOUR_OF_DAY, beginTime.getActualMaximum(Calendar.HOUR_OF_DAY));
            endTime.set(Calendar.MINUTE, beginTime.getActualMaximum(Calendar.MINUTE));
            endTime.set(Calendar.SECOND, beginTime.getActualMaximum(Calendar.SECOND));
            endTime.set(Calendar.MONTH, month - 1);
            endTime.set(Calendar.YEAR, year);
            // getActualMaximum(DATE) is taken after month and year are set, so it gives that
            // month's real length, for example 28 for month 2 in a non-leap year.
            endTime.set(Calendar.DATE, endTime.getActualMaximum(Calendar.DATE));
            Log.d(TAG, "End date: " + SimpleDateFormat.getDateInstance().format(endTime.getTime()));
            Date endDate = endTime.getTime();

            queryEvents(this, beginDate.getTime(), endDate.getTime(), new QueryEventCallback() {
                @Override
                public void onQueryEvents(final List<Event> calendarEvents) {
                    Log.d(TAG, String.format("Got %d events.", calendarEvents.size()));

                    // Building the DataMaps and calling putDataMapArrayList are posted to the main
                    // looper, whichever thread delivers the query result.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<DataMap> eventDataMaps = new ArrayList<DataMap>();
                            // The path is made once and passed to every event's getDataMap, so
                            // each map names the same item it is stored under.
                            String dateDataitemPath = makeDataItemPath(beginDate.getTime());
                            for (Event event : calendarEvents) {
                                eventDataMaps.add(event.getDataMap(dateDataitemPath));
                            }

                            new WearableApiHelper(getApplicationContext()).putDataMapArrayList(
                                    dateDataitemPath, "events", eventDataMaps, null, null);
                        }
                    });
                }
            });
        } else {
            super.onMessageReceived(messageEvent);
        }
    }

    /**
     * Carries the query result from the permission callback back to onMessageReceived.
     */
    private interface QueryEventCallback {
        void onQueryEvents(List<Event> calendarEvents);
    }

    /**
     * The callback runs only when the permission is granted. On denial the denied permissions are
     * logged and nothing is sent to the watch.
     */
    private static void queryEvents(final Context context, final long beginTime, final long endTime, final QueryEventCallback callback) {
        PermissionManager.getInstance(context).checkPermissions(Collections.singletonList(Manifest.permission.READ_CALENDAR), new PermissionManager.PermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
                Log.d(TAG, "Permission granted");
                callback.onQueryEvents(WearCalendarService.doQueryEvents(context, beginTime, endTime));
            }

            @Override
            public void onPermissionDenied(DeniedPermissions deniedPermissions) {
                Log.e(TAG, "Denied: " + Arrays.toString(deniedPermissions.toArray()));
            }
        });
    }

    private static List<Event> doQueryEvents(final Context context, final long beginTime, final long endTime) {
        final ContentResolver cr = context.getContentResolver();

        // Construct the query with the desired date range.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the range as two trailing path segments, begin then end in
        // milliseconds. The provider expands recurring events into separate instances within that
        // range.
        ContentUris.appendId(builder, beginTime);
        ContentUris.appendId(builder, endTime);

        // Rows come back by instance _id in descending order, and the list keeps that order.
        Cursor cursor = cr.query(builder.build(), INSTANCE_PROJECTION, null, null, "_id DESC");
        try {
            // Column indices are looked up by name once, so the loop does not depend on the order
            // of INSTANCE_PROJECTION.
            final int idCol = cursor.getColumnIndex(CalendarContract.Instances._ID);
            final int eventIdCol = cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID);
            final int titleCol = cursor.getColumnIndex(CalendarContract.Instances.TITLE);
            final int beginCol = cursor.getColumnIndex(CalendarContract.Instances.BEGIN);
            final int endCol = cursor.getColumnIndex(CalendarContract.Instances.END);
            final int allDayCol = cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY);
            final int descriptionCol = cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION);
            final int locationCol = cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION);

            // getCount only sizes the list up front. It holds exactly as many events as there are
            // rows, and none when the cursor is empty.
            List<Event> results = new ArrayList<Event>(cursor.getCount());
            while (cursor.moveToNext()) {
                Event event = new Event();
                event.id = cursor.getLong(idCol);
                event.eventId = cursor.getLong(eventIdCol);
                event.title = cursor.getString(titleCol);
                event.begin = cursor.getLong(beginCol);
                event.end = cursor.getLong(endCol);
                // The provider stores ALL_DAY as an integer, and any nonzero value counts as
                // all-day.
                event.allDay = cursor.getInt(allDayCol) != 0;
                event.description = cursor.getString(descriptionCol);
                event.location = cursor.getString(locationCol);
                results.add(event);
            }
            return results;
        } finally {
            // Closing the cursor in finally releases it even when reading a row throws.
            cursor.close();
        }
    }

    /**
     * Sets the columns the Instances query returns. doQueryEvents finds each one it reads by name.
     */
    private static final String[] INSTANCE_PROJECTION = {
            CalendarContract.Instances._ID,
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.ORGANIZER,
            CalendarContract.Instances.EVENT_LOCATION
    };

    /**
     * Joins "/event/", the begin milliseconds and the current milliseconds with no separator. A
     * later request for the same month therefore gets a different path.
     */
    private static String makeDataItemPath(long beginTime) {
        return "/event/" + beginTime + new Date().getTime();
    }
}
