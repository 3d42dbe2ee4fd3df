/*
 * Builds help rows, one card_view_help row per question, with the answer line either filled from
 * answers or hidden. The show flag is fixed in the constructor, so every row of one adapter either
 * shows its answer or hides it.
 */
package com.zensatec.gamer.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatec.gamer.R;

import java.util.ArrayList;

/**
 * Question and answer list rows; questions sets the count and answers must match it by index
 * whenever show is true.
 */
public class CB_Help extends BaseAdapter {
    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<String> questions;
    ArrayList<String> answers;
    /**
     * Set once in the constructor and read for each row in getView.
     */
    boolean show;


    public CB_Help(Activity a, ArrayList<String> questions, ArrayList<String> answers, boolean show) {
        context = a;
        this.questions=questions;
        this.answers=answers;
        this.show=show;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public class Holder {
        TextView que,ans;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position, not the question text.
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
        // Each call inflates a new row, so a hidden answer view from one row never carries into
        // another.
        rowView = inflater.inflate(R.layout.card_view_help, null);

        holder.que=rowView.findViewById(R.id.que);
        holder.que.setText(questions.get(position));
        holder.ans=rowView.findViewById(R.id.ans);
        // When show is false answers is never read and may be shorter or empty.
        if(show) {
            holder.ans.setText(answers.get(position));
        }else{
            // GONE rather than INVISIBLE removes the answer's space, so the card shrinks to the
            // question alone.
            holder.ans.setVisibility(View.GONE);

        }

        return rowView;
    }
}
