/*
 * Renders transaction history rows for one of two list kinds chosen by typ. Each getView call
 * inflates a fresh row and writes the formatted date, then branches. Balance rows show a name, a
 * coin icon and an amount. Withdraw rows show the account, a status colored by its value, an
 * optional reason note and a method label. Amounts are parsed as doubles and shown with two
 * decimals at most, scaled by 65 with ₹ when the saved country is "India", and unchanged with $
 * otherwise.
 */
package com.zensatec.gamer.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatec.gamer.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * History rows for typ "Balance_History" or "Withdraw"; any other typ fills only the date. names
 * sets the count, and dates and amounts must be at least as long.
 */
public class CB_History extends BaseAdapter {
    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<String> names;
    ArrayList<Date> dates;
    ArrayList<String> amounts;
    ArrayList<String> statuses;
    ArrayList<String> notes;
    String typ;
    SharedPreferences savep;
    SharedPreferences.Editor editor;
    /**
     * Produces a two-digit day and month and a four-digit year, separated by slashes.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

    public CB_History(Activity a, ArrayList<String> names, ArrayList<Date> dates, ArrayList<String> amounts,ArrayList<String> statuses,String typ,ArrayList<String> notes) {
        context = a;
        this.names=names;
        this.dates=dates;
        this.amounts=amounts;
        this.statuses=statuses;
        this.notes=notes;
        this.typ=typ;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public class Holder {
        TextView name,date,amount,acc,status,note;
        ImageView logo;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.listitem_history, null);

        holder.name=rowView.findViewById(R.id.name);
        holder.date=rowView.findViewById(R.id.date);
        holder.acc=rowView.findViewById(R.id.account);
        holder.status=rowView.findViewById(R.id.status);
        holder.amount=rowView.findViewById(R.id.amount);
        holder.logo=rowView.findViewById(R.id.logo);
        holder.note=rowView.findViewById(R.id.note);
        savep = context.getSharedPreferences("MySave",
                Context.MODE_PRIVATE);
        editor = savep.edit();
        // The date is written before branching so that rows of any typ show it.
        holder.date.setText(""+formatter.format(dates.get(position)));
        // A null typ throws NullPointerException here before any branch runs.
        if(typ.equals("Balance_History")) {
            // Balance rows hide the account and status, leaving the name, date, amount and coin
            // icon visible.
            holder.acc.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.date.setText(""+formatter.format(dates.get(position)));
            holder.name.setText(names.get(position));
            holder.logo.setImageResource(R.drawable.coin);
            // The country is read from the MySave preferences on every row, defaulting to empty,
            // so only an exact "India" picks ₹. For example, amount "2" shows ₹130 here and $2 in
            // the else branch; a non-numeric amount throws NumberFormatException.
            if(savep.getString("country","").equals("India"))
                holder.amount.setText("₹"+new DecimalFormat("##.##").format(Double.parseDouble(amounts.get(position))*65));
            else
                holder.amount.setText("$"+new DecimalFormat("##.##").format(Double.parseDouble(amounts.get(position))));

        }else if(typ.equals("Withdraw")){
            // The reason note appears only for a non-null entry, so notes must cover every
            // withdraw row.
            if(notes.get(position)!=null){
                // The note view is made visible only here, so rows with a null note keep the
                // visibility the layout gives it.
                holder.note.setVisibility(View.VISIBLE);
                holder.note.setText("reason: "+notes.get(position));}
            if(savep.getString("country","").equals("India")) {
                // The method label and currency both follow the same country check, so ₹ always
                // pairs with PayTm and $ with PayPal.
                holder.name.setText("PayTm Withdraw");
                holder.amount.setText("₹" + new DecimalFormat("##.##").format(Double.parseDouble(amounts.get(position))*65));
            }
            else {
                holder.name.setText("PayPal Withdraw");
                holder.amount.setText("$" + new DecimalFormat("##.##").format(Double.parseDouble(amounts.get(position))));
            }
            holder.logo.setImageResource(R.drawable.ic_withdraw);
            // The status text is set first and then read back below to choose its color.
            holder.status.setText(""+statuses.get(position));
            // In withdraw rows, names fills the account view, and the name view gets the method
            // label instead.
            holder.acc.setText(""+names.get(position));
            // Pending shows orange and Rejected red; any other text shows green, including "null"
            // from a null status entry, since concatenation turns null into that text.
            if (holder.status.getText().toString().equals("Pending"))
                holder.status.setTextColor(Color.parseColor("#f39c12"));
            else if(holder.status.getText().toString().equals("Rejected")){
                holder.status.setTextColor(Color.parseColor("#e74c3c"));
            }else
                holder.status.setTextColor(Color.parseColor("#2bbe7e"));
        }

        return rowView;
    }
}
