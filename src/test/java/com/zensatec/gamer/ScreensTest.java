/*
 * Checks screens that read only cached preferences. Each test writes "MySave" values, opens the
 * activity under Robolectric, then inspects view texts, started intents, the clipboard, toasts and
 * dialogs. Started activities are read back with getNextStartedActivity, which takes them one at a
 * time in launch order, so each click is checked before the next.
 */
package com.zensatec.gamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zensatec.gamer.Activity.Help;
import com.zensatec.gamer.Activity.History;
import com.zensatec.gamer.Activity.Home;
import com.zensatec.gamer.Activity.Invite;
import com.zensatec.gamer.Activity.Leaderboard;
import com.zensatec.gamer.Activity.MyRef;
import com.zensatec.gamer.Activity.Tournament;
import com.zensatec.gamer.Activity.Withdraw;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens that work from the cached "MySave" values alone. */
public class ScreensTest extends AppTest {

    /**
     * A share opens a chooser whose wrapped target sits in EXTRA_INTENT; this unwraps it so its
     * action and extras can be read.
     */
    static Intent sharedIntent(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void helpListsFourAnswersAndMailsSupport() {
        prefs().edit().putString("country", "India").putString("name", "Asha").commit();
        Help help = open(Help.class);
        ListView list = help.findViewById(R.id.winner_list);
        assertEquals(4, list.getAdapter().getCount());
        // Passing no recycled view inflates a fresh row for position 1, the second of the four
        // answers.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("How to get winning money?", ((TextView) row.findViewById(R.id.que)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.ans)).getText().toString().endsWith("Minimum withdrawal limit is \u20b910"));

        help.findViewById(R.id.policy).performClick();
        // The policy link is expected to start a chooser around a send intent that carries the
        // support address and a body holding the cached name.
        Intent mail = sharedIntent(shadowOf(help).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("User Name: Asha"));
    }

    @Test
    public void inviteShowsCopiesAndSharesTheCode() {
        // The invite code that is shown, copied and shared is the cached object id.
        prefs().edit().putString("objectid", "abc123").commit();
        Invite invite = open(Invite.class);
        assertEquals("abc123", text(invite, R.id.refferalcode));

        invite.findViewById(R.id.ll_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code Copied!", ShadowToast.getTextOfLatestToast());

        invite.findViewById(R.id.share).performClick();
        String body = sharedIntent(shadowOf(invite).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("PayPal") && body.contains("$0.15") && body.contains("Code - abc123"));

        // Preferences persist within the test, so a fresh Invite is opened after the country is
        // cached. Its share text is expected to name a different payment service and a rupee
        // amount.
        prefs().edit().putString("country", "India").commit();
        Invite india = open(Invite.class);
        india.findViewById(R.id.share).performClick();
        body = sharedIntent(shadowOf(india).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("PayTm") && body.contains("\u20b99"));

        india.findViewById(R.id.myreff).performClick();
        assertEquals(MyRef.class.getName(), shadowOf(india).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsCachedValuesForIndia() {
        // The expected amounts are the cached values times 65 with the rupee sign: prize 2 gives
        // 130 and balance 1.5 gives 97.5. No name is cached, so the initial and greeting fall back
        // to "User".
        prefs().edit().putString("country", "India").putString("prize", "2").putString("balance", "1.5").commit();
        Home home = open(Home.class);
        assertEquals("\u20b9130", text(home, R.id.tv_prize));
        assertEquals("\u20b997.5", text(home, R.id.tv_balance));
        assertEquals("U", text(home, R.id.letter));
        assertEquals("Welcome User", text(home, R.id.username));
    }

    @Test
    public void homeRoutesEachButtonAndDrawerRow() {
        // Without a cached country the balance shows with a dollar sign and no conversion, and the
        // initial is the first letter of the cached name.
        prefs().edit().putString("name", "Bob").putString("balance", "3").commit();
        Home home = open(Home.class);
        assertEquals("$3", text(home, R.id.tv_balance));
        assertEquals("B", text(home, R.id.letter));
        // rows and screens are paired by index; each click must start exactly the screen at the
        // same index.
        int[] rows = {R.id.play_now, R.id.withdraw, R.id.invite, R.id.leader, R.id.history, R.id.help};
        Class<?>[] screens = {Tournament.class, Withdraw.class, Invite.class, Leaderboard.class, History.class, Help.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.terms).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    /** Lets the drawer's slide run: it moves on each drawn frame. */
    static void slide(android.view.View view) {
        // Twenty steps of 50 ms advance the clock by one second. The whole tree is drawn onto a
        // 1x1 bitmap after each step so the drawer's per-frame movement runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void homeBackClosesTheDrawerThenAsksToExit() {
        Home home = open(Home.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.menubtn).performClick();
        slide(home.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer, so no exit dialog may appear yet. The
        // second press, with the drawer closed, asks to leave, and the dialog's positive button
        // finishes Home.
        home.onBackPressed();
        slide(home.getWindow().getDecorView());
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave app?", shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
    }
}
