package com.dallatec.close5.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dallatec.close5.Utils;

/**
 * Intents that hand a text to another app: SMS, email, Twitter or any app that shares text.
 */
public class IntentUtils {

    /**
     * An SMS to the given number, or with no recipient when phone is null.
     */
    public static Intent makeSMSIntent(String body, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone != null ? phone : "")));
        intent.putExtra("sms_body", body);
        return intent;
    }

    /**
     * An email to the given address, or with no recipient when to is null.
     */
    public static Intent makeEmailIntent(String subject, String body, String to) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    /**
     * The text shared to the Twitter app; any app that shares text when Twitter is not installed.
     */
    public static Intent makeTwitterIntent(String text, Activity activity) {
        Intent intent = Utils.getAppIntent(Utils.TWITTER_APP_IDENTIFICATOR, activity);
        if (intent == null) {
            return makeGenericShareIntent(text);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * A chooser of the apps that share plain text.
     */
    public static Intent makeGenericShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, null);
    }
}
