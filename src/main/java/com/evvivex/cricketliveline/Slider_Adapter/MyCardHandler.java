/*
 * Turns one match, given as a JSON string, into a card view for a card slider. The constructor
 * builds a non-cancelable progress dialog and starts an interstitial ad load once per handler.
 * onBind parses the JSON into a Model with Gson and fills the rate row, bottom status, scores with
 * overs, the live badge and both team logos, then forwards taps on the card to Home_Auto.click. A
 * failure anywhere in that main try leaves the card partly filled, but it is still returned.
 */
package com.evvivex.cricketliveline.Slider_Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.Slider_Adapter.cardslideview.CardHandler;
import com.evvivex.cricketliveline.featured_auto_utilities.Model;
import com.evvivex.cricketliveline.main_fragments.Home_Auto;

public class MyCardHandler implements CardHandler<String> {
    Activity activity;
    private InterstitialAd ad;
    private ProgressDialog dialog;


    public MyCardHandler(Activity act) {
        activity=act;
        InitAd();
    }

    /**
     * Runs once from the constructor, so the ad request is made when the handler is created, not
     * when a card is bound.
     */
    private void InitAd() {

        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading Data, Please Wait.");
        dialog.setCancelable(false);

        ad = new InterstitialAd(activity);

        // insert the Ad Unit ID
        ad.setAdUnitId(activity.getString(R.string.Live_Line_Interstitial));

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the interstitial ad
        ad.loadAd(adRequest);
    }

