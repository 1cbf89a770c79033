/*
 * Robolectric tests that start DetailActivity with a Serializable Event in the "event" extra and
 * then read back the text views it fills. Expected times come from the default DateFormat
 * instances: date and time for a timed event and date only for an all-day one. This keeps the
 * assertions valid in any locale and time zone. The last test checks the placeholders shown for an
 * empty description and location.
 */
package jalnemex.wearcalendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;

import jalnemex.wearcalendar.model.Event;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * BEGIN and END are 3,600,000 ms (one hour) apart; only their formatting is compared, so other
     * values would do as well.
     */
    private static final long BEGIN = 1709290800000L;
    private static final long END = 1709294400000L;

    private static Activity show(String description, boolean allDay, String location) {
        Event event = new Event();
        event.title = "Dentist";
        event.description = description;
        event.allDay = allDay;
        event.begin = BEGIN;
        event.end = END;
        event.location = location;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("event", event);
        // setup() drives the activity through creation and resume, so its views are filled before
        // the test reads them.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEvent() {
        Activity activity = show("Check-up", false, "Main Street 1");
        assertEquals("Dentist", text(activity, R.id.eventTitle));
        assertEquals("Check-up", text(activity, R.id.eventDescription));
        assertEquals(DateFormat.getDateTimeInstance().format(BEGIN), text(activity, R.id.eventStart));
        assertEquals(DateFormat.getDateTimeInstance().format(END), text(activity, R.id.eventEnd));
        assertEquals("Main Street 1", text(activity, R.id.eventLocation));
    }

    @Test
    public void allDayEventShowsDatesOnly() {
        Activity activity = show("Check-up", true, "Main Street 1");
        assertEquals(DateFormat.getDateInstance().format(BEGIN), text(activity, R.id.eventStart));
        assertEquals(DateFormat.getDateInstance().format(END), text(activity, R.id.eventEnd));
    }

    @Test
    public void emptyDescriptionAndLocationShowPlaceholders() {
        Activity activity = show("", false, "");
        assertEquals(activity.getString(R.string.no_description), text(activity, R.id.eventDescription));
        // An empty location is expected to show the literal " - " rather than a string resource.
        assertEquals(" - ", text(activity, R.id.eventLocation));
    }
}
