/*
 * Builds the home tab from three realtime database reads: a news list, a featured live match and
 * the first upcoming matches, plus a banner ad. The featured listener on Live Line builds page 0
 * of the pager, then registers a listener on Schedule/Upcoming that appends up to two pages and
 * rebuilds the pager adapter. loadNews rebuilds the news list on each delivery, reversed and then
 * ordered by descending priority, and its first delivery or failure closes the progress dialog.
 * All three listeners are kept in fields so onDestroyView can detach them.
 */
package com.evvivex.cricketliveline.main_fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.Home_Fragments.Featured.Adapter;
import com.evvivex.cricketliveline.Home_Fragments.Featured.Model;
import com.evvivex.cricketliveline.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Home extends Fragment {

    /**
     * Replaced on each featured delivery; index 0 is the featured match and any later entries are
     * upcoming matches.
     */
    List<Model> matches;
    ViewPager viewPager;
    TabLayout tabLayout;
    RecyclerView newsRecycler;
    /**
     * One list reused across deliveries; loadNews clears it before refilling.
     */
    List<com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model> newsItems = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * True until the first upcoming delivery, which reveals the pager and tabs with a fade just
     * once.
     */
    Boolean firstLoad = true;
    Animation fadeInAnimation;
    DatabaseReference newsReference, upcomingReference, featuredReference;
    ValueEventListener newsListener, upcomingListener, featuredListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        AdView ad = v.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        viewPager = v.findViewById(R.id.view_pager);
        tabLayout = v.findViewById(R.id.tab_layout);
        newsRecycler = v.findViewById(R.id.recycler);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // Shown before any read starts and dismissed when news data arrives, the news read fails
        // or the view goes. The featured pager may already be filled while the dialog is still up.
        progressDialog.show();

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        newsReference = firebaseDatabase.getReference("News");
        upcomingReference = firebaseDatabase.getReference("Schedule/Upcoming");
        featuredReference = firebaseDatabase.getReference("Live Line");
        loadNews();

        featuredListener = featuredReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // A new list per featured value, so the upcoming listener registered below always
                // appends to the list that holds the current featured entry.
                matches = new ArrayList<>();
                Model model = new Model();
                // String.valueOf turns a missing child into the text "null" instead of throwing.
                model.series = String.valueOf(dataSnapshot.child("Info").child("series").getValue());
                model.match_no = String.valueOf(dataSnapshot.child("Info").child("match_no").getValue());
                model.city = String.valueOf(dataSnapshot.child("Info").child("city").getValue());
                model.stadium = String.valueOf(dataSnapshot.child("Info").child("stadium").getValue());
                // Read from Live Line/Live Line/Details, since featuredReference already points at
                // Live Line. Builds "name - runs/wickets (overs)"; for example TeamA, 120, 3 and
                // 15.2 give "TeamA - 120/3 (15.2)". Missing values appear as "null" through string
                // concatenation.
                model.team_1 = dataSnapshot.child("Live Line").child("Details").child("team_1").getValue() + " - " + String.valueOf(dataSnapshot.child("Live Line").child("Details").child("team_1_runs").getValue() + "/" + dataSnapshot.child("Live Line").child("Details").child("team_1_wickets").getValue() + " (" + dataSnapshot.child("Live Line").child("Details").child("team_1_overs").getValue() + ")");
                model.team_2 = dataSnapshot.child("Live Line").child("Details").child("team_2").getValue() + " - " + String.valueOf(dataSnapshot.child("Live Line").child("Details").child("team_2_runs").getValue() + "/" + dataSnapshot.child("Live Line").child("Details").child("team_2_wickets").getValue() + " (" + dataSnapshot.child("Live Line").child("Details").child("team_2_overs").getValue() + ")");
                model.date = String.valueOf(dataSnapshot.child("Info").child("date").getValue());
                model.time = String.valueOf(dataSnapshot.child("Info").child("time").getValue());
                model.team_1_logo = String.valueOf(dataSnapshot.child("Live Line").child("Details").child("team_1_logo").getValue());
                model.team_2_logo = String.valueOf(dataSnapshot.child("Live Line").child("Details").child("team_2_logo").getValue());
                // The featured page gets the fixed id "Live Line", while upcoming pages use their
                // database keys.
                model.id = "Live Line";
                // Only the featured entry sets live_or_not; upcoming entries leave it unset.
                model.live_or_not = String.valueOf(dataSnapshot.child("Live Line").child("Details").child("live_or_not").getValue());
                matches.add(model);

                // limitToFirst(2) takes the first two children in default key order, so the pager
                // holds at most three pages. This read is registered only after the featured entry
                // is in matches, which keeps that entry at position 0. It replaces the read that
                // the previous featured value registered.
                if (upcomingListener != null) upcomingReference.removeEventListener(upcomingListener);
                upcomingListener = upcomingReference.limitToFirst(2).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Drops the upcoming entries of the previous value, keeping the featured one.
                        matches.subList(1, matches.size()).clear();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            try {
                                // A child that fails to map, or maps to null, throws and is
                                // skipped, so fewer than two upcoming pages can appear.
                                Model model = snapshot.getValue(Model.class);
                                Model model_n = new Model();
                                model_n.series = model.series;
                                model_n.match_no = model.match_no;
                                model_n.city = model.city;
                                model_n.stadium = model.stadium;
                                model_n.team_1 = model.team_1;
                                model_n.team_2 = model.team_2;
                                model_n.date = model.date;
                                model_n.time = model.time;
                                model_n.team_1_logo = model.team_1_logo;
                                model_n.team_2_logo = model.team_2_logo;
                                model_n.id = snapshot.getKey();
                                matches.add(model_n);
                            }
                            catch (Exception e){

                            }
                        }
                        // A new adapter is installed on each upcoming delivery, and the tabs are
                        // rebuilt from the pager every time.
                        Adapter adapter = new Adapter(getActivity(), matches);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        adapter.notifyDataSetChanged();
                        if (firstLoad){
                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            newsRecycler.startAnimation(fadeInAnimation);
                            viewPager.startAnimation(fadeInAnimation);
                            firstLoad = false;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The failure is only logged; the pager is not set up, so on a first load
                        // it is never revealed.
                        Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                    }
                });
            }

            // A failed featured read is ignored; no upcoming read is registered, and the dialog
            // still closes through the news listener.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Called once from onViewCreated; the listener stays attached, so every change under News
     * rebuilds the list.
     */
    void loadNews() {
        newsListener = newsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                newsItems.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model model = snapshot.getValue(com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model.class);
                        com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model model_n = new com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model();
                        model_n.title = model.title;
                        model_n.summary = model.summary;
                        model_n.image = model.image;
                        model_n.priority = model.priority;
                        // The id is the news item's database key, not a field of the stored value.
                        model_n.id = snapshot.getKey();
                        newsItems.add(model_n);
                    }
                    catch (Exception e){

                    }
                }
                // Collections.sort is stable, so after reversal, items of equal priority keep
                // later keys first. For example, keys a, b, c with priorities 1, 2, 1 reverse to
                // c, b, a and sort to b, c, a.
                Collections.reverse(newsItems);
                // A priority that Integer.parseInt cannot read makes the comparator throw; the
                // exception is discarded and the list goes to the adapter anyway.
                try {
                    Collections.sort(newsItems, new PriorityComparator());
                }
                catch (Exception e){

                }
                com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Adapter adapter = new com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Adapter(newsItems, getActivity());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                // Nested scrolling is turned off both directly and through ViewCompat on the same
                // recycler.
                newsRecycler.setNestedScrollingEnabled(false);
                ViewCompat.setNestedScrollingEnabled(newsRecycler, false);
                newsRecycler.setLayoutManager(layoutManager);
                newsRecycler.setItemAnimator(new DefaultItemAnimator());
                newsRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                newsRecycler.startAnimation(fadeInAnimation);
                // The first delivery closes the dialog shown in onViewCreated; later deliveries
                // call dismiss on a dialog that is already closed.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        featuredReference.removeEventListener(featuredListener);
        // The upcoming listener exists only if a featured value arrived, hence the null check.
        if (upcomingListener != null) upcomingReference.removeEventListener(upcomingListener);
        newsReference.removeEventListener(newsListener);
        progressDialog.dismiss();
    }

    /**
     * Sorts in descending numeric order of priority: for "5" against "2", compare returns
     * 2.compareTo(5), which is negative, so the item with "5" comes first. A null or non-numeric
     * priority throws NumberFormatException.
     */
    public class PriorityComparator implements Comparator<com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model> {
        @Override
        public int compare(com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model o1, com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities.Model o2) {

            Integer priority1 = Integer.parseInt(o1.priority);
            Integer priority2 = Integer.parseInt(o2.priority);
            return priority2.compareTo(priority1);
        }
    }
}
