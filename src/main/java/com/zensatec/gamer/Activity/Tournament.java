/*
 * Shows one tournament round of a separate game. A cloud function supplies the prize, round start,
 * round number, winner count and player count, and a one-second timer counts down to a day after
 * the start. Taps open the game or its store page, or load the prize table, the current-round
 * leaderboard or the previous round's winners from Parse classes into dialogs. The round and
 * total_winner values set by getData feed the later queries, so until that call returns both are
 * still 0. The progress dialog is shown before each lookup and dismissed when the lookup ends.
 */
package com.zensatec.gamer.Activity;

import act.TrackingReceiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.zensatec.gamer.Helper.Adepter_Rank;
import com.zensatec.gamer.Helper.CB_LB;
import com.zensatec.gamer.Helper.Utils;
import com.zensatec.gamer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Tournament extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept so that anonymous callbacks can pass the activity where `this` would mean the callback
     * itself.
     */
    Activity activity = this;
    Button play_now;

    SharedPreferences savep;
    SharedPreferences.Editor editor;
    TextView time, player, prize,my_rank,my_name,my_amnt;
    RelativeLayout prize_dist, score_rank,ll_winner;
    /**
     * Both are filled from the cloud reply in getData. round picks which round's rows are queried,
     * and total_winner caps the leaderboard length.
     */
    private int round,total_winner;
    LinearLayout pro,ll_rank,progresswindow;
    ProgressDialog pDialog;
/**
 * Holds the view inflated most recently by the redirect, prize or leaderboard builders. The Parse
 * callbacks read this field when they show their dialog.
 */
View layout;
    /**
     * Kept as a field so onDestroy can cancel it. It stays null if the cloud call failed or has
     * not returned.
     */
    CountDownTimer countdown;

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
        setContentView(R.layout.activity_tournament);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
// Country, user object id, name and tracking-event settings are all read from this store.
savep=getSharedPreferences("MySave", Context.MODE_PRIVATE);
        editor = savep.edit();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        play_now = findViewById(R.id.btnPlay);
        play_now.setOnClickListener(this);
        pro = findViewById(R.id.pro);
        time = findViewById(R.id.tv_time);
        prize = findViewById(R.id.tv_prize);
        player = findViewById(R.id.tv_player);
        prize_dist = findViewById(R.id.prize_disturb);
        ll_winner = findViewById(R.id.ll_winner);
        prize_dist.setOnClickListener(this);
        score_rank = findViewById(R.id.score_rank);
        score_rank.setOnClickListener(this);
        ll_winner.setOnClickListener(this);
        // The spinner stays up until getData's success path hides it. On error the activity closes
        // instead.
        pro.setVisibility(View.VISIBLE);
        getData();

    }
    @SuppressLint("MissingPermission")
    private String getdevice()
    {
        // Concatenating with "" turns a null id from getDeviceId into the text "null" rather than
        // a null parameter.
        String deviceId="";
        TelephonyManager mTelephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        deviceId=""+mTelephony.getDeviceId();

        return deviceId;
    }
    private void getData() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", getdevice());
