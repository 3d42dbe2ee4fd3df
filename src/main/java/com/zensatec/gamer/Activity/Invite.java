/*
 * Referral screen. It shows the user's saved objectid as the referral code, copies it to the
 * clipboard on tap, shares a text invitation and opens MyRef. The country "India" picks a
 * different layout and a different message text. Both layouts need the same view ids, because the
 * findViewById and setOnClickListener calls run whichever layout is chosen.
 */
package com.zensatec.gamer.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zensatec.gamer.Helper.Utils;
import com.zensatec.gamer.R;

public class Invite extends AppCompatActivity implements View.OnClickListener {
    Activity act = this;
    LinearLayout ll_code, share,myreff;
    TextView tv_code;
    SharedPreferences savep;
    SharedPreferences.Editor editor;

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
        savep=getSharedPreferences("MySave",MODE_PRIVATE);
        editor=savep.edit();
        // The layout has to be set before any findViewById call below, and it is chosen by the
        // saved country.
        if(savep.getString("country","no").equals("India")){
            setContentView(R.layout.activity_invite_in);
        }else
            setContentView(R.layout.activity_invite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ll_code = findViewById(R.id.ll_code);
        tv_code = findViewById(R.id.refferalcode);
        share = findViewById(R.id.share);
        myreff=findViewById(R.id.myreff);
        // The objectid serves as the referral code. "CODE" is shown when none is saved.
        tv_code.setText(savep.getString("objectid","CODE"));
        ll_code.setOnClickListener(this);
        share.setOnClickListener(this);
        myreff.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myreff:
               // MyRef opens on top of this screen, so back returns here.
               act.startActivity(new Intent(act,MyRef.class));
               break;
            case R.id.ll_code:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same value shown in tv_code, under the clipboard label "code".
                ClipData clip = ClipData.newPlainText("code", savep.getString("objectid", "CODE"));
                clipboard.setPrimaryClip(clip);
                Utils.ShowToast(act, "Code Copied!");
                break;
            case R.id.share:
                // Both message variants embed the same code. They fall back to lowercase "code"
                // when no objectid is saved, which differs from the "CODE" shown on screen.
                String shareBody = "";
                if (savep.getString("country", "no").equals("India")) {
                     shareBody = "Get WinGamer App in your android device to win PayTm cash by playing games tournament.Win daily up to \u20b91000.\n" +
                            "Use my code to get \u20b99 as bonus.\n\n" +
                            "Code - "+ savep.getString("objectid", "code") + "\n" +
                            "Install App - https://play.google.com/store/apps/details?id=com.zensatec.gamer";
                } else {
                  shareBody = "Get WinGamer App in your android device to win PayPal cash by playing games tournament.Win daily up to $100.\n" +
                            "Use my code to get $0.15 as bonus.\n\n" +
                            "Code - "+ savep.getString("objectid", "code") + "\n" +
                            "Install App - https://play.google.com/store/apps/details?id=com.zensatec.gamer";


                }
                // Any exception while building or starting the share chooser becomes an "Error!"
                // toast instead of a crash.
                try {


                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "WinGamer App");

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                }catch (Exception e){Toast.makeText(act,"Error!",Toast.LENGTH_SHORT).show();}

                break;
        }
    }


}
