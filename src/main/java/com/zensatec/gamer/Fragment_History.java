/*
 * Fragment that lists one Parse class's rows, newest first and up to 1000 of them, where typ names
 * the class. "Balance_History" rows supply Name and Prize. "Withdraw" rows supply Account, Value
 * and Status. Any other class supplies only Name and leaves amounts empty. The lists go to
 * CB_History together with typ and notes.
 */
package com.zensatec.gamer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.zensatec.gamer.Helper.CB_History;
import com.zensatec.gamer.Helper.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_History extends Fragment {

    private ListView winner_list;
    ArrayList<String> names = new ArrayList<>();
    ArrayList<Date> dates = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> statuses = new ArrayList<>();
    ArrayList<String> notes = new ArrayList<>();
    String typ = "";
    LinearLayout nodata, progresswindow;

    /**
     * The system needs a no-argument constructor to re-create the fragment. typ stays "" until
     * onCreate reads it back from the arguments.
     */
    public Fragment_History() {

    }
    @SuppressLint("ValidFragment")
    public Fragment_History(String typ) {
this.typ=typ;
        Bundle args = new Bundle();
        args.putString("typ", typ);
        setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system re-creates gets its type back from the arguments.
        if (getArguments() != null) typ = getArguments().getString("typ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_winner_list, container, false);
        nodata=rootView.findViewById(R.id.nodata);
        progresswindow = rootView.findViewById(R.id.progresswindowww);
        progresswindow.setVisibility(View.VISIBLE);
        winner_list = rootView.findViewById(R.id.winner_list);
        // The query is built in onCreateView, so it runs again every time the fragment's view is
        // created.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(typ);
        query.setLimit(1000);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // With no rows, only the nodata view shows and no adapter is set.
                    if(objects.size()==0){
                        nodata.setVisibility(View.VISIBLE);
                        progresswindow.setVisibility(View.GONE);
                    }
                    else{
                        nodata.setVisibility(View.GONE);
                    // A view made again for the same fragment lists the rows afresh.
                    names.clear(); dates.clear(); amounts.clear(); statuses.clear(); notes.clear();
                    // For "Withdraw", Account takes Name's place in names, which keeps names the
                    // same length as dates. statuses is filled only for "Withdraw".
                    for (ParseObject obj : objects) {
                        if (!typ.equals("Withdraw")) {
                            names.add("" + obj.get("Name"));
                        }
                        dates.add(obj.getCreatedAt());
                        // Notes are collected for every type. A row without a note adds null,
                        // because getString returns null for a missing key.
                        notes.add(obj.getString("note"));
                        if (typ.equals("Balance_History")) {
                            amounts.add("" + obj.get("Prize"));
                        } else if (typ.equals("Withdraw")) {
                            names.add("" + obj.get("Account"));
                            amounts.add("" + obj.get("Value"));
                            statuses.add("" + obj.get("Status"));

                        }

                    }
                    // The adapter is set only while the fragment is attached. The overlay is
                    // hidden either way.
                    if(getActivity()!=null) {
                        CB_History adapter = new CB_History(getActivity(), names, dates, amounts, statuses,typ,notes);
                        winner_list.setAdapter(adapter);
                    }
                    progresswindow.setVisibility(View.GONE);
                }}
                else {
                    progresswindow.setVisibility(View.GONE);
                    // As above, a detached fragment has no activity to show the toast in.
                    if(getActivity()!=null)
                    Utils.ShowToast(getActivity(),"There is some issue");
                }
            }
        });



        return rootView;
    }
}
