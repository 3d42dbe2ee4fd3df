/*
 * Leaderboard screen. It fetches up to 100 Parse "Leaderboard" rows with a positive Balance,
 * sorted from highest to lowest, and fills four parallel lists for the CB_LB adapter. Then
 * get_my_rank runs a second query for the user's own row and shows their name, rank and amount.
 * The progress overlay is shown in onCreate. It is hidden by whichever callback ends the flow: an
 * empty result, an error, or the second query.
 */
package com.zensatec.gamer.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.zensatec.gamer.Helper.CB_LB;
import com.zensatec.gamer.Helper.Utils;
import com.zensatec.gamer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Leaderboard extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout ll_rank, nodata, progresswindow;
    private ListView winner_list;
    SharedPreferences savep;
    SharedPreferences.Editor editor;
    TextView my_name, my_rank, my_amnt;
    /**
     * The four lists run in parallel: index i in each describes the same row, and that row has
     * rank i+1.
     */
    ArrayList<String> uname = new ArrayList<>();
    ArrayList<String> country = new ArrayList<>();
    ArrayList<String> balance = new ArrayList<>();
    ArrayList<String> rank = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        savep = getSharedPreferences("MySave", MODE_PRIVATE);
        editor = savep.edit();
        nodata = findViewById(R.id.nodata);
        progresswindow = findViewById(R.id.progresswindowww);
        my_name = findViewById(R.id.my_name);
        ll_rank = findViewById(R.id.ll_rank);
        my_rank = findViewById(R.id.my_rank);
        my_amnt = findViewById(R.id.my_amount);
        progresswindow.setVisibility(View.VISIBLE);
        winner_list = findViewById(R.id.winner_list);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
        // With a limit of 100, a user below the hundredth place gets no rank shown, although their
        // amount still comes from the second query.
        query.setLimit(100);
        query.orderByDescending("Balance");
        // Users with a zero balance are left out of the list, so they can never get a rank.
        query.whereGreaterThan("Balance", 0);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // rnk stays 0 when the user's row is not among the results, and get_my_rank
                    // treats 0 as no rank.
                    int rnk = 0;
                    if (objects.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        progresswindow.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        // Ranks follow the query order starting at 1, so the third object gets
                        // "3". Equal balances still get different ranks.
                        int x = 1;
                        for (ParseObject obj : objects) {

                            uname.add("" + obj.get("Name"));
                            country.add("" + obj.get("Country"));
                            balance.add("" + obj.get("Balance"));
                            rank.add("" + x);
                            // Compares the row's User field with the saved objectid, which falls
                            // back to "noid" when none is saved.
                            if (obj.getString("User").equals(savep.getString("objectid", "noid")))
                                rnk = x;
                            x = x + 1;
                        }
                        CB_LB adapter = new CB_LB(Leaderboard.this, uname, country, balance, rank, "leader");
                        winner_list.setAdapter(adapter);
                        // The second query starts only after the list is built, and it is what
                        // hides the overlay in this branch. An empty result skips it, so the
                        // user's own summary keeps its layout defaults.
                        get_my_rank(rnk);
                    }
                } else {
                    progresswindow.setVisibility(View.GONE);
                    Utils.ShowToast(Leaderboard.this, "There is some issue");
                }
            }
        });

    }

    /**
     * Queries the user's own row by User and takes the Balance of the first match, or 0 when there
     * is none. It then fills the summary views and hides the overlay.
     */
    private void get_my_rank(final int rnk) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
        query.whereEqualTo("User", savep.getString("objectid", "noid"));
        // Locates the user's match
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    double bal = 0;
                    if (objects.size() != 0) {
                        // Balance is turned into text and then parsed, so whatever numeric type
                        // the store returns, 1.25 arrives as 1.25.
                        bal = Double.parseDouble("" + objects.get(0).get("Balance"));
                    }
                    // The rank text is replaced only for a nonzero rank.
                    if (rnk != 0)
                        my_rank.setText(rnk + "\nRank");
                    my_name.setText(savep.getString("name", "Your Score"));
                    if (savep.getString("country", "").equals("India")) {
                        DecimalFormat dcf = new DecimalFormat("##.##");

                        my_amnt.setText("\u20b9" + dcf.format(bal * 65));
                    } else {
                        DecimalFormat dcf = new DecimalFormat("##.###");
                        my_amnt.setText("$" +   dcf.format(bal));
                    }
                    progresswindow.setVisibility(View.GONE);
                } else {
                    progresswindow.setVisibility(View.GONE);
                    Utils.ShowToast(Leaderboard.this, "There is some issue");
                }
            }
        });
    }

    /**
     * This override and the three below only call the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
