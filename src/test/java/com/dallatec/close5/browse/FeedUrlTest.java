/*
 * Checks how URLParamsReplacer fills a section URL template from app state: the saved place and
 * radius, the last term given to ItemRepository's search, the offset passed to getStringURL, and
 * variables set on the replacer itself. The same replacer instance gives different URLs once that
 * state changes, so it reads the state on each call rather than when it is built.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.ui.discoverynew.options.URLParamsReplacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The home feed's section URLs: each token takes the user's current state. */
@RunWith(RobolectricTestRunner.class)
public class FeedUrlTest {

    /**
     * Covers every token the test sets; userId comes out empty because no user is signed in.
     */
    private static final String TEMPLATE = "/v2/items/search?term={lastTermSearched}&user={userId}&skip={skip}"
            + "&distance={distance}&lat={lat}&lon={lon}&related={itemId}";

    @Test
    public void tokensTakeTheUserThePlaceTheRadiusTheLastTermAndTheOffset() {
        URLParamsReplacer replacer = new URLParamsReplacer();
        // The map key carries the braces, just as the token does in the template.
        replacer.setUrlVariables(Collections.singletonMap("{itemId}", "desk1"));
        // A guest who has saved no place and searched nothing yet.
        assertEquals("/v2/items/search?term=somethingthatwillneverbefound239857938245&user=&skip=0"
                + "&distance=50&lat=37.53430939&lon=-122.20307159&related=desk1", replacer.getStringURL(TEMPLATE, 0));

        Close5Application app = Close5Application.getApp();
        // A fresh provider is enough here: the existing replacer picks up the saved place and
        // radius on its next call.
        new Close5LocationProvider(app, app.getDataComponents().prefManager())
                .saveNewLocation(new Close5Location("Palo Alto", 37.4419, -122.143), 12.9f);
        Map<String, String> search = new HashMap<>();
        search.put("term", "bike");
        // This call records the term that the next getStringURL puts in place of lastTermSearched.
        new ItemRepository().searchItemsWith(search);
        // Whole miles only: 12.9 asks for 12.
        assertEquals("/v2/items/search?term=bike&user=&skip=45&distance=12&lat=37.4419&lon=-122.143&related=desk1",
                replacer.getStringURL(TEMPLATE, 45));

        // A term with spaces and an ampersand stays one encoded value.
        search.put("term", "road bike & lights");
        new ItemRepository().searchItemsWith(search);
        // Spaces become %20 rather than +, and & becomes %26, so the term cannot split the query
        // into extra parameters.
        assertEquals("/v2/items/search?term=road%20bike%20%26%20lights&user=&skip=0&distance=12&lat=37.4419&lon=-122.143"
                + "&related=desk1", replacer.getStringURL(TEMPLATE, 0));
    }
}
