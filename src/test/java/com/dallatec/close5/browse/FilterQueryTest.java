package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.attributes.OptionRangeAttribute;
import com.dallatec.close5.ui.search.FilterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the filter drawer asks the search for, by what is switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FilterQueryTest {

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void theFiltersOnDecideTheQuery() {
        FragmentActivity host = screens.open(FragmentActivity.class, null);
        FilterFragment filters = new FilterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, filters).commitNow();
        filters.showFilters();
        shadowOf(Looper.getMainLooper()).idle();
        // The last results were priced from $30 to $900.
        OptionRangeAttribute price = filters.getPriceRangeAttribute();
        price.setMinRange(30);
        price.setMaxRange(900);

        // Nothing on: everything the results held, free and negotiable items too.
        Map<String, String> none = query("most-recent", "true", "30", "900", "true", "true");
        assertEquals(none, filters.getOptions());

        // A price range whose top is the bar's end ($500+) reaches the results' highest price.
        price.setOn(true);
        price.setMin(20);
        price.setMax(500);
        assertEquals(query("most-recent", "true", "20", "900", "false", "false"), filters.getOptions());
        price.setMax(200);
        assertEquals(query("most-recent", "true", "20", "200", "false", "false"), filters.getOptions());

        // Only the free switch on: no priced items at all.
        price.setOn(false);
        Browse.withText(filters.getView(), R.id.textView, "Free items").performClick();
        assertEquals(query("most-recent", "false", null, null, "true", "false"), filters.getOptions());
        assertEquals(1, filters.getNumberOfFilters());

        // Reset turns every filter off again.
        TextView reset = (TextView) filters.getView().findViewById(R.id.action);
        assertEquals("Reset", reset.getText().toString());
        reset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, filters.getNumberOfFilters());
        assertEquals(none, filters.getOptions());
    }

    private static Map<String, String> query(String sort, String priced, String min, String max, String free, String negotiable) {
        Map<String, String> query = new HashMap<>();
        query.put("sort", sort);
        query.put("priced", priced);
        if (min != null) {
            query.put("minPrice", min);
            query.put("maxPrice", max);
        }
        query.put("free", free);
        query.put("negotiable", negotiable);
        return query;
    }
}
