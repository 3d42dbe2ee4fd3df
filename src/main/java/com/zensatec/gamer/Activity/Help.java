/*
 * Shows a help screen that lists four fixed questions with their answers through the CB_Help
 * adapter, and offers a support email link. onCreate reads the "MySave" preferences: the country
 * picks the currency text inside the withdrawal answer, and the name and objectid go into the
 * email body. The toolbar's up button and the back key both close the activity.
 */
package com.zensatec.gamer.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zensatec.gamer.Helper.CB_Help;
import com.zensatec.gamer.R;

import java.util.ArrayList;

public class Help extends AppCompatActivity {

    private ListView winner_list;
    ArrayList<String> questions = new ArrayList<>();
    ArrayList<String> answers = new ArrayList<>();
    String minvalue="$0.50";
    LinearLayout terms;
    /**
     * Each question pairs by index with the entry of ans built in onCreate. Both arrays hold four
     * items. The loop below reads ans[i] for every index of que, so a question added without an
     * answer would throw ArrayIndexOutOfBoundsException.
     */
    String que[] = {"How to play & win money?", "How to get winning money?", "How much cost for win prize?", "Attention ! It is prohibited to do following :"};
    boolean show;
SharedPreferences savep;
SharedPreferences.Editor editor;
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        savep=getSharedPreferences("MySave",MODE_PRIVATE);
        editor=savep.edit();
        String country=savep.getString("country","no");
        // Any other country, including the "no" default when none is saved, keeps the dollar text.
        if(country.equals("India"))
        {minvalue="\u20b910";}
        // show is always true here, so every answer is added. With false, answers would stay
        // empty.
        show = true;
        // minvalue is joined into the second answer here, so the currency must be settled above
        // this line. A change to minvalue after this point would not reach the string.
        String[] ans = new String[]{"- Win daily prize money from playing game tournament.\n" +
                "- You have to Install Game from playstore to participate in tournament\n" +
                "- Play game and do your best score in game\n" +
                "- Beat other players in tournament and secure highest rank.\n" +
                "- End of the tournament, prize money will be credited to players wallet according to rank", "You can transfer winning money to your PayPal account, it will take up to 48 hours to transfer money to your PayPal account.Minimum withdrawal limit is "+minvalue, "There is no cost to play and win game.WinGamer is a free mobile app that allows user to play game with no purchase necessary. THESE APP IS DEVISED AS NON-GAMBLING PROMOTIONS and intended solely for entertainment purposes.It costs nothing to win.", "- Using VPN or bots to get unauthorized access with one device.\n" +
                "- Using multiple account with one device.\n" +
                "- Using multiple device with one account.\n" +
                "\n" +
                "If you try to do the above mentioned your access to the app will be terminated without the prior notification."};
        winner_list = findViewById(R.id.winner_list);
terms=findViewById(R.id.policy);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager manager = getPackageManager();
                // If the package lookup fails, code stays 0 and the subject line shows version 0.
                int code = 0;
                try {
                    PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                    code = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                String vers = "WinGamer V "+code+" Android App";
                String modl = "Device: "+ android.os.Build.MANUFACTURER +" "+android.os.Build.MODEL+"\n";
                modl += "OS Version: \n";
                // A missing name or objectid appears as the word "null" in the body, because
                // string concatenation turns a null into that text.
                modl+="User Name: " + savep.getString("name",null)+"\n";
                modl+="User: " + savep.getString("objectid",null)+"\n\n";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, vers);
                intent.putExtra(Intent.EXTRA_TEXT,modl);
                // The "message/rfc822" type limits the chooser to apps that handle email messages.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            }
        });
        // questions and answers are fields filled here on each onCreate. With show true, both
        // lists end up holding four matching entries.
        for (int i = 0; i < que.length; i++) {

            questions.add(que[i]);
            if (show)
                answers.add(ans[i]);
        }
        // The adapter receives show as well, so it knows whether the answers list is filled.
        CB_Help adapter = new CB_Help(Help.this, questions, answers, show);
        winner_list.setAdapter(adapter);
    }
}
