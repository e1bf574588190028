/*
 * Shows a live match as a pager of three fragment pages with a linked tab strip. onCreate sets the
 * layout, uses the intent's "title" extra as the window title and keeps the screen on. It then
 * builds the inner adapter on the support fragment manager, attaches it to the pager and links the
 * tabs, which take their count and labels from the adapter.
 */
package com.evvivex.cricketliveline;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvivex.cricketliveline.live_line_fragments.Info;
import com.evvivex.cricketliveline.live_line_fragments.Live_Line_Fragment;
import com.evvivex.cricketliveline.live_line_fragments.Scorecard;

/**
 * Live match screen with three tabs: Info, Live Line and Scorecard.
 */
public class Live_Line extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_live_line);
        // getStringExtra yields null when the launching intent carries no "title" extra.
        setTitle(getIntent().getStringExtra("title"));

        //set screen to stay always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.container3);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per page, labelled from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the middle tab, Live Line, rather than Info.
        viewPager.setCurrentItem(1);
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the enclosing
     * activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 must agree with getCount and with the titles in getPageTitle.
            // Adding a tab means changing all three.
            switch (position) {
                case 0:
                    return new Info();
                case 1:
                    return new Live_Line_Fragment();
                case 2:
                    return new Scorecard();
            }
            // This is reached only for positions outside 0 to 2, which the pager does not request
            // while getCount is 3.
            return null;
        }

        @Override
        public int getCount() {
            // The pager and tab strip request exactly positions 0, 1 and 2 from this count.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Info";
                case 1:
                    return "Live Line";
                case 2:
                    return "Scorecard";
            }
            return null;
        }
    }
}
