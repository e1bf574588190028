/*
 * Hosts the app's tabbed main screen: every tab fragment is added once into frame_container and
 * kept hidden, and the bottom bar switches tabs by hiding the fragment held in active and showing
 * the chosen one. After creation, if the device is online, two one-shot Firebase reads are posted
 * to the main thread. One reads a remote auto flag and, on "yes", adds home_auto, switches to it
 * and sets isAuto, which sends later Home and Live taps to the alternative fragments. The other
 * compares a remote version string with the installed versionName and, when they differ, raises an
 * update overlay that disables the tabs and bar until it is dismissed, with dismissal removed when
 * the update is compulsory.
 */
package com.evvivex.cricketliveline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.main_fragments.Fixtures;
import com.evvivex.cricketliveline.main_fragments.Home;
import com.evvivex.cricketliveline.main_fragments.Home_Auto;
import com.evvivex.cricketliveline.main_fragments.Live;
import com.evvivex.cricketliveline.main_fragments.Live_main;
import com.evvivex.cricketliveline.main_fragments.More;
import com.evvivex.cricketliveline.main_fragments.News;
import com.evvivex.cricketliveline.main_fragments.Rankings;
import com.evvivex.cricketliveline.networkExtra.isNetworkAvailable;

public class MainActivity extends AppCompatActivity {

    /**
     * Created once per activity instance and afterwards only shown or hidden, never replaced.
     */
    private final Fragment home = new Home(), home_auto = new Home_Auto(), fixtures = new Fixtures(), rankings = new Rankings(), live = new Live(), live_main = new Live_main(), news = new News(), more = new More();
    private final FragmentManager fm = getSupportFragmentManager();
    private RelativeLayout splash_txt;
    private View splash, divider, check_Update;
    private FrameLayout frame_container;
    private BottomNavigationView navigation;
    private ImageView logo;
    /**
     * Set only by checkAuto on a "yes" reply; while true, Home shows home_auto and Live shows
     * live, otherwise home and live_main.
     */
    private boolean isAuto = false;
    /**
     * The fragment currently shown; each tab switch hides it first, so it must be updated after
     * every show or two tabs would end up visible together.
     */
    @NonNull
    private Fragment active = home;
    /**
     * Filled by checkUpdate before the remote version is read, then compared against its
     * versionName.
     */
    private PackageInfo installed_version;
    private Button not_now, update;

