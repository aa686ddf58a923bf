/*
 * Searches the device contacts' Data table for email or phone rows, optionally filtered by a
 * display-name substring, and returns them as an RxJava Observable. Nothing is queried until a
 * subscriber arrives. Each subscription builds the selection from the static clauses, runs the
 * query on the subscribing thread, and turns rows into Recipient objects. Rows with bad names or
 * missing data are dropped, and so are duplicates.
 */
package com.dallatec.close5.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dallatec.close5.model.Recipient;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ContactsProvider {

    /**
     * Ends in " AND ", so it only works when followed by a MIME-type clause. The selection code
     * always appends one.
     */
    private final static String sContactSearchName = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ? AND ";
    private final static String sEmailSearch = ContactsContract.CommonDataKinds.Email.MIMETYPE + " = " + "'" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";
    /**
     * Phone rows also require the contact to have a phone number.
     */
    private final static String sPhoneSearch = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1 AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = " + "'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
    private final static String sSortBy = ContactsContract.Contacts.DISPLAY_NAME;

    /**
     * Columns are read back by name with getColumnIndex, so their order here does not matter.
     */
    private final static String[] sProjection = {
            ContactsContract.CommonDataKinds.Contactables.RAW_CONTACT_ID,
            ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Contactables.DATA,
            ContactsContract.CommonDataKinds.Contactables.PHOTO_THUMBNAIL_URI
    };

    private Context context;

    @Inject
    public ContactsProvider(Context context){
        this.context = context;
    }

    /**
     * A null searchName throws at isEmpty. Any contactType other than EMAIL, e.g. WHATSAPP,
     * selects phone rows.
     */
    public Observable<ArrayList<Recipient>> getContacts(final String searchName, @Constants.ContactType final int contactType){
        return
        Observable.create(new Observable.OnSubscribe<ArrayList<Recipient>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Recipient>> subscriber) {
                Cursor cur;
                Uri dbSource = ContactsContract.Data.CONTENT_URI;
                String selection = "";
                String[] selectionArgs = null;
                if(!searchName.isEmpty()) {
                    selection = sContactSearchName;
                    // E.g. "ann" becomes the argument "%ann%", which matches any display name
                    // containing it. The selection is then the LIKE clause followed by the
                    // MIME-type clause.
                    selectionArgs = new String[]{"%" + searchName +"%"};
                }
                if(contactType == Constants.EMAIL) {
                    selection += sEmailSearch;
                } else {
                    selection += sPhoneSearch;
                }

                ArrayList<Recipient> returnList = new ArrayList<>();
                cur  = context.getContentResolver().query(dbSource, sProjection, selection, selectionArgs, sSortBy);

                if (cur != null) {
                    try {
                    while (cur.moveToNext()) {
                        Recipient recipient = new Recipient();

                        recipient.name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME));
                        recipient.contactInfo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DATA));
                        String uri = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.PHOTO_THUMBNAIL_URI));
                        if (uri != null) {
                            recipient.avatarUri = Uri.parse(uri);
                        }

                        // Skips null names, names containing "@" and rows with null data. It also
                        // skips rows equal to one already kept; contains() relies on Recipient.equals
                        // and rescans the list for every row.
                        if((recipient.name != null && !recipient.name.contains("@")) && (recipient.contactInfo != null) && !returnList.contains(recipient)) {
                            returnList.add(recipient);
                        }
                    }
                    } finally {
                        // Closes the cursor even when reading a row throws.
                        cur.close();
                    }
                }

                // Emits exactly one list, which is empty when the cursor is null or nothing
                // matches, and then calls onCompleted.
                subscriber.onNext(returnList);
                subscriber.onCompleted();
            }
        });
    }

}
