/*
 * Builds a two-page swipeable screen under a toolbar whose up arrow closes it. A ViewPager's
 * adapter creates one Fragment_History per entry of types and labels each page with the matching
 * entry of titles.
 */
package com.zensatec.gamer.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensatec.gamer.Fragment_History;
import com.zensatec.gamer.R;

/**
 * The balance history and the withdrawals of the signed-in user, one Fragment_History page each.
 */
public class History extends AppCompatActivity {
    /**
     * types and titles are read by the same position, so both arrays must keep equal length and
     * order; getCount counts types alone.
     */
    final String[] types = {"Balance_History", "Withdraw"};
    final String[] titles = {"Balance History", "Withdrawals"};

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the page on screen is resumed. getItem runs only for a page the
        // fragment manager has not kept, so the type passed to the constructor reaches newly
        // created fragments.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return new Fragment_History(types[position]);
            }

            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
