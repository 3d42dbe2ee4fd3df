/*
 * Starts Home at once when Parse still holds a signed-in user. Otherwise it shows the form, checks
 * that both fields are filled and signs in with Parse in the background. On success it copies the
 * user's fields into the "MySave" preferences, opens Home and closes itself. A failed sign-in
 * leaves the form open and shows the server's message.
 */
package com.zensatec.gamer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.zensatec.gamer.Helper.Utils;
import com.zensatec.gamer.R;

/**
 * The launcher. A signed-in user goes straight to Home; otherwise the mobile number (the Parse
 * username) and password sign in, and the user's fields are cached in "MySave" for the other
 * screens.
 */
public class Login extends AppCompatActivity {
    Activity act = this;
    EditText mobile, password;
    SharedPreferences savep;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savep = getSharedPreferences("MySave", MODE_PRIVATE);
        editor = savep.edit();
        // The preferences are opened above this check even though the early path does not use
        // them. Returning here skips setContentView, so the views below exist only for signed-out
        // users.
        if (ParseUser.getCurrentUser() != null) {
            startActivity(new Intent(act, Home.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number is trimmed; the password is sent exactly as typed, so a space in
                // it counts.
                String number = mobile.getText().toString().trim();
                String pass = password.getText().toString();
                if (number.isEmpty() || pass.isEmpty()) {
                    Utils.ShowToast(act, "Enter your mobile number and password");
                    return;
                }
                ParseUser.logInInBackground(number, pass, new LogInCallback() {
                    @Override
                    public void done(ParseUser user, ParseException e) {
                        if (e == null) {
                            // Numbers are stored as strings: a Balance of 1.5 becomes "1.5" and a
                            // Prize of 2 becomes "2". commit writes synchronously, so Home can
                            // read these values as soon as it starts.
                            editor.putString("objectid", user.getObjectId())
                                    .putString("name", user.getString("Name"))
                                    .putString("mobile", user.getUsername())
                                    .putString("country", user.getString("Country"))
                                    .putString("balance", "" + user.getNumber("Balance"))
                                    .putString("prize", "" + user.getInt("Prize"))
                                    .putString("friend", "" + user.getInt("Friend"))
                                    .commit();
                            startActivity(new Intent(act, Home.class));
                            finish();
                        } else
                            Utils.ShowToast(act, e.getMessage());
                    }
                });
            }
        });
    }
}
