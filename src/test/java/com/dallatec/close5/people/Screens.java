package com.dallatec.close5.people;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Steps the people tests share: follow the app to its next screen, read what it shows. */
final class Screens {

    private Screens() {
    }

    /** The screen of this class that the given one started last, set up as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The intent for this screen that the given one started (other starts are skipped). */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** A page of the profile's tabs. */
    static View tab(Activity profile, int position) {
        ViewPager pager = (ViewPager) profile.findViewById(com.dallatec.close5.R.id.viewpager);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        assertNotNull(page);
        return page;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown last, or "" when none shows. */
    static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    private static String snackbar(View view) {
        String last = "";
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            last = ((TextView) view).getText().toString();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String shown = snackbar(((ViewGroup) view).getChildAt(i));
                last = shown.isEmpty() ? last : shown;
            }
        }
        return last;
    }
}
