/*
 * Tests the invite screen's contact picker, which reads from a contacts provider filled before
 * each test. The @Before method signs in, installs and fills the provider, grants the contacts
 * permission and builds the activity. Each test then picks the email or SMS channel, reads the
 * rendered list through shown(), and checks the intent the invite button starts. The fixture holds
 * one number twice and a phone row whose name is an email address; the SMS list is expected to
 * drop both.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.InviteActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 37: inviting friends from the device's contacts. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * Kept in a field so a test can add rows after the activity is built, as the grouping test
     * does before choosing a channel.
     */
    private PhoneContacts phone;
    private InviteActivity invite;
    private RecyclerView list;

    @Before
    public void contacts() {
        AppSession.signIn("alice@example.com", "alice123");
        // The first contact's number is added twice, and the last phone row is named by an
        // address; the SMS test's expected list depends on both.
        phone = PhoneContacts.install()
                .email("Dora Lee", "dora@example.com").phone("Dora Lee", "555-0101").phone("Dora Lee", "555-0101")
                .email("Ed Fox", "ed@example.com").phone("Eddie Fox", "555-0102").phone("ed@example.com", "555-0103");
        // The permission is granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        invite = Robolectric.buildActivity(InviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class))
                .setup().get();
        list = (RecyclerView) invite.findViewById(R.id.search_terms_list);
    }

    /** The names and headers the list shows, in order. */
    private String shown() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows have no recipient name view, which is how they are told apart. Each
            // entry ends with a bar, so header D followed by one contact reads "D|" then that name
            // and another bar.
            boolean header = list.getChildAt(i).findViewById(R.id.recipient_name) == null;
            rows.append(Screens.text(list.getChildAt(i), header ? R.id.title_string : R.id.recipient_name)).append('|');
        }
        return rows.toString();
    }

    @Test
    public void emailInviteToAChosenContact() throws Exception {
        invite.findViewById(R.id.cell_email).performClick();
        // The email channel lists one row per address under initial headers, in name order.
        Idle.until(() -> shown().equals("D|Dora Lee|E|Ed Fox|"));
        // Position 0 is the D header, so child 1 is the first contact.
        list.getChildAt(1).performClick();
        invite.findViewById(R.id.invite).performClick();
        Idle.until(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent mail = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Only the chosen address is a recipient, the text carries the sender's userId, and the
        // screen finishes after sending.
        assertArrayEquals(new String[] {"dora@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("userId=alice"));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void initialsGroupWhateverTheirCaseAndANamelessRowIsLeftOut() throws Exception {
        // A lower-case name joins the same initial group and sorts ignoring case; the row with a
        // null name must not appear at all.
        phone.email("dan Moss", "dan@example.com").email(null, "nobody@example.com");
        invite.findViewById(R.id.cell_email).performClick();
        Idle.until(() -> shown().contains("Dora Lee"));
        assertEquals("D|dan Moss|Dora Lee|E|Ed Fox|", shown());
    }

    @Test
    public void smsListsNumbersFiltersByNameAndSendsToAll() throws Exception {
        invite.findViewById(R.id.cell_phone).performClick();
        // one row per number, the same number once, no names that are addresses
        Idle.until(() -> shown().equals("D|Dora Lee|E|Eddie Fox|"));
        EditText search = (EditText) invite.findViewById(R.id.recipient_search);
        search.setText("e");
        // A one-letter query leaves the list unfiltered. The test lets 300 ms pass so that a
        // delayed filter would have had time to run before the unchanged list is asserted.
        Idle.forMillis(300);
        assertEquals("D|Dora Lee|E|Eddie Fox|", shown());
        // Two letters match only the second contact's name, leaving its header and row.
        search.setText("ed");
        Idle.until(() -> shown().equals("E|Eddie Fox|"));
        // Choosing the filtered row selects it.
        list.getChildAt(1).performClick();
        // choosing clears the search
        Idle.until(() -> shown().equals("D|Dora Lee|E|Eddie Fox|"));
        // Once the list is restored, child 1 is the first contact again, so both numbers are now
        // chosen.
        list.getChildAt(1).performClick();
        invite.findViewById(R.id.invite).performClick();
        Idle.until(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The numbers follow selection order, joined by semicolons after the smsto scheme.
        assertEquals("smsto:555-0102;555-0101", sms.getDataString());
    }
}
