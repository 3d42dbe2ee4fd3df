/*
 * Main screen after login. It shows the cached profile, prize and balance from the "MySave"
 * preferences and sends taps to other screens through one shared onClick. onCreate fills the fixed
 * texts once, while onResume refreshes the balance on every return, so values saved by other
 * screens appear. A navigation drawer holds the secondary entries. Back closes the drawer first
 * and then asks before exiting. Logout signs out of AccountKit and Parse, wipes every saved
 * preference and opens Login.
 */
package com.zensatec.gamer.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.accountkit.AccountKit;
import com.parse.ParseUser;
import com.zensatec.gamer.R;

import java.text.DecimalFormat;

public class Home extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    private TextView balance, number, letter, name, friends, prize;
    private LinearLayout play_now, withdraw, invite, history, leader, logout,help,policy;
    /**
     * The activity itself, used as the context for intents. Inside nested listeners, "this" refers
     * to the listener instead.
     */
    Activity act = this;
    ImageView menubtn;
    SharedPreferences savep;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawerLayout = findViewById(R.id.drawer_layout);
        savep = getSharedPreferences("MySave", MODE_PRIVATE);
        editor = savep.edit();
        play_now = findViewById(R.id.play_now);
        withdraw = findViewById(R.id.withdraw);
        invite = findViewById(R.id.invite);
        menubtn = findViewById(R.id.menubtn);
        balance = findViewById(R.id.tv_balance);
        friends = findViewById(R.id.tv_frnd);
        prize = findViewById(R.id.tv_prize);
        name = findViewById(R.id.username);
        number = findViewById(R.id.mono);
        history = findViewById(R.id.history);
        logout = findViewById(R.id.logout);
        leader = findViewById(R.id.leader);
        help = findViewById(R.id.help);
        letter = findViewById(R.id.letter);
        policy=findViewById(R.id.terms);
        String country=savep.getString("country","no");
        if(country.equals("India"))
        {
            int pz=65*Integer.parseInt(savep.getString("prize","0"));
            prize.setText("\u20b9"+pz);
        }
        else
        prize.setText("$"+savep.getString("prize","0"));
        friends.setText(savep.getString("friend","0"));
        name.setText(savep.getString("name","Welcome User"));
        number.setText(savep.getString("mobile","My Number"));
        // Falls back to "U" when no name is saved, so the letter badge shows the first character
        // of the name or "U".
        String lt=savep.getString("name","U");
        letter.setText(lt.charAt(0)+"");
        // Every clickable view is routed to this activity's onClick, which switches on the view
        // id.
        play_now.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        invite.setOnClickListener(this);
        menubtn.setOnClickListener(this);
        leader.setOnClickListener(this);
        history.setOnClickListener(this);
        logout.setOnClickListener(this);
        help.setOnClickListener(this);
        policy.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String country=savep.getString("country","no");
        if(country.equals("India"))
        {DecimalFormat dcf=new DecimalFormat("##.##");
            double db=65*Double.parseDouble(savep.getString("balance","0"));
            balance.setText("\u20b9"+dcf.format(db));
        }
        else{   DecimalFormat dcf=new DecimalFormat("##.##");
            balance.setText("$"+dcf.format(Double.parseDouble(savep.getString("balance","0"))));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menubtn:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            // The three main actions start their screen without touching the drawer. The drawer
            // entries further down close it after starting theirs.
            case R.id.play_now:
                act.startActivity(new Intent(act, Tournament.class));
                break;
            case R.id.withdraw:
                act.startActivity(new Intent(act, Withdraw.class));
                break;
            case R.id.invite:
                act.startActivity(new Intent(act, Invite.class));
                break;
            case R.id.leader:
                act.startActivity(new Intent(act, Leaderboard.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.history:
                act.startActivity(new Intent(act, History.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.logout:
                    new AlertDialog.Builder(this)
                            .setTitle("Logout ?")
                            .setMessage("Want to logout from app?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setNegativeButton(android.R.string.no, null)
                            .setPositiveButton("LOGOUT", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both sessions end, then commit writes the cleared
                                    // preferences synchronously. Login therefore starts with no
                                    // saved country, name or balance. Finishing Home removes it
                                    // from the back stack, so back from Login cannot return here.
                                    AccountKit.logOut();
                                    ParseUser.logOut();
                                    editor.clear().commit();
                                    startActivity(new Intent(act, Login.class));
                                    Home.this.finish();
                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.

                            .create().show();

                break;
            case R.id.help:
                act.startActivity(new Intent(act, Help.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.terms:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Opens the policy page in whatever app handles an ACTION_VIEW web link, after the
                // drawer starts closing.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html"));
                startActivity(browserIntent);
                break;
        }
    }
    @Override
    public void onBackPressed() {

        // Back first closes an open drawer. The exit dialog appears only when the drawer is
        // hidden.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Leave app?")
                    .setMessage("Want to exit app?")
                    .setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // EXIT finishes only this activity. NO just dismisses the dialog.
                            finish();
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }
    }
}
