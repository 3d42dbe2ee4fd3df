/*
 * Queries the Referral rows whose User equals the cached object id, newest first. It fills four
 * parallel lists (name, country, join date, position) that CB_LB shows in "referral" mode. A
 * progress view covers the wait; an empty result shows the no-data view and a failed query shows a
 * toast.
 */
package com.zensatec.gamer.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.zensatec.gamer.Helper.CB_LB;
import com.zensatec.gamer.Helper.Utils;
import com.zensatec.gamer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The friends who joined with the user's code, newest first, with the date each joined.
 */
public class MyRef extends AppCompatActivity {
    LinearLayout nodata, progresswindow;
    private ListView winner_list;
    SharedPreferences savep;
    SharedPreferences.Editor editor;
    ArrayList<String> uname = new ArrayList<>();
    ArrayList<String> country = new ArrayList<>();
    ArrayList<String> joined = new ArrayList<>();
    ArrayList<String> rank = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        savep = getSharedPreferences("MySave", MODE_PRIVATE);
        editor = savep.edit();
        // The screen reuses the leaderboard layout, so the block for the user's own rank is hidden
        // here.
        findViewById(R.id.ll_rank).setVisibility(View.GONE);
        nodata = findViewById(R.id.nodata);
        progresswindow = findViewById(R.id.progresswindowww);
        progresswindow.setVisibility(View.VISIBLE);
        winner_list = findViewById(R.id.winner_list);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Referral");
        // With no cached id the query compares against "noid" instead of the signed-in user's id.
        query.whereEqualTo("User", savep.getString("objectid", "noid"));
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // The progress view is hidden before any branch, so it goes away on success, on no
                // rows and on error.
                progresswindow.setVisibility(View.GONE);
                if (e == null) {
                    if (objects.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Join dates show as day/month/four-digit year, formatted in the device's
                    // default time zone and locale.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    for (ParseObject obj : objects) {
                        uname.add("" + obj.get("Name"));
                        country.add("" + obj.get("Country"));
                        joined.add(formatter.format(obj.getCreatedAt()));
                        // The rank list holds each row's 1-based position as text. Its size is
                        // read before the add, so the first row gets "1" and the second "2".
                        rank.add("" + (rank.size() + 1));
                    }
                    // The four lists are fields that are only appended to, so they stay aligned by
                    // index when passed to CB_LB.
                    winner_list.setAdapter(new CB_LB(MyRef.this, uname, country, joined, rank, "referral"));
                } else
                    Utils.ShowToast(MyRef.this, "There is some issue");
            }
        });
    }
}
