/*
 * Shows one calendar event handed over in the launching intent under the key "event", filling the
 * title, description, start, end and location views. Empty descriptions and locations get
 * placeholder text, and all-day events show dates without times.
 */
package jalnemex.wearcalendar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.DateFormat;

import jalnemex.wearcalendar.model.Event;

public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        // The launching intent must carry an Event under "event"; if the extra is missing this is
        // null and the getter calls below would throw.
        Event calendarEvent = (Event) getIntent().getSerializableExtra("event");

        findViewById(R.id.eventTitle).setSelected(true);
        ((TextView) findViewById(R.id.eventTitle)).setText(calendarEvent.getTitle());

        // The description must be non-null; an empty one shows the no_description string instead.
        if (calendarEvent.getDescription().length() > 0) {
            ((TextView) findViewById(R.id.eventDescription)).setText(calendarEvent.getDescription());
        } else {
            ((TextView) findViewById(R.id.eventDescription)).setText(getText(R.string.no_description));
        }

        // All-day events use the date-only format for both ends, so no time of day is shown.
        if (!calendarEvent.isAllDay()) {
            ((TextView) findViewById(R.id.eventStart)).setText(DateFormat.getDateTimeInstance()
                    .format(calendarEvent.getBegin()));
            ((TextView) findViewById(R.id.eventEnd)).setText(DateFormat.getDateTimeInstance()
                    .format(calendarEvent.getEnd()));
        } else {
            ((TextView) findViewById(R.id.eventStart)).setText(DateFormat.getDateInstance()
                    .format(calendarEvent.getBegin()));
            ((TextView) findViewById(R.id.eventEnd)).setText(DateFormat.getDateInstance()
                    .format(calendarEvent.getEnd()));
        }

        findViewById(R.id.eventLocation).setSelected(true);
        // An empty location shows " - " so the field never looks blank.
        if (calendarEvent.getLocation().length() > 0) {
            ((TextView) findViewById(R.id.eventLocation)).setText(calendarEvent.getLocation());
        } else {
            ((TextView) findViewById(R.id.eventLocation)).setText(" - ");
        }
    }
}
