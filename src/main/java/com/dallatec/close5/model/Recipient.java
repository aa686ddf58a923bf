/*
 * Sorts invite contacts by name ignoring case, then by contact info. Two recipients are equal when
 * name and contact info match exactly, and avatarUri plays no part in ordering, equality or
 * hashing.
 */
package com.dallatec.close5.model;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * A contact to invite: a name and one email address or phone number.
 */
public class Recipient implements Comparable<Recipient> {

    public String name;
    public String contactInfo;
    public Uri avatarUri;

    public Recipient() {
    }

    @Override
    public int compareTo(@NonNull Recipient other) {
        // String.valueOf turns null into "null", so a missing name sorts as that word instead of
        // throwing.
        int byName = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), String.valueOf(other.name));
        return byName != 0 ? byName : String.valueOf(contactInfo).compareTo(String.valueOf(other.contactInfo));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Recipient)) {
            return false;
        }
        Recipient other = (Recipient) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (contactInfo == null ? other.contactInfo == null : contactInfo.equals(other.contactInfo));
    }

    @Override
    public int hashCode() {
        return 31 * (name == null ? 0 : name.hashCode()) + (contactInfo == null ? 0 : contactInfo.hashCode());
    }
}
