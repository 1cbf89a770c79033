/*
 * Stand-in for the device's calendar provider (CalendarContract.AUTHORITY), which Robolectric lacks.
 * It keeps the events inserted at Events.CONTENT_URI in an in-memory SQLite table and answers
 * Instances.CONTENT_URI/<begin>/<end> with the events that overlap that range; recurrences are not
 * expanded, so each event is one instance.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, dtstart INTEGER, dtend INTEGER,"
                + " allDay INTEGER, description TEXT, eventLocation TEXT, organizer TEXT)");
        db.execSQL("CREATE VIEW instances AS SELECT _id, _id AS event_id, title, dtstart AS begin, dtend AS \"end\","
                + " allDay, description, eventLocation, organizer FROM events");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("events", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // instances/when/<begin>/<end>
        List<String> range = uri.getPathSegments();
        // Every URI is read as an instances range and the caller's selection is ignored, unlike
        // the real provider, which routes by URI and applies it.
        return db.query("instances", projection, "begin <= ? AND \"end\" >= ?",
                new String[] {range.get(3), range.get(2)}, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This changes nothing, unlike the real provider.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
