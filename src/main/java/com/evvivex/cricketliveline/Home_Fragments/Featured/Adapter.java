/*
 * Supplies the pages of a swipeable featured-match pager, one inflated card per Model in the list.
 * instantiateItem fills each card's text, formatted date and time, live badge and team logos, then
 * wires two taps. Tapping the match area either shows an interstitial ad before opening the
 * live-line screen or opens a details screen with the match id. Tapping the series header opens a
 * series screen. destroyItem removes the page view that instantiateItem returned as its key.
 */
package com.evvivex.cricketliveline.Home_Fragments.Featured;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvivex.cricketliveline.Extras.AdUnitIds;
import com.evvivex.cricketliveline.Live_Line;
import com.evvivex.cricketliveline.Matches_Fragments.Upcoming_Details.Details;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.Series;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Adapter extends PagerAdapter {
    private Context context;
    /**
     * Kept as given; getCount reads its size on every call, so it must not be null.
     */
    private List<Model> data;
    private ProgressDialog dialog;

    public Adapter(Context context, List<Model> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

//Getting Date In Proper Format Starts
    private String getDate(long time) {
        try
        {
            // Uses the device's configured locale, so weekday and month names follow the device
            // language.
            Locale locale = context.getResources().getConfiguration().locale; //Device Language
            return new SimpleDateFormat("EEEE dd MMMM, yyyy", locale).format(new Date(time));
        }
        catch (Exception e)
        {
            // Any formatting failure yields the placeholder "xx" instead of throwing.
            return "xx";
        }
    }
    //Getting Date In Proper Format Ends

    //Getting Time In Proper Format Starts
    private String getTime(long time) {
        try
        {
            Locale locale = context.getResources().getConfiguration().locale; //Device Language
            // "hh:mm a" is a 12-hour clock with an AM/PM marker.
            return new SimpleDateFormat("hh:mm a", locale).format(new Date(time));
        }
        catch(Exception ex)
        {
            return "xx";
        }
    }
    //Getting Time In Proper Format Ends


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.recycler_featured, container, false);

        final Model model = data.get(position);
        final AdUnitIds adUnitIds = new AdUnitIds();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Data, Please Wait.");

        TextView date = view.findViewById(R.id.date);
        TextView series = view.findViewById(R.id.series);
        TextView matchNo = view.findViewById(R.id.match_no);
        TextView venue = view.findViewById(R.id.venue);
        TextView team1 = view.findViewById(R.id.team_1);
        TextView team2 = view.findViewById(R.id.team_2);
        TextView time = view.findViewById(R.id.time);
        TextView live = view.findViewById(R.id.live);

        RelativeLayout seriesLayout = view.findViewById(R.id.series_layout);
        LinearLayout matchLayout = view.findViewById(R.id.match_layout);

        ImageView logo1 = view.findViewById(R.id.team_1_logo);
        ImageView logo2 = view.findViewById(R.id.team_2_logo);

        series.setText(model.series);
        matchNo.setText(model.match_no);
        venue.setText(model.stadium + ", " + model.city);
        team1.setText(model.team_1);
        team2.setText(model.team_2);

        //Getting Time From Integer String Starts
        try
        {
            // model.time holds seconds since the epoch as text, and Date expects milliseconds; for
            // example "90" becomes 90000. If the text is null or not a number, the exception is
            // swallowed and the date and time views keep their layout text.
            long long_time = Long.parseLong(model.time) * 1000;
            date.setText(getDate(long_time));
            time.setText(getTime(long_time));
        }
        catch(Exception e)
        {

        }
        //Getting Time From Integer String Ends

        try
        {
            // matches needs the whole string to equal "yes", so "Yes" hides the badge; a null
            // value throws and the catch also hides it.
            if(model.live_or_not.matches("yes"))
            {
                live.setVisibility(View.VISIBLE);
            }
            else
            {
                live.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            live.setVisibility(View.GONE);
        }

        try
        {
            // Logos are scaled to 30 by 30 pixels; any exception thrown while starting the load is
            // swallowed, leaving that image unset.
            Picasso.with(context).load(model.team_1_logo).resize(30, 30).into(logo1);
        }
        catch (Exception e)
        {

        }

        try
        {
            Picasso.with(context).load(model.team_2_logo).resize(30, 30).into(logo2);
        }
        catch (Exception e)
        {

        }

        matchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The literal id "Live Line" marks the live-line card; any other id is forwarded
                // to the details screen as the "id" extra.
                if(model.id.matches("Live Line"))
                {
                    // The non-cancelable dialog covers the ad load and is dismissed when the ad
                    // opens or fails to load.
                    dialog.show();
                    final InterstitialAd ad = new InterstitialAd(context);
                    ad.setAdUnitId(adUnitIds.interstitialAdUnitId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    ad.loadAd(adRequest);
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if(ad.isLoaded())
                            {
                                ad.show();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // The live-line screen opens either after the ad is closed or straight
                            // away when the ad fails to load.
                            context.startActivity(new Intent(context,Live_Line.class));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            dialog.dismiss();
                            context.startActivity(new Intent(context,Live_Line.class));
                        }

                        @Override
                        public void onAdOpened() {
                            dialog.dismiss();
                        }
                    });

                }
                else
                {
                    Intent i = new Intent(context, Details.class);
                    i.putExtra("id", model.id);
                    context.startActivity(i);
                }
            }
        });

        seriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Series.class);
                i.putExtra("series", model.series);
                context.startActivity(i);
            }
        });

        // The pager expects this method to add its own view to the container; the returned view
        // becomes the key that destroyItem later removes.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
