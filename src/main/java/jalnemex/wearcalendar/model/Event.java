/*
 * Holds one calendar event as public fields with getters and can flatten it into a Wearable
 * DataMap. Because it is Serializable, the whole object can also travel as an Intent extra, as
 * DetailActivityTest passes it.
 */
package jalnemex.wearcalendar.model;

import com.google.android.gms.wearable.DataMap;

import java.io.Serializable;

public class Event implements Serializable {
    public long id;
    public long eventId;
    public String title;
    /**
     * begin and end hold epoch milliseconds; the tests fill them from getTimeInMillis and format
     * them with DateFormat.
     */
    public long begin;
    public long end;
    public boolean allDay;
    public String description;
    public String location;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Every event map carries the data item path it is published under, in "data_item_uri".
     */
    public DataMap getDataMap(String dataitemPath) {
        // Each call builds a new map whose keys (event_id, all_day) differ from the field names,
        // so readers must use these keys.
        DataMap result = new DataMap();
        result.putString("data_item_uri", dataitemPath);
        result.putLong("id", id);
        result.putLong("event_id", eventId);
        result.putString("title", title);
        result.putLong("begin", begin);
        result.putLong("end", end);
        result.putBoolean("all_day", allDay);
        result.putString("description", description);
        result.putString("location", location);
        return result;
    }
}
