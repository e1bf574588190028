package com.evvivex.cricketliveline.Main_Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvivex.cricketliveline.Live_Line_Fragments.Info;
import com.evvivex.cricketliveline.Live_Line_Fragments.Live_Line_Fragment;
import com.evvivex.cricketliveline.Live_Line_Fragments.Scorecard;
import com.evvivex.cricketliveline.R;

/**
 * Live match screen with three tabs: Info, Live Line and Scorecard.
 */
public class Live_Line extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_live_line, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        //set screen to stay always on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.container3);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the middle tab, Live Line, rather than Info.
        viewPager.setCurrentItem(1);
    }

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
            return null;
        }

        @Override
        public int getCount() {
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