    /**
     * Inflates a new view without a parent on every call; the slider that calls this is left to
     * attach it.
     */
    @Override
    public View onBind(Context context, String json, int index, int size) {


        View rootView = View.inflate(context, R.layout.cricket_home_mtach_list_layout, null);


        LinearLayout ratelayout = rootView.findViewById(R.id.rate_layout);
        TextView favText = rootView.findViewById(R.id.favorite);
        TextView rate1Text = rootView.findViewById(R.id.rate_1);
        TextView rate2Text = rootView.findViewById(R.id.rate_2);

        TextView seriesName = rootView.findViewById(R.id.series);
        TextView team1Text = rootView.findViewById(R.id.team_1);
        TextView team2Text = rootView.findViewById(R.id.team_2);
        TextView bottomStatus = rootView.findViewById(R.id.extra_bottom);

        TextView team1Stats = rootView.findViewById(R.id.team_1_score);
        TextView team2Stats = rootView.findViewById(R.id.team_2_score);

        TextView isLive = rootView.findViewById(R.id.live);
        TextView matchNo = rootView.findViewById(R.id.match_no);

        LinearLayout bgCard = rootView.findViewById(R.id.layout);
        TextView location = rootView.findViewById(R.id.location);
        // The location line is hidden on every card built here and is never filled.
        location.setVisibility(View.GONE);

        ImageView logo1 = rootView.findViewById(R.id.team_1_logo);
        ImageView logo2 = rootView.findViewById(R.id.team_2_logo);


        try {

            int team1Balls = 0;
            int team2Balls = 0;

            Gson gson = new Gson();
            // A null json makes Gson return null, so the next line throws and an unfilled card is
            // returned.
            Model model = gson.fromJson(json, Model.class);

            // String.matches tests the whole string as a regex, so only a live value of exactly
            // "2" counts: "2" is true and "12" is false. A null live field throws here and ends
            // the fill.
            boolean live = model.live.matches("2");

            if (live) {
                ratelayout.setVisibility(View.VISIBLE);
                favText.setText("----");
                rate1Text.setText("--");
                rate2Text.setText("--");

            } else {
                // matches("") is true only for an empty fav, which shows dash placeholders. A null
                // fav throws and jumps to the outer catch, leaving the rest of the card unfilled.
                if (!model.fav.matches("")) {
                    ratelayout.setVisibility(View.VISIBLE);
                    favText.setText(model.fav);
                    rate1Text.setText(model.rate_1);
                    rate2Text.setText(model.rate_2);

                } else {
                    ratelayout.setVisibility(View.VISIBLE);
                    favText.setText("----");
                    rate1Text.setText("--");
                    rate2Text.setText("--");
                }
            }

            if(model.extra_text.matches("")){
                bottomStatus.setVisibility(View.GONE);
            }
            else{
                bottomStatus.setVisibility(View.VISIBLE);
                bottomStatus.setText(model.extra_text);
            }


            // The block just below makes the same live/fav choice again, so the rate text that
            // stays on screen is whatever that block sets.
            favText.setText(model.fav);
            rate1Text.setText(model.rate_1);
            rate2Text.setText(model.rate_2);

            if (model.live.matches("2")) {
                ratelayout.setVisibility(View.VISIBLE);
                favText.setText("----");
                rate1Text.setText("--");
                rate2Text.setText("--");

            } else {
                if (!model.fav.matches("")) {
                    ratelayout.setVisibility(View.VISIBLE);
                    favText.setText(model.fav);
                    rate1Text.setText(model.rate_1);
                    rate2Text.setText(model.rate_2);

                } else {
                    ratelayout.setVisibility(View.VISIBLE);
                    favText.setText("----");
                    rate1Text.setText("--");
                    rate2Text.setText("--");
                }
            }

            seriesName.setText(model.series);
            // The scores may contain HTML, so they are parsed into styled text; the SPANNABLE
            // buffer keeps that styling when the overs are appended below.
            team1Stats.setText(Html.fromHtml(model.team_1_score), TextView.BufferType.SPANNABLE);
            team2Stats.setText(Html.fromHtml(model.team_2_score), TextView.BufferType.SPANNABLE);
            matchNo.setText(model.match_no);
            team1Text.setText(model.nickname_1);
            team2Text.setText(model.nickname_2);


            try {

                // team_1_overs is read as a whole ball count; text that is not a plain integer,
                // such as "12.3" or null, leaves 0 and shows as "0.0".
                team1Balls = Integer.parseInt(model.team_1_overs);

            } catch (Exception e) {

            }

            try {
                team2Balls = Integer.parseInt(model.team_2_overs);

            } catch (Exception e) {

            }


            // Overs are stored as a ball count; show them as "overs.balls"
            String team1OverBalls = (team1Balls / 6) + "." + (team1Balls % 6);
            // Same split for team 2, e.g. 77 balls gives 77 / 6 = 12 and 77 % 6 = 5, so "12.5".
            String team2OverBalls = (team2Balls / 6) + "." + (team2Balls % 6);

            // The overs follow the formatted score, e.g. "-6.4" for 40 balls.
            team1Stats.append("-" + team1OverBalls);
            team2Stats.append("-" + team2OverBalls);

        // The badge depends on a live value of exactly "1". A card whose value is "2", which got
        // rate placeholders above, has its badge hidden.
        if (model.live.matches("1")) {
            isLive.setVisibility(View.VISIBLE);
        } else {
            isLive.setVisibility(View.GONE);
        }

            // Each logo load has its own catch, so a failing team 1 logo does not stop team 2. The
            // placeholder shows until the image arrives or if it fails.
            try {
                Glide.with(context)
                        .load(model.team_1_logo)
                        .fitCenter()
                        .placeholder(R.drawable.logo)
                        .into(logo1);
            } catch (Exception e) {

            }

            try {
                Glide.with(context)
                        .load(model.team_2_logo)
                        .fitCenter()
                        .placeholder(R.drawable.logo)
                        .into(logo2);
            } catch (Exception e) {

            }

            bgCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The tap is forwarded by clicking the static Home_Auto.click view. That view
                    // must be set before any card is tapped, because a null there throws inside
                    // this listener, which has no catch.
                    Home_Auto.click.performClick();


                }
            });
        } catch (Exception e) {
        }


        // Returned even when the try above failed part way, so the slider always gets a card.
        return rootView;
    }


    }
