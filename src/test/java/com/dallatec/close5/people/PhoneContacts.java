/*
 * Serves contact rows from an in-memory SQLite table, registered under the contacts authority so
 * that resolver queries for contacts reach it. install() builds and registers the provider, and
 * email() and phone() add rows and return the provider for chaining. query() hands the caller's
 * projection, selection, arguments and sort order straight to the table and ignores the URI, so
 * every contacts URI reads the same rows. Writes through the provider interface throw.
 */
package com.dallatec.close5.people;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's contacts as the platform's contacts provider serves them: its Data view, one row
 * per email address or phone number, queried with the caller's own selection.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Created in onCreate, so rows can only be added after install().
     */
    private SQLiteDatabase db;

    /** Registers the provider under the contacts authority. */
    static PhoneContacts install() {
        return Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database that lasts as long as the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (raw_contact_id INTEGER, display_name TEXT, data1 TEXT, photo_thumb_uri TEXT,"
                + " mimetype TEXT, has_phone_number INTEGER)");
        return true;
    }

    PhoneContacts email(String name, String address) {
        return add(name, address, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
    }

    PhoneContacts phone(String name, String number) {
        return add(name, number, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
    }

    private PhoneContacts add(String name, String value, String mimeType) {
        boolean hasPhone = mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        // The contact id is the name's hash, so rows with equal names share one contact and a null
        // name gets 0. has_phone_number is 1 only on phone rows themselves, so an email row reads
        // 0 even when the same name also has a phone row.
        db.execSQL("INSERT INTO data VALUES (?, ?, ?, NULL, ?, ?)", new Object[] {java.util.Objects.hashCode(name), name, value, mimeType, hasPhone ? 1 : 0});
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Column names in the caller's projection and selection must match this table's columns.
        return db.query("data", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
