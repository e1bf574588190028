/*
 * Shows one player's details: the "name" extra from the launching intent goes into the toolbar
 * title, and a ViewPager with a linked TabLayout holds Info, Batting and Bowling pages supplied by
 * the inner adapter. The screen is kept on while shown, and both back and the toolbar's up arrow
 * simply finish the activity.
 */
package com.evvivex.cricketliveline;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvivex.cricketliveline.extras.crash_handler.BaseActivity;
import com.evvivex.cricketliveline.players_fragments.Batting;
import com.evvivex.cricketliveline.players_fragments.Bowling;
import com.evvivex.cricketliveline.players_fragments.Info;

public class Players extends BaseActivity {

    /**
     * Stays empty when the intent has no extras; if extras exist but lack "name", Bundle.getString
     * gives null and the title reads "null | ...".
     */
    @Nullable
    private String name = "";

    @Override
    public void onBackPressed() {
        finish();
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built each time the adapter asks; any position outside 0 to 2
            // falls back to Info.
            switch (position) {
                case 0:
                    return new Info();
                case 1:
                    return new Batting();
                case 2:
                    return new Bowling();
            }
            return new Info();
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem and getPageTitle.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Info";
                case 1:
                    return "Batting";
                case 2:
                    return "Bowling";
            }
            // Out-of-range positions get no title.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(name + " | Cricket Live Line : CLL");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager mViewPager = findViewById(R.id.container5);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With three pages, a limit of 2 keeps all of them loaded from any position, so none is
        // torn down while swiping.
        mViewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