// The reply list is read by position: 0 prize, 1 round start in milliseconds, 2 round number, 3
// winner count, 4 player count. Indexes 0, 2 and 3 must arrive as Integer or the casts throw.
ParseCloud.callFunctionInBackground("four_color_tournament", params, new FunctionCallback<ArrayList>() {
    @Override
    public void done(ArrayList object, ParseException e) {
        if(e==null) {
    round=(int)object.get(2);
    total_winner=(int)object.get(3);
    player.setText(object.get(4)+"");

            pro.setVisibility(View.GONE);
            // For India the prize is multiplied by 65 and "##.##" keeps at most two decimals, so 3
            // shows "₹195". Otherwise it shows "$3".
            if(savep.getString("country","").equals("India"))
              prize.setText("₹"+new DecimalFormat("##.##").format(65*(int)object.get(0)));
            else
               prize.setText("$"+new DecimalFormat("##.###").format((int)object.get(0)));

            // the round ends one day after the start time sent by the server
            final long duration=new Long(object.get(1)+"")+DateUtils.DAY_IN_MILLIS-Calendar.getInstance().getTime().getTime();
            // Example: a start 2 hours ago gives 86,400,000 − 7,200,000 ms, a 22-hour countdown.
            // If the day has already passed, the duration is zero or negative and CountDownTimer
            // goes straight to onFinish without ticking.
            countdown=new CountDownTimer(duration, DateUtils.SECOND_IN_MILLIS) {

                public void onTick(long millisUntilFinished) {
                    // Minutes and seconds are the remainders after whole hours and minutes.
                    // 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3,725 − 3,720 = 5 s, shown as
                    // "01:02:05". Hours are not wrapped at 24.
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    time.setText(hms);
                }

                // Nothing is done at the end, so the label keeps its last ticked value.
                public void onFinish() {
                }
            };
            countdown.start();
        }
        else
        {
            Utils.ShowToast(activity,"There is some problem.");
            finish();
        }
    }
});

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:
                // If the game is installed, its launcher intent is started. Otherwise a dialog
                // offers its store page.
                if(isPackageInstalled(this,"com.fun.fourcolors"))
                { PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.fun.fourcolors");
                    startActivity(intent); }
                    else
                { LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    layout = inflater1.inflate(R.layout.dialog_redirect, null);
                    Button play=layout.findViewById(R.id.btnPlay);
                    ImageView cancel=layout.findViewById(R.id.ivCancel);
                    AlertDialog.Builder dialog = new  AlertDialog.Builder(this);
                    dialog.setView(layout);
                    final AlertDialog alert = dialog.create();
                    alert.show();
                    play.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                // The store-app scheme is tried first. If no app handles it, the
                                // same page opens through the web URL.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.fun.fourcolors")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.fun.fourcolors")));
                            }
                            alert.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });
                }
                break;
            case R.id.prize_disturb:
                // Each of the three lookups shows the spinner first. show_dialog or the error path
                // dismisses it.
                pDialog.show();
                get_prize();
                break;
            case R.id.score_rank:
                pDialog.show();
                // Current-round scores come from one class, while the other class is queried for
                // the previous round's winners.
                show_score("Game_Four_Color");
                break;
            case R.id.ll_winner:
                pDialog.show();
                show_score("Four_Color_Win");
                break;
        }
    }

    private void get_prize() {

        // rank and prize are parallel lists: index i of each forms one row of the adapter.
        final ArrayList<String> rank = new ArrayList<>();
        final ArrayList<String> prize= new ArrayList<>();
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater1.inflate(R.layout.dialog_layout_prize, null);
        final LinearLayout nodata=layout.findViewById(R.id.nodata);

        progresswindow=layout.findViewById(R.id.progresswindowww);
        final ListView prize_list=layout.findViewById(R.id.winner_list);

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Ranks");
        // Highest prize first, so the top reward heads the list.
        query.orderByDescending("Prize");

        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> list, ParseException e) {
                if (e == null) {
                    // With no rows, only the spinner is dismissed and no dialog appears.
                    if (list.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        pDialog.dismiss();

                    } else {
                        nodata.setVisibility(View.GONE);
                        for (ParseObject r : list) {
                            rank.add(String.valueOf(r.get("Rank")));
                            // The fallback here is "no" rather than "", but both only matter
                            // through the comparison with "India".
                            if(savep.getString("country","no").equals("India"))
                                prize.add("₹"+r.get("Prize_INR"));
                            else
                          prize.add("$"+r.get("Prize"));

                        }
                        Adepter_Rank adapter = new Adepter_Rank(activity, rank,prize);
                        prize_list.setAdapter(adapter);
                        show_dialog(layout,"Prize Distribution");

                    }

                }
                else {
                    pDialog.dismiss();
                    Utils.ShowToast(activity, "some issue!");
                }
            }
        });




    }

    private void show_score(final String class_nam) {

        final ArrayList<String> uname = new ArrayList<>();
        final ArrayList<String> country_name = new ArrayList<>();
        final ArrayList<String> amount = new ArrayList<>();
        final ArrayList<String> rank = new ArrayList<>();
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater1.inflate(R.layout.activity_leaderboard, null);
        final LinearLayout nodata=layout.findViewById(R.id.nodata);
        Toolbar toolbar=layout.findViewById(R.id.toolbar);
        my_name=layout.findViewById(R.id.my_name);
        ll_rank=layout.findViewById(R.id.ll_rank);
        my_rank=layout.findViewById(R.id.my_rank);
        my_amnt=layout.findViewById(R.id.my_amount);
        progresswindow=layout.findViewById(R.id.progresswindowww);
        toolbar.setVisibility(View.GONE);
  final ListView winner_list=layout.findViewById(R.id.winner_list);

        ParseQuery<ParseObject> query = ParseQuery.getQuery(class_nam);
        // The leaderboard is cut to total_winner rows, using the value set by getData.
        query.setLimit(total_winner);
        query.orderByDescending("Score");
        // The winners class is read for the round before the current one. The scores class is read
        // for the current round.
        if(class_nam.equals("Four_Color_Win"))
            query.whereEqualTo("Round",round-1);
        else
        query.whereEqualTo("Round",round);
        // Rows with a score of 0 are left out, so players who have not scored get no rank.
        query.whereGreaterThanOrEqualTo("Score", 1);
    // A one-element array lets the anonymous callback record the user's rank, since captured
    // locals must be effectively final.
    final int[] my_current_rank = {0};
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> list, ParseException e) {
                if (e == null) {
                    if (list.size() == 0) {
                        pDialog.dismiss();
                        Toast.makeText(activity,"No data yet!",Toast.LENGTH_SHORT).show();

                    } else {
                        nodata.setVisibility(View.GONE);
                        // Rank is the position in the Score-descending order starting at 1, so
                        // equal scores still get consecutive ranks.
                        int row_rank = 1;
                        for (ParseObject r : list) {
                            uname.add(String.valueOf(r.get("Name")));
                            country_name.add(String.valueOf(r.get("Country")));
                            if(class_nam.equals("Four_Color_Win")) {
                                // Winner rows show the stored Prize as is, while score rows show
                                // the integer Score.
                                amount.add("" + r.get("Prize"));
                            }
                            else
                            {
                                amount.add("" + r.getInt("Score"));

                            }
                            rank.add("" + row_rank);
                            // my_current_rank stays 0 when the user's row is not among the fetched
                            // rows, for example beyond the total_winner limit.
                            if(r.getString("User").equals(savep.getString("objectid","noid")))
                                my_current_rank[0] =row_rank;
                            row_rank=row_rank+1;
                        }
                        CB_LB adapter= new CB_LB(activity,uname,country_name,amount,rank,class_nam);
                 winner_list.setAdapter(adapter);
                        // The dialog appears only after this second query for the user's own line
                        // finishes.
                        get_my_rank(my_current_rank[0],class_nam);

                    }

                }
                else {
                    pDialog.dismiss();
                    Utils.ShowToast(activity, "some issue!");
                }
            }
        });

    }

    /**
     * Fills the user's own line and then shows the dialog. Only the user's rows of the listed round
     * are read, and the first one fills the line; with none the score shows 0.
     */
    private void get_my_rank(int myrank, final String class_nam) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery(class_nam);
        query.whereEqualTo("User", savep.getString("objectid", "noid"));
        // Uses the same round choice as show_score, so the user's line matches the listed round.
        query.whereEqualTo("Round", class_nam.equals("Four_Color_Win") ? round - 1 : round);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> list, ParseException e) {
                if (e == null) {
                    int score=0;
                if(list.size()!=0) {
                    if(list.get(0).getInt("Round")==round)
                        score=list.get(0).getInt("Score");
                }
                    // A rank of 0 means the user was not on the fetched list, so the rank label
                    // keeps its layout text.
                    if(myrank!=0)
                        my_rank.setText(myrank+"\nRank");
                    my_name.setText(savep.getString("name","Your Score"));
                    if(class_nam.equals("Game_Four_Color"))
                    {
                        my_amnt.setText(score+"\nScore");
                        // With no stored threshold the default is 0, so any score, even 0, sends
                        // the tracking event.
                        if (score>=savep.getInt("event_score",0))
                        {TrackingReceiver.event(getApplicationContext(),savep.getString("event","event"));}
                    }
                    else
                    if(class_nam.equals("Four_Color_Win") && list.size()!=0)
                    {
                        // Example: a Prize of 0.5 shows "₹32.5" for India (0.5 × 65) and "$0.5"
                        // otherwise.
                        if(savep.getString("country","").equals("India"))
                            my_amnt.setText("₹"+new DecimalFormat("##.##").format(65*list.get(0).getDouble("Prize")));
                        else
                            my_amnt.setText("$"+new DecimalFormat("##.###").format(list.get(0).getDouble("Prize")));
                    }

                    if(class_nam.equals("Game_Four_Color"))
                    show_dialog(layout,"Score and Ranks");
                    else
                        show_dialog(layout,"Last Game Winners");


                }
                else {
                    pDialog.dismiss();
                    Utils.ShowToast(activity, "some issue!");
                }
            }
        });
    }

    private void show_dialog(View layout, String title)
    {
        // Dismisses the spinner left by the caller's lookup before showing the result. The OK
        // button only closes the dialog.
        pDialog.dismiss();
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
        builder.setTitle(title).setView(layout).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create().show();
    }
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // A NameNotFoundException here means the package is absent, so the method falls
            // through to false.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to the label after the activity is gone.
        if (countdown != null) countdown.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