    @NonNull
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true lets the bar mark the tapped item selected; false, for any id not
            // listed here, leaves the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (isAuto) {
                        fm.beginTransaction().hide(active).show(home_auto).commit();
                        active = home_auto;
                    } else {
                        fm.beginTransaction().hide(active).show(home).commit();
                        active = home;
                    }
                    return true;
                case R.id.navigation_matches:
                    fm.beginTransaction().hide(active).show(fixtures).commit();
                    active = fixtures;
                    return true;
                case R.id.navigation_live:
                    if (isAuto) {
                        fm.beginTransaction().hide(active).show(live).commit();
                        active = live;
                    } else {
                        fm.beginTransaction().hide(active).show(live_main).commit();
                        active = live_main;
                    }
                    return true;
                case R.id.navigation_news:
                    fm.beginTransaction().hide(active).show(news).commit();
                    active = news;
                    return true;
                case R.id.navigation_more:
                    fm.beginTransaction().hide(active).show(more).commit();
                    active = more;
                    return true;
            }
            return false;
        }
    };

    /**
     * With this listener set, the bar does not call the selected listener again for the tab
     * already shown, so a repeat tap changes nothing.
     */
    @NonNull
    private final BottomNavigationView.OnNavigationItemReselectedListener onNavigationItemReselectedListener = new BottomNavigationView.OnNavigationItemReselectedListener() {
        @Override
        public void onNavigationItemReselected(@NonNull MenuItem item) {
            //do Nothing
        }

    };

    /**
     * Adds the tabs other than home and home_auto, each in its own committed transaction and
     * hidden at once, so only a tab chosen later becomes visible.
     */
    private void addFragments() {
        fm.beginTransaction().add(R.id.frame_container, more, "5").hide(more).commit();
        fm.beginTransaction().add(R.id.frame_container, rankings, "4").hide(rankings).commit();
        fm.beginTransaction().add(R.id.frame_container, fixtures, "3").hide(fixtures).commit();
        fm.beginTransaction().add(R.id.frame_container, live, "2").hide(live).commit();
        fm.beginTransaction().add(R.id.frame_container, live_main, "7").hide(live_main).commit();
        fm.beginTransaction().add(R.id.frame_container, news, "8").hide(news).commit();
    }

    /**
     * Armed by the first back press and cleared by a timer 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press inside the window sends the task to the background with moveTaskToBack
        // rather than finishing the activity. Example: presses at 0 s and 1.5 s send the app back;
        // presses at 0 s and 2.5 s each count as a first press.
        if (doubleBackToExitPressedOnce) {
            Toast.makeText(this, "Thanks For Using\n" + getString(R.string.app_name) + "\nVisit Again", Toast.LENGTH_LONG).show();
            moveTaskToBack(true);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Really Want To Exit???\nClick Back Again To Exit!!", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash theme is set before super.onCreate and setContentView so it applies to the
        // window being created.
        setTheme(R.style.Splash);
        // Saved tabs are not restored, nor the bar's selection (below): every tab is added again
        // from this activity's own fragments, which would otherwise show over the restored ones.
        super.onCreate(null);
        setContentView(R.layout.activity_main_bottom);
        Firebase.setAndroidContext(this);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, getString(R.string.app_id));
        AppEventsLogger.activateApp(getApplication());
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());
        navigation = findViewById(R.id.navigation);
        navigation.setSaveEnabled(false);
        divider = findViewById(R.id.divider);
        logo = findViewById(R.id.logo);
        update = findViewById(R.id.update);
        not_now = findViewById(R.id.not_now);
        check_Update = findViewById(R.id.check_Update);
        frame_container = findViewById(R.id.frame_container);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setOnNavigationItemReselectedListener(onNavigationItemReselectedListener);
        addFragments();
        // home is added last, then shown; since active starts as home, this transaction leaves it
        // the only visible tab.
        fm.beginTransaction().add(R.id.frame_container, home, "6").hide(home).commit();
        fm.beginTransaction().hide(active).show(home).commit();
        frame_container.setVisibility(View.VISIBLE);
        navigation.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // Checked once here; when offline neither lookup runs, so isAuto stays false and no update
        // prompt appears for this activity instance.
        boolean network_availability = new isNetworkAvailable().isNetworkAvailable(this);
        if (network_availability) {
            // A zero delay still defers both runnables until after onCreate returns, on the main
            // thread, where their view changes are allowed.
            new Handler().postDelayed(new checkAuto(), 0);
            new Handler().postDelayed(new checkUpdate(), 0);
        } else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Wires the overlay buttons, reads the installed version, then fetches the remote "Version"
     * and, only if it differs, "Compulsory_Update", in that order.
     */
    class checkUpdate implements Runnable {
        @Override
        public void run() {

            not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undoes the disabling done when the overlay was raised, re-enabling every
                    // view in both trees.
                    setEnabledAll(frame_container, true);
                    setEnabledAll(navigation, true);
                    check_Update.setVisibility(View.GONE);
                }
            });
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the store page fails with ActivityNotFoundException when no app
                    // handles the market scheme; that case only shows a toast and the overlay
                    // stays up.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                MainActivity.this.getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), "App is Not Present in Play Store, Will Be Added Soon", Toast.LENGTH_LONG).show();
                    }
                }
            });
            PackageManager manager = MainActivity.this.getPackageManager();
            try {
                installed_version = manager.getPackageInfo(MainActivity.this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            final FirebaseDatabase db = FirebaseDatabase.getInstance();
            final DatabaseReference version_code = db.getReference("Version");
            final DatabaseReference compulsory_update = db.getReference("Compulsory_Update");
            version_code.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Concatenation turns a missing value into the text "null", which then differs
                    // from a real version name.
                    String value = dataSnapshot.getValue() + "";
                    // versionName is used as a regular expression by String.matches, so a remote
                    // value that does not match it, older or newer, triggers the prompt. Example:
                    // remote "2.0" with installed "1.9" raises the overlay.
                    if (!(value.matches(installed_version.versionName))) {
                        check_Update.setVisibility(View.VISIBLE);
                        setEnabledAll(frame_container, false);
                        setEnabledAll(navigation, false);
                        // Raised above its siblings so the overlay is drawn over the tab
                        // container.
                        check_Update.bringToFront();
                        compulsory_update.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                String status = String.valueOf(dataSnapshot.getValue());
                                // On "yes" the only dismiss button is hidden, leaving the overlay
                                // up and the screen disabled; any other value, including a missing
                                // one, offers "not now".
                                if (status.matches("yes")) {
                                    not_now.setVisibility(View.GONE);
                                } else {
                                    not_now.setVisibility(View.VISIBLE);
                                }
                                compulsory_update.removeEventListener(this);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                    }
                    version_code.removeEventListener(this);
                }


                // On a failed read no overlay is raised, so the screen stays usable.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                }
            });

        }
    }

    private void animate() {
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        splash_txt.startAnimation(fadeIn);
        splash_txt.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new changeTheme(), 0);
    }

    class changeTheme implements Runnable {
        @Override
        public void run() {
            logo.animate().alpha(0f).setDuration(600).setListener(new displayMainLayout());
            splash_txt.animate().alpha(0f).setDuration(550);
        }
    }

    class displayMainLayout extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
            splash.startAnimation(fadeOut);
            splash.setVisibility(View.INVISIBLE);
            frame_container.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Runs the remote auto switch; only an exact "yes" in the auto child changes anything, and a
     * missing child reads as "null".
     */
    class checkAuto implements Runnable {
        @Override
        public void run() {
            final FirebaseDatabase db = FirebaseDatabase.getInstance();
            final DatabaseReference auto = db.getReference("CricketBold_extra/Auto");
            auto.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (String.valueOf(dataSnapshot.child("auto").getValue())
                            .matches("yes")) {
                        // The reply may come after the state is saved, when commit would throw.
                        fm.beginTransaction().add(R.id.frame_container, home_auto, "6")
                                .hide(home_auto).commitAllowingStateLoss();
                        // Replaces whatever tab is showing with home_auto, then updates active and
                        // isAuto so later taps go to the alternative fragments.
                        fm.beginTransaction().hide(active).show(home_auto).commitAllowingStateLoss();
                        active = home_auto;
                        isAuto = true;
                        // Marks Home checked in the bar so its selection matches the fragment now
                        // shown.
                        navigation.getMenu().findItem(R.id.navigation_home).setChecked(true);
                    }
                    auto.removeEventListener(this);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Walks the view tree depth first, applying the same enabled and focusable state to the view
     * and every descendant. Re-enabling makes every view focusable, whatever its focusability was
     * before it was disabled.
     */
    private static void setEnabledAll(@NonNull View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setFocusable(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int idx = 0; idx < vg.getChildCount(); idx++) {
                setEnabledAll(vg.getChildAt(idx), enabled);
            }
        }
    }
}
