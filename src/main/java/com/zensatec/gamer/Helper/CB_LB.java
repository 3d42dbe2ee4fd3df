/*
 * Renders leaderboard rows from parallel lists of user name, country, balance and rank, with the
 * count taken from uname. The type string chooses the last column. "leader" shows the balance as
 * currency, "Four_Color_Win" shows a prize computed from the rank by prize(), and any other type
 * shows the balance text unchanged. For currency, a saved country of "India" multiplies the value
 * by 65 and uses ₹; otherwise the value is shown with $.
 */
package com.zensatec.gamer.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatec.gamer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CB_LB extends BaseAdapter {
    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<String> uname;
    ArrayList<String> country;
    ArrayList<String> balance;
    ArrayList<String> rank;
    String type;
    SharedPreferences savep;
    SharedPreferences.Editor editor;
    public CB_LB(Activity a, ArrayList<String> uname, ArrayList<String> country, ArrayList<String> balance, ArrayList<String> rank, String type) {
        context = a;
        this.uname=uname;
        this.country=country;
        this.balance=balance;
        this.rank=rank;
        this.type=type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public class Holder {
        TextView tv_name, tv_country,tv_rank,tv_balance;
    }
    @Override
    public int getCount() {
        return uname.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder = new Holder();
        savep = context.getSharedPreferences("MySave",
                Context.MODE_PRIVATE);
        editor = savep.edit();
        View rowView;
        rowView = inflater.inflate(R.layout.listitem_leaderboard, null);

        // These layout ids map as follows: cmp holds the name, rewarddate the country, letter the
        // rank and amountt the balance.
        holder.tv_name = rowView.findViewById(R.id.cmp);
        holder.tv_country = rowView.findViewById(R.id.rewarddate);
        holder.tv_rank = rowView.findViewById(R.id.letter);
        holder.tv_balance = rowView.findViewById(R.id.amountt);

        holder.tv_name.setText(uname.get(position));
        holder.tv_country.setText(country.get(position));
        holder.tv_rank.setText(rank.get(position));
        if(type.equals("leader")) {
            // Balance must be numeric text here, or Double.parseDouble throws. For example, "3"
            // shows ₹195 for India and $3 otherwise.
            if (savep.getString("country", "").equals("India"))
                holder.tv_balance.setText("₹" + new DecimalFormat("##.##").format(Double.parseDouble(balance.get(position)) * 65));
            else
                holder.tv_balance.setText("$" + new DecimalFormat("##.##").format(Double.parseDouble(balance.get(position))));
        }else if(type.equals("Four_Color_Win")) {
            // Rank must be integer text here, or Integer.parseInt throws NumberFormatException.
            // For example, rank "1" gives 0.77, which shows as $.77 because ##.## prints no
            // leading zero, or as ₹50.05 for India.
            if (savep.getString("country", "").equals("India"))
                holder.tv_balance.setText("₹" + new DecimalFormat("##.##").format(prize(Integer.parseInt(rank.get(position)))*65));
            else
                holder.tv_balance.setText("$" + new DecimalFormat("##.##").format(prize(Integer.parseInt(rank.get(position)))));

        }else
            holder.tv_balance.setText(balance.get(position));
        return rowView;
    }

    // Dollar prize for a leaderboard rank; ranks beyond 308 get nothing.
    private Double prize(int rnk){
        // Ranges are checked in ascending order and never overlap, so zero and negative ranks also
        // keep 0.0. For example, rank 40 falls in 33 to 87 and returns 0.0462.
        Double res=0.0;
        if(rnk==1)res= 0.77;
        else if(rnk>=2 && rnk<=5)res= 0.385;
        else if(rnk>=6 && rnk<=10)res= 0.154;
        else if(rnk>=11 && rnk<=32)res= 0.0770;
        else if(rnk>=33 && rnk<=87)res= 0.0462;
        else if(rnk>=88 && rnk<=308)res= 0.0154;
        return res;
    }


}
