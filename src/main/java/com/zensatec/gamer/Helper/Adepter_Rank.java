/*
 * Turns two parallel string lists into list rows, each pairing a rank with the prize at the same
 * index. The row count comes from rank alone, so prize must be at least as long. Each getView call
 * inflates a fresh listitem_rank row and fills both text views.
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

import java.util.ArrayList;

public class Adepter_Rank extends BaseAdapter {
    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<String> rank;
    ArrayList<String> prize;
    SharedPreferences savep;
    SharedPreferences.Editor editor;
    public Adepter_Rank(Activity a, ArrayList<String> rank, ArrayList<String> prize) {
        context = a;
        this.prize=prize;
        this.rank=rank;
        // The inflater is static, so building a new adapter replaces the one every instance uses.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public class Holder {
        TextView tv_rank, tv_prize;
    }
    @Override
    public int getCount() {
        return rank.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry, so callers that need the text
        // read rank or prize directly.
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
        rowView = inflater.inflate(R.layout.listitem_rank, null);

        holder.tv_prize = rowView.findViewById(R.id.tv_prize);
        holder.tv_rank = rowView.findViewById(R.id.tv_rank);


        // An index past the end of prize throws IndexOutOfBoundsException here, because getCount
        // never looks at prize.
        holder.tv_rank.setText(rank.get(position));
        holder.tv_prize.setText(prize.get(position));
        return rowView;
    }

}
