/*
 * Lets the user request a payout of the stored balance. The saved country picks the mode: for
 * India a 10-digit number is required and the balance is shown multiplied by 65 with "₹", while
 * other countries need an email address and see "$". The click handler checks the network, the
 * account format and the minimum balance, then builds a confirmation text with a per-request cap.
 * cashout then sends only the account to the withdraw_money cloud function. On a "success" reply
 * it stores the returned balance and redraws the texts through updatetext.
 */
package com.zensatec.gamer.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.zensatec.gamer.Helper.Utils;
import com.zensatec.gamer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Withdraw extends AppCompatActivity  {

    LinearLayout withdraw;
    /**
     * Kept for use inside the anonymous click and dialog callbacks, where `this` is the listener.
     */
    Activity act=this;
    TextView balance,notice,tv_submit;
    SharedPreferences savep;
    SharedPreferences.Editor editor;
    ProgressDialog pDialog;
    /**
     * Despite the name, this field holds a phone number for India and an email address elsewhere.
     */
    EditText email;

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
        setContentView(R.layout.activity_withdraw);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        savep=getSharedPreferences("MySave", Context.MODE_PRIVATE);
        editor = savep.edit();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        withdraw =findViewById(R.id.submitrequest);
        balance=findViewById(R.id.balance);
        email=findViewById(R.id.email);
        notice=findViewById(R.id.notice);
        tv_submit=findViewById(R.id.tv_submit);
        // Runs before the listener is set, so the input type and hint already match the country
        // when the user types.
        updatetext();
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.IsNetworkConnected(act))
                {
                    Utils.ShowToast(act,"No internet!!!");

                } else
                {
                    String msg=null;
                    if(savep.getString("country","").equals("India")) {
               // toString never returns null, so the length of exactly 10 and the phone pattern
               // decide validity.
               if(email.getText().toString()!=null && email.getText().length()==10 && Patterns.PHONE.matcher(email.getText().toString()).matches())
               {
                   // The balance is stored as a string in its unconverted unit, and values below
                   // 0.153 are rejected before any dialog.
                   if(Double.parseDouble(savep.getString("balance","0"))<0.153)
                   {
                       Utils.ShowToast(act,"Minimum withdraw limit is ₹10");

                   }else
                   {
                       // Example: a stored balance of 3 becomes 195, which is over 130, so the
                       // capped message is used. A balance of 1 shows "₹65". The amount appears
                       // only in the text, and cashout sends just the account.
                       if((Double.parseDouble(savep.getString("balance","0"))*65)>130)
                       msg="You can only withdraw a maximum of ₹130 at a time.\n\n"+
                                       "Amount: ₹130\n" +
                                "PayTm : " + email.getText();
                       else
                       msg = "You are withdrawing your money.\n\n" +
                               "Amount: ₹" + new DecimalFormat("##.##").format(Double.parseDouble(savep.getString("balance", "0"))*65)+"\n" +
                                "PayTm : " + email.getText();
                       // The minimum text is passed along for the server's "balance" reply.
                       cashout(msg,"₹10");
                   }

               }
                        else
               {
                   Utils.ShowToast(act,"Invalid PayTm number!");
               }
            }
                    else {
                        if(email.getText().toString()!=null && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches())
                        {
                            if(Double.parseDouble(savep.getString("balance","0"))<0.5)
                            {
                                Utils.ShowToast(act,"Minimum withdraw limit is $0.50");

                            }else
                            {
                                // Example: 2.5 shows the $2 cap, and 1.234 is formatted by "##.##"
                                // as "$1.23".
                                if(Double.parseDouble(savep.getString("balance","0"))>2)
                                    msg="You can only withdraw a maximum of $2 at a time.\n\n"+
                                            "Amount: $2.\n" +
                                            "PayPal : " + email.getText();
                                else
                            msg = "You are withdrawing your money.\n\n" +
                                    "Amount: $" + new DecimalFormat("##.##").format(Double.parseDouble(savep.getString("balance", "0")))+"\n" +
                                    "PayPal : " + email.getText();
                                cashout(msg,"$0.50");
                            }
                        }
                        else
                        {
                            Utils.ShowToast(act,"Invalid PayPal Email!");
                        }
                    }
                }
            }
        });
    }

    private void updatetext()
    {
        // Only the India branch replaces the hint, button text and notice. Other countries keep
        // the layout's own texts for those views.
        if(savep.getString("country","").equals("India"))
        {
            email.setInputType(InputType.TYPE_CLASS_PHONE);
            email.setHint("PayTm Number");
            tv_submit.setText("Withdraw with PayTm");
            notice.setText("Please verify that the Mobile number used above is a valid PayTm number and KYC Active. Transfer to your account may take up to 48 hours.\n***Minimum withdraw limit is ₹10");
            balance.setText("₹"+new DecimalFormat("##.##").format(Double.parseDouble(savep.getString("balance","0"))*65));
        }
        else
        {
            email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            balance.setText("$"+new DecimalFormat("##.##").format(Double.parseDouble(savep.getString("balance","0"))));
        }
    }


    private  void  cashout(String msg,final String min)
    {
        // The request is sent only after the user confirms. Cancel closes the dialog with no call.
        new AlertDialog.Builder(act).setTitle("Confirmation!").setCancelable(false).setMessage(msg).setPositiveButton("Withdraw", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pDialog.show();
                HashMap<String, String> params = new HashMap<String, String>();
                // The account is trimmed, so surrounding spaces do not reach the server.
                params.put("acc", email.getText().toString().trim());
                ParseCloud.callFunctionInBackground("withdraw_money", params, new FunctionCallback<ArrayList>() {

                    @Override
                    public void done(ArrayList r, ParseException e) {

                // r.get(0) is a status code: "balance", "daily_limit", "acc" or "success". Any
                // other code dismisses the spinner and shows nothing.
                if(e==null)
                {
                    pDialog.dismiss();
                    if(r.get(0).equals("balance"))
                    {
                       Utils.ShowToast(act,"Minimum withdraw limit is "+min);
                    }
                    else
                    if(r.get(0).equals("daily_limit"))
                    {
                   new AlertDialog.Builder(act).setTitle("Withdraw Limit!").setCancelable(false).setMessage("You can only withdraw money once in a day, try to withdraw tomorrow.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialogInterface, int i) {

                       }
                   }).create().show();
                    }
               else
                    if(r.get(0).equals("acc"))
                    {
                        new AlertDialog.Builder(act).setTitle("Withdraw Fail!").setCancelable(false).setMessage("You entered account details already used by another user. Change the account details or contact us for more help.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).create().show();
                    }
                    else if(r.get(0).equals("success"))
                    {
                        // r.get(1) is stored as the new balance string. commit writes it before
                        // updatetext reads it back.
                        editor.putString("balance",""+(r.get(1))).commit();
                        updatetext();
                        new AlertDialog.Builder(act).setTitle("Success!").setCancelable(false).setMessage("Your balance withdrawal request submitted successfully, it will take up to 48 hours to transfer.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).create().show();

                    }
                }
                else
                {
                    pDialog.dismiss();
                 Utils.ShowToast(act,"Some issue,try again...");
                }
                    }
                });

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create().show();
    }

}
