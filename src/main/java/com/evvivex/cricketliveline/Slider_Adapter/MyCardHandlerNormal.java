/*
 * Builds match cards for a card slider from JSON and then keeps each card current. onBind fills
 * the view once from the parsed Model. It then attaches a Firebase Realtime Database listener on
 * Featured/<match_id>, which on every change recomputes both scores, the runs-and-balls target
 * line, the labels and the logos. A second listener, on the com.firebase.client API and keyed by
 * mamaID, fills the three rate fields. Listeners are kept in maps keyed by card index, and binding
 * an index again detaches the earlier pair first, so each index holds at most one of each. The
 * constructor starts an interstitial ad load.
 */
package com.evvivex.cricketliveline.Slider_Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.Slider_Adapter.cardslideview.CardHandler;
import com.evvivex.cricketliveline.featured_utilities.Model;
import com.evvivex.cricketliveline.main_fragments.Home;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyCardHandlerNormal implements CardHandler<String> , Serializable {
    /**
     * Supplies the context for the progress dialog, the ad and the ad unit string read in InitAd.
     */
    Activity activity;
    private InterstitialAd ad;
    private ProgressDialog dialog;
    // Each card's two live listeners and their nodes, by card index, so that binding a card again
    // removes the ones its previous view had.
    private final Map<Integer, DatabaseReference> matchRefs = new HashMap<>();
    private final Map<Integer, ValueEventListener> matchListeners = new HashMap<>();
    /**
     * The rate node is a com.firebase.client Query, so its references and listeners need maps of
     * that library's types, kept separate from the Google database ones above.
     */
    private final Map<Integer, Query> rateRefs = new HashMap<>();
    private final Map<Integer, com.firebase.client.ValueEventListener> rateListeners = new HashMap<>();

    public MyCardHandlerNormal(Activity act) {
        activity = act;
        InitAd();
    }


    /**
     * Called once from the constructor; it builds a non-cancelable dialog and starts loading an
     * interstitial whose unit ID comes from a string resource.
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
     * The initial fill, the match listener and the rate listener each sit in their own try blocks,
     * so a failure in one still lets the later ones run. A view is always returned.
     */
    @Override
    public View onBind(Context context, String json, int index, int size) {


        View rootView = View.inflate(context, R.layout.cricket_home_mtach_list_layout, null);

        LinearLayout ratelayout = rootView.findViewById(R.id.rate_layout);

        // favorite, rate_1 and rate_2 hold the three rate values filled by the second listener.
        TextView location = rootView.findViewById(R.id.location);
        TextView favText = rootView.findViewById(R.id.favorite);
        TextView rate1Text = rootView.findViewById(R.id.rate_1);
        TextView rate2Text = rootView.findViewById(R.id.rate_2);

        // Shows an icon chosen by match type, or is hidden when the type is not one of the four
        // known values.
        ImageView seriesLogo = rootView.findViewById(R.id.seriesname);
        TextView seriesName = rootView.findViewById(R.id.series);
        TextView team1Text = rootView.findViewById(R.id.team_1);
        TextView team2Text = rootView.findViewById(R.id.team_2);
        TextView bottomStatus = rootView.findViewById(R.id.extra_bottom);

        TextView team1Stats = rootView.findViewById(R.id.team_1_score);
        TextView team2Stats = rootView.findViewById(R.id.team_2_score);

        TextView isLive = rootView.findViewById(R.id.live);
        TextView matchNo = rootView.findViewById(R.id.match_no);

        LinearLayout bgCard = rootView.findViewById(R.id.layout);

        ImageView logo1 = rootView.findViewById(R.id.team_1_logo);
        ImageView logo2 = rootView.findViewById(R.id.team_2_logo);


        // Declared outside the try so the rate block further down can read mamaID. If parsing
        // fails it stays null, and that block then throws after it has already removed the index's
        // old rate listener.
        Model model = null;

        try {

            Gson gson = new Gson();
            // Gson yields null for a null json string; the first field access below then throws
            // into the inner catch, and the Featured block throws at match_id.
            model = gson.fromJson(json, Model.class);

            try {
                seriesName.setText(model.series);
                team1Stats.setText(Html.fromHtml(model.team_1_score), TextView.BufferType.SPANNABLE);
                team2Stats.setText(Html.fromHtml(model.team_2_score), TextView.BufferType.SPANNABLE);

                // Overs are appended as stored text after a space, with no conversion of ball
                // counts.
                team1Stats.append(" " + model.team_1_overs);
                team2Stats.append(" " + model.team_2_overs);

                // A live value of "yes" shows the badge with the layout's own colour and text; any
                // other value goes to the category check.
                if (model.live.matches("yes")) {
                    isLive.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Calendar c = Calendar.getInstance();
                        Date currentLocalTime = c.getTime();
                        DateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd YYYY · hh:mm a", Locale.US);
                        // A date_time that fails to parse with this pattern throws before the
                        // category check, so the badge keeps its state from inflation.
                        Date start = dateFormat.parse(model.date_time);

                        // Category "2" gives a yellow UPCOMING badge and "1" a green RECENT one.
                        // Any other non-empty value leaves the badge as inflated, and a null or
                        // empty category hides it.
                        if (model.matchCategory != null && !model.matchCategory.equals("")) {

                            if (model.matchCategory.equals("2")) {
                                isLive.setVisibility(View.VISIBLE);
                                isLive.setBackgroundResource(R.color.yellow1);
                                isLive.setText("UPCOMING");
                            } else if (model.matchCategory.equals("1")) {
                                isLive.setVisibility(View.VISIBLE);
                                isLive.setBackgroundResource(R.color.green1);
                                isLive.setText("RECENT");
                            }

                        } else {
                            isLive.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                    }
                }

                try {
                    if (model.city != null && !model.city.equals("")) {
                        location.setText(model.city);
                    } else {
                        // The live listener shows it again when a city arrives later.
                        location.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                matchNo.setText(model.match_no);
                team1Text.setText(model.nickname_1);
                team2Text.setText(model.nickname_2);

                // A null matchtype throws here into the enclosing catch, which skips the rate
                // placeholders, the bottom status and both logos.
                if (model.matchtype.equals("t10")) {
                    Glide.with(context).load(R.drawable.t10icon).into(seriesLogo);
                } else if (model.matchtype.equals("t20")) {
                    Glide.with(context).load(R.drawable.t20icon).into(seriesLogo);
                } else if (model.matchtype.equals("test")) {
                    Glide.with(context).load(R.drawable.testicon).into(seriesLogo);
                } else if (model.matchtype.equals("odi")) {
                    Glide.with(context).load(R.drawable.odi).into(seriesLogo);
                } else {
                    seriesLogo.setVisibility(View.GONE);
                }

                // Placeholders shown until the rate listener below delivers its first snapshot.
                favText.setText("---");
                rate1Text.setText("--");
                rate2Text.setText("--");

                try {

                    // When date_time_not is "no", the line shows extra_text or target, chosen by
                    // extra_or_target. Any other value shows date_time. A null field throws, and
                    // the catch falls back to date_time.
                    if (model.date_time_not.matches("no")) {
                        if (model.extra_or_target.matches("extra")) {
                            bottomStatus.setText(model.extra_text);
                        } else if (model.extra_or_target.matches("target")) {
                            bottomStatus.setText(model.target);
                        }
                    } else {
                        bottomStatus.setText(model.date_time);
                    }
                } catch (Exception e) {
                    bottomStatus.setText(model.date_time);
                }


                try {
                    Glide.with(context)
                            .load(model.team_1_logo)
                            .into(logo1);
                } catch (Exception e) {

                }

                // This load has no catch of its own, so a failure here reaches the enclosing catch
                // instead of being skipped alone.
                Glide.with(context)
                        .load(model.team_2_logo)
                        .into(logo2);


            } catch (Exception e) {
            }


            try {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference ref = database.getReference("Featured");
                // remove() returns the old listener and clears its map entry in one step, so the
                // previous view for this index stops receiving updates before a new listener is
                // attached.
                if (matchListeners.containsKey(index)) {
                    matchRefs.get(index).removeEventListener(matchListeners.remove(index));
                }

                // A null match_id makes child() throw, and then no live updates are attached.
                matchRefs.put(index, ref.child(model.match_id));
                // addValueEventListener returns the listener it registers, so it is stored
                // directly. It fires once with the node's current data and again on each change,
                // writing into the views captured from this bind.
                matchListeners.put(index, matchRefs.get(index).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String battingScore = "", battingOvers;

                        try {

                            // Scores may carry leading HTML markup; keep only the text after it
                            if (String.valueOf(snapshot.child("team_strike").getValue()).matches("team_1")) {
                                if (String.valueOf(snapshot.child("team_1_runs").getValue()).contains("&")) {
                                    // Skips past "</font>" (7 characters), e.g. "x</font>145"
                                    // gives "145". If "&" is present but "</font>" is not, indexOf
                                    // returns -1 and the first six characters are dropped.
                                    battingScore = String.valueOf(snapshot.child("team_1_runs").getValue()).substring(String.valueOf(snapshot.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                                } else {
                                    battingScore = snapshot.child("team_1_runs").getValue() + "";
                                }
                                battingOvers = snapshot.child("team_1_overs").getValue() + "";
                            } else {
                                if (String.valueOf(snapshot.child("team_2_runs").getValue()).contains("&")) {
                                    battingScore = String.valueOf(snapshot.child("team_2_runs").getValue()).substring(String.valueOf(snapshot.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                                } else {
                                    battingScore = snapshot.child("team_2_runs").getValue() + "";
                                }
                                battingOvers = snapshot.child("team_2_overs").getValue() + "";
                            }


                            String runNeed = "";
                            try {
                                String target = String.valueOf(snapshot.child("target").getValue());
                                // The single | evaluates both sides, so parseInt runs even when
                                // the strings are equal. A score equal to or above the target
                                // gives "0"; target 150 and score 120 give "30". Non-numeric text
                                // throws and leaves runNeed empty.
                                if (battingScore.matches(target) | (Integer.parseInt(battingScore) >= Integer.parseInt(target))) {
                                    runNeed = "0";
                                } else {
                                    runNeed = Integer.toString(Integer.parseInt(target) - Integer.parseInt(battingScore));
                                }
                            } catch (Exception e) {
                            }

                            double oversLeft = 0;
                            int ballsNeed = 0;

                            // Remaining balls in the innings; the 0.4 turns a partly bowled over into decimal form
                            try {
                                // A non-integer overs value means a partly bowled over.
                                // Subtracting an extra 0.4 turns the ".x" balls into a decimal
                                // that reads back as balls. With 20 total overs and 12.3 bowled,
                                // 20 - 0.4 - 12.3 = 7.3 gives 7 * 6 + 3 = 45 balls; with 12 bowled
                                // it is 8.0, giving 48 balls.
                                oversLeft = Double.parseDouble(String.valueOf(snapshot.child("total_overs").getValue()));

                                if (Double.parseDouble(battingOvers) == Math.ceil(Double.parseDouble(battingOvers))) {
                                    oversLeft = oversLeft - Double.parseDouble(battingOvers);
                                } else {
                                    oversLeft = oversLeft - 0.4 - Double.parseDouble(battingOvers);
                                }

                                // Formatting to one decimal rounds floating-point residue such as
                                // 4.3999 to "4.4" before it is split. Locale.US keeps the point
                                // that the parsing below expects.
                                String oversLeftText = String.format(Locale.US, "%.1f", oversLeft);

                                int wholeOvers = (int) Double.parseDouble(oversLeftText);
                                int wholeOverBalls = wholeOvers * 6;

                                // Takes the single digit after the point as loose balls.
                                int dot = Integer.parseInt(oversLeftText.substring(oversLeftText.indexOf("."))
                                        .substring(1));

                                ballsNeed = dot + wholeOverBalls;
                            } catch (Exception e) {
                            }


                            // Maps the whole node onto Model and copies its fields into a fresh
                            // one. A missing node gives null here, which throws into the outer
                            // catch, so that change updates nothing.
                            Model onModel = snapshot.getValue(Model.class);
                            Model model1 = new Model();

                            model1.live = onModel.live;
                            model1.series = onModel.series;
                            model1.match_no = onModel.match_no;
                            model1.series_id = onModel.series_id;
                            model1.match_id = onModel.match_id;
                            model1.nickname_1 = onModel.nickname_1;
                            model1.nickname_2 = onModel.nickname_2;
                            model1.date_time = onModel.date_time;
                            model1.extra_text = onModel.extra_text;
                            model1.team_1_logo = onModel.team_1_logo;
                            model1.team_2_logo = onModel.team_2_logo;
                            model1.team_1_overs = onModel.team_1_overs;
                            model1.team_2_overs = onModel.team_2_overs;
                            model1.date_time_not = onModel.date_time_not;
                            model1.extra_or_target = onModel.extra_or_target;
                            model1.matchCategory = onModel.matchCategory;
                            model1.matchtype = onModel.matchtype;
                            model1.city = onModel.city;

                            // Scores are rebuilt from separate runs and wickets children, e.g.
                            // "145/3". A missing child prints as "null".
                            model1.team_1_score = snapshot.child("team_1_runs").getValue() + "/" + snapshot.child("team_1_wickets").getValue();
                            model1.team_2_score = snapshot.child("team_2_runs").getValue() + "/" + snapshot.child("team_2_wickets").getValue();


                            // The target line is cleared when the runs needed are "0" or no balls
                            // remain. Otherwise it reads like "<team> need 30 runs in 45 balls",
                            // naming team_2 when team_strike is "team_2" and team_1 otherwise.
                            if (runNeed.matches("0")  |  ballsNeed==0) {
                                model1.target = "";
                            } else {
                                if (String.valueOf(snapshot.child("team_strike").getValue()).matches("team_2")) {
                                    model1.target = snapshot.child("team_2").getValue() + " need " + runNeed + " runs in " + ballsNeed + " balls";

                                } else {
                                    model1.target = snapshot.child("team_1").getValue() + " need " + runNeed + " runs in " + ballsNeed + " balls";
                                }
                            }
                            // Re-renders the card with the same rules as the first fill, except
                            // that a city shows the location again and the bottom target uses the
                            // line computed above.
                            try {
                                seriesName.setText(model1.series);
                                team1Stats.setText(Html.fromHtml(model1.team_1_score), TextView.BufferType.SPANNABLE);
                                team2Stats.setText(Html.fromHtml(model1.team_2_score), TextView.BufferType.SPANNABLE);

                                team1Stats.append(" " + model1.team_1_overs);
                                team2Stats.append(" " + model1.team_2_overs);

                                if (model1.live.matches("yes")) {
                                    isLive.setVisibility(View.VISIBLE);
                                } else {

                                    try {
                                        if (model1.matchCategory != null && !model1.matchCategory.equals("")) {

                                            if (model1.matchCategory.equals("2")) {
                                                isLive.setVisibility(View.VISIBLE);
                                                isLive.setBackgroundResource(R.color.yellow1);
                                                isLive.setText("UPCOMING");
                                            } else if (model1.matchCategory.equals("1")) {
                                                isLive.setVisibility(View.VISIBLE);
                                                isLive.setBackgroundResource(R.color.green1);
                                                isLive.setText("RECENT");
                                            }

                                        } else {
                                            isLive.setVisibility(View.GONE);
                                        }


                                    } catch (Exception error) {
                                        // Only this catch logs; the others in the callback swallow
                                        // their exceptions silently.
                                        Log.e("onDataChange: ", error.toString());
                                    }
                                }

                                try {
                                    if (model1.city != null && !model1.city.equals("")) {
                                        location.setText(model1.city);
                                        location.setVisibility(View.VISIBLE);
                                    } else {
                                        location.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }

                                try {
                                    matchNo.setText(model1.match_no);
                                    team1Text.setText(model1.nickname_1);
                                    team2Text.setText(model1.nickname_2);
                                } catch (Exception e) {

                                }

                                try {
                                    if (model1.matchtype.equals("t10")) {
                                        Glide.with(context).load(R.drawable.t10icon).into(seriesLogo);
                                    } else if (model1.matchtype.equals("t20")) {
                                        Glide.with(context).load(R.drawable.t20icon).into(seriesLogo);
                                    } else if (model1.matchtype.equals("test")) {
                                        Glide.with(context).load(R.drawable.testicon).into(seriesLogo);
                                    } else if (model1.matchtype.equals("odi")) {
                                        Glide.with(context).load(R.drawable.odi).into(seriesLogo);
                                    } else {
                                        seriesLogo.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }

                                try {

                                    if (model1.date_time_not.matches("no")) {
                                        if (model1.extra_or_target.matches("extra")) {
                                            bottomStatus.setText(model1.extra_text);
                                        } else if (model1.extra_or_target.matches("target")) {
                                            bottomStatus.setText(model1.target);
                                        }
                                    } else {
                                        bottomStatus.setText(model1.date_time);
                                    }
                                } catch (Exception e) {
                                    bottomStatus.setText(model1.date_time);
                                }

                                try {
                                    Glide.with(context)
                                            .load(model1.team_1_logo)
                                            .into(logo1);
                                } catch (Exception e) {

                                }

                                Glide.with(context)
                                        .load(model1.team_2_logo)
                                        .into(logo2);


                            } catch (Exception e) {
                            }


                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                }));
            } catch (Exception e) {

            }


        } catch (Exception e) {

        }


        // Runs whether or not the first fill succeeded. With a null model the old listener is
        // still removed, and the null read below throws before a new one is added.
        try {
            if (rateListeners.containsKey(index)) {
                rateRefs.get(index).removeEventListener(rateListeners.remove(index));
            }
            // The node path is built by substituting mamaID into a fixed address template. A null
            // mamaID makes replace throw, so no rate listener is attached.
            final Query ratesRef = new Firebase("https://cricket-exchange-6.firebaseio.com/liveMatches/{mamaID}".replace("{mamaID}", model.mamaID));
            rateRefs.put(index, ratesRef);
            rateListeners.put(index, ratesRef.addValueEventListener(new com.firebase.client.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull com.firebase.client.DataSnapshot snapshot) {
                    try {

                        // Each of the three children fills its field when present. A missing child
                        // restores the dashes, so a rate that disappears from the node is cleared
                        // on screen.
                        if (snapshot.child("rate_team").getValue() != null) {
                            favText.setText(String.valueOf(snapshot.child("rate_team").getValue()));

                        } else {
                            favText.setText("----");
                        }
                        if (snapshot.child("rate").getValue() != null) {
                            rate1Text.setText(String.valueOf(snapshot.child("rate").getValue()));

                        } else {

                            rate1Text.setText("--");
                        }

                        if (snapshot.child("rate2").getValue() != null) {
                            rate2Text.setText(String.valueOf(snapshot.child("rate2").getValue()));

                        } else {

                            rate2Text.setText("--");
                        }


                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            }));

        } catch (Exception e) {

        }


        bgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("onClick: ", "Click1");

                // Taps go to the static Home.click view. It must be set before a card is tapped,
                // since a null there throws inside this listener, which has no catch.
                Home.click.performClick();


            }
        });
        // Returned even if parsing or either listener setup failed, so the slider always gets a
        // card.
        return rootView;
    }


}
