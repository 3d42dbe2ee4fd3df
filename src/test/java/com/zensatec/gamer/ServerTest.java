/*
 * Signs in through the Login screen as seed users, then checks that each server-backed screen
 * fills its lists, dialogs and cached values from the Parse backend. Rows arrive in query
 * callbacks on the main looper, so each check first waits through listOf or a visibility, title or
 * toast condition. endSession invalidates the session on the server to reach the error branches.
 */
package com.zensatec.gamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.parse.ParseUser;
import com.zensatec.gamer.Activity.Home;
import com.zensatec.gamer.Activity.History;
import com.zensatec.gamer.Activity.Leaderboard;
import com.zensatec.gamer.Activity.Login;
import com.zensatec.gamer.Activity.MyRef;
import com.zensatec.gamer.Activity.Tournament;
import com.zensatec.gamer.Activity.Withdraw;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The jobs that read or write the Parse backend, with the seed users of README.md. */
public class ServerTest extends AppTest {

    static ListAdapter listOf(View parent) {
        ListView list = parent.findViewById(R.id.winner_list);
        // The adapter is set only when the query's callback runs, so a null adapter means the rows
        // have not arrived yet.
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    static View row(View parent, int position) {
        // Passing no recycled view makes the adapter inflate a new row for that position.
        return listOf(parent).getView(position, null, parent.findViewById(R.id.winner_list));
    }

    /** Ends the signed-in user's session on the server, as when it expires, so that each query fails. */
    static void endSession() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // The server URL resource is joined directly with "logout", so it must end with a slash
        // for this to reach the logout route. A 200 reply means the session token is no longer
        // valid on the server while the client still holds the user.
        HttpURLConnection logout = (HttpURLConnection) new URL(app.getString(R.string.parse_server_url) + "logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id));
        logout.setRequestProperty("X-Parse-Session-Token", ParseUser.getCurrentUser().getSessionToken());
        assertEquals(200, logout.getResponseCode());
    }

    @Test
    public void loginFillsMySaveAndOpensHome() {
        // The expected values are this seed user's fields as the login callback stores them, each
        // as a string.
        signIn("9000000001", "asha123");
        assertEquals("Asha", prefs().getString("name", null));
        assertEquals("India", prefs().getString("country", null));
        assertEquals("9000000001", prefs().getString("mobile", null));
        assertEquals("1.5", prefs().getString("balance", null));
        assertEquals("2", prefs().getString("prize", null));
        assertEquals("3", prefs().getString("friend", null));
        assertEquals(ParseUser.getCurrentUser().getObjectId(), prefs().getString("objectid", null));
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() {
        Login login = logIn("9000000001", "wrong");
        // A wrong password reaches the server, so its toast arrives later and must be waited for.
        // The empty-password case toasts before any request, so it is checked at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username/password.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        Login empty = logIn("9000000001", "");
        assertEquals("Enter your mobile number and password", ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.getCurrentUser());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void logoutSignsOutClearsMySaveAndStartsLogin() {
        // Logout needs the confirmation dialog's positive button. The test then expects no current
        // user, an empty "MySave" and Login as the next screen.
        signIn("5550000002", "bob123");
        Home home = open(Home.class);
        home.findViewById(R.id.logout).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
        assertNull(ParseUser.getCurrentUser());
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaderboardListsPositiveBalancesWithOwnRank() {
        signIn("9000000001", "asha123");
        Leaderboard board = open(Leaderboard.class);
        View screen = board.getWindow().getDecorView();
        ListAdapter rows = listOf(screen);
        // Only three seed users are listed. Amounts use the same scale of 65 as Home, so the
        // signed-in user's 1.5 later shows as 97.5.
        assertEquals(3, rows.getCount());
        String[] names = {"Bob", "Asha", "Chen"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], text(row(screen, i), R.id.cmp));
        assertEquals("\u20b9195", text(row(screen, 0), R.id.amountt));
        // The own-rank texts are checked only after the progress view hides; the signed-in user is
        // second.
        waitFor(() -> board.findViewById(R.id.progresswindowww).getVisibility() == View.GONE);
        assertEquals("2\nRank", text(screen, R.id.my_rank));
        assertEquals("\u20b997.5", text(screen, R.id.my_amount));
    }

    @Test
    public void tournamentShowsRoundAndItsDialogs() throws IOException {
        signIn("9000000001", "asha123");
        Tournament game = open(Tournament.class);
        // The pro view hides once the round has loaded. The remaining time must then be a non-zero
        // hh:mm:ss value.
        waitFor(() -> game.findViewById(R.id.pro).getVisibility() == View.GONE);
        assertEquals("\u20b9130", text(game, R.id.tv_prize));
        assertEquals("3", text(game, R.id.tv_player));
        String left = text(game, R.id.tv_time);
        assertTrue(left.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertFalse(left.equals("00:00:00"));

        // The first Play tap opens a custom dialog; its own play button starts a store link, read
        // back as the next started activity.
        game.findViewById(R.id.btnPlay).performClick();
        Dialog redirect = ShadowDialog.getLatestDialog();
        redirect.findViewById(R.id.btnPlay).performClick();
        assertEquals("market://details?id=com.fun.fourcolors", shadowOf(game).getNextStartedActivity().getDataString());

        game.findViewById(R.id.prize_disturb).performClick();
        // Each info dialog is shown after its query returns, so the test polls the latest alert
        // dialog's title before reading its list.
        waitFor(() -> "Prize Distribution".equals(titleOfLatest()));
        View prizes = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(3, listOf(prizes).getCount());
        assertEquals("\u20b950", text(row(prizes, 0), R.id.tv_prize));

        game.findViewById(R.id.score_rank).performClick();
        waitFor(() -> "Score and Ranks".equals(titleOfLatest()));
        View scores = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, listOf(scores).getCount());
        assertEquals("2\nRank", text(scores, R.id.my_rank));
        assertEquals("90\nScore", text(scores, R.id.my_amount));
        // Opening the score dialog is also expected to log "event" as the first line under the
        // TrackingReceiver tag.
        assertEquals("event", ShadowLog.getLogsForTag("TrackingReceiver").get(0).msg);

        game.findViewById(R.id.ll_winner).performClick();
        waitFor(() -> "Last Game Winners".equals(titleOfLatest()));
        View winners = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("2\nRank", text(winners, R.id.my_rank));
        assertEquals("\u20b925.03", text(winners, R.id.my_amount));

        // With the session ended on the server, the prize query fails. A toast is expected, and
        // the last dialog must not be showing.
        endSession();
        game.findViewById(R.id.prize_disturb).performClick();
        waitFor(() -> "some issue!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static String titleOfLatest() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String concatenation turns a missing title into "null" instead of throwing, which the
        // equals checks treat as not matching yet.
        return dialog == null ? null : "" + shadowOf(dialog).getTitle();
    }

    /** Taps withdraw with the account typed in; returns the latest dialog's message, if any. */
    static String submit(Withdraw screen, String account) {
        ((EditText) screen.findViewById(R.id.email)).setText(account);
        screen.findViewById(R.id.submitrequest).performClick();
        return messageOf(ShadowDialog.getLatestDialog());
    }

    static String messageOf(Dialog dialog) {
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    static String confirmAndWait(Withdraw screen) {
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, a progress dialog may show first. The wait ends when a newer
        // non-progress dialog is latest, holding the server's reply, or when any toast has been
        // shown.
        waitFor(() -> (ShadowDialog.getLatestDialog() != confirm && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog))
                || ShadowToast.getTextOfLatestToast() != null);
        return messageOf(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawChecksTheFormBeforeAsking() {
        signIn("5550000003", "chen123");
        Withdraw form = open(Withdraw.class);
        // Without a cached country the account field is plain text, for an email address.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) form.findViewById(R.id.email)).getInputType() & InputType.TYPE_MASK_CLASS);
        submit(form, "not an email");
        assertEquals("Invalid PayPal Email!", ShadowToast.getTextOfLatestToast());
        // The address now passes the format check, so this refusal comes from the user's balance
        // being under the 0.50 minimum.
        submit(form, "chen@mail.example");
        assertEquals("Minimum withdraw limit is $0.50", ShadowToast.getTextOfLatestToast());

        // With India cached, a fresh form expects a phone number, and five digits are refused.
        prefs().edit().putString("country", "India").commit();
        Withdraw india = open(Withdraw.class);
        submit(india, "12345");
        assertEquals("Invalid PayTm number!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawAnswersEachServerReply() {
        signIn("5550000002", "bob123");
        Withdraw form = open(Withdraw.class);
        // This user's balance of 3 is capped at 2 per request. The first account belongs to
        // another user, so the server refuses it.
        assertEquals("You can only withdraw a maximum of $2 at a time.\n\nAmount: $2.\nPayPal : chen@mail.example",
                submit(form, "chen@mail.example"));
        assertTrue(confirmAndWait(form).startsWith("You entered account details already used by another user."));

        submit(form, "bob@mail.example");
        // A successful request leaves 3 - 2 = 1, which must be both cached as "1" and shown on the
        // form.
        assertTrue(confirmAndWait(form).startsWith("Your balance withdrawal request submitted successfully"));
        assertEquals("1", prefs().getString("balance", null));
        assertEquals("$1", text(form, R.id.balance));

        // The next request is for the remaining 1, and the server refuses it as a second
        // withdrawal that day.
        assertEquals("You are withdrawing your money.\n\nAmount: $1\nPayPal : bob@mail.example", submit(form, "bob@mail.example"));
        assertEquals("You can only withdraw money once in a day, try to withdraw tomorrow.", confirmAndWait(form));
    }

    @Test
    public void historyShowsTheUsersOwnRowsWithStatusColours() {
        signIn("9000000001", "asha123");
        History history = open(History.class);
        View balances = null, withdrawals = null;
        // Pages are told apart by their typ field; any page that is not "Withdraw" is taken as the
        // balance page.
        for (Fragment page : history.getSupportFragmentManager().getFragments())
            if (((Fragment_History) page).typ.equals("Withdraw")) withdrawals = page.getView();
            else balances = page.getView();
        assertEquals(2, listOf(balances).getCount());
        assertEquals("\u20b925.03", text(row(balances, 1), R.id.amount));
        assertEquals(2, listOf(withdrawals).getCount());
        View rejected = row(withdrawals, 0), paid = row(withdrawals, 1);
        assertEquals("Rejected", text(rejected, R.id.status));
        // Status colours must match exactly: red for the rejected row with its reason shown, green
        // for the paid row with the note hidden.
        assertEquals(Color.parseColor("#e74c3c"), ((TextView) rejected.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals("reason: KYC not active", text(rejected, R.id.note));
        assertEquals(Color.parseColor("#2bbe7e"), ((TextView) paid.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(View.GONE, paid.findViewById(R.id.note).getVisibility());

        FragmentManager pages = history.getSupportFragmentManager();
        Fragment first = pages.getFragments().get(0);
        // Detaching and re-attaching the first page destroys and rebuilds its view, which must
        // load its two rows again.
        pages.beginTransaction().detach(first).commitNow();
        pages.beginTransaction().attach(first).commitNow();
        assertEquals(2, listOf(first.getView()).getCount());

        // recreate rebuilds the activity and its fragments from saved state. Each restored page
        // must still know its type and load its rows.
        History again = Robolectric.buildActivity(History.class, new Intent()).setup().recreate().get();
        for (Fragment page : again.getSupportFragmentManager().getFragments()) {
            assertFalse(((Fragment_History) page).typ.isEmpty());
            assertEquals(2, listOf(page.getView()).getCount());
        }
    }

    @Test
    public void myRefListsTheUsersReferralsNewestFirst() {
        signIn("9000000001", "asha123");
        MyRef refs = open(MyRef.class);
        View screen = refs.getWindow().getDecorView();
        assertEquals(2, listOf(screen).getCount());
        assertEquals("Eve", text(row(screen, 0), R.id.cmp));
        // Row 0 is the newest referral. Its date column must equal today's date in the same
        // pattern, so that row was created on the day the test runs.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(row(screen, 0), R.id.amountt));
    }
}
