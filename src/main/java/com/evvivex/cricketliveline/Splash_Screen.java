/*
 * Launch screen that shows an ad banner and checks connectivity. It then compares the installed
 * version name with one stored in the realtime database before moving on. Without a mobile or
 * Wi-Fi connection, a non-cancelable dialog offers wireless settings and closes the screen on
 * either answer. With a connection, a one-time read of the root node decides between opening the
 * main screen after two seconds and showing update buttons. The "not now" button is included only
 * when the update is not compulsory, and both button listeners are set whichever branch runs.
 */
package com.evvivex.cricketliveline;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Splash_Screen extends AppCompatActivity {
    TextView statusText;
    RelativeLayout mainLayout;
    /**
     * Filled in early in onCreate; the version check in the database callback reads its
     * versionName.
     */
    PackageInfo packageInfo;
    Button updateButton,notNowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Hides the status bar so the splash covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Firebase is initialized before the database reference is requested below.
        FirebaseApp.initializeApp(this);

        updateButton = (Button)findViewById(R.id.update);
        notNowButton = (Button)findViewById(R.id.not_now);
        statusText = (TextView)findViewById(R.id.noti);
        mainLayout = (RelativeLayout)findViewById(R.id.main_layout);

        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
        mainLayout.startAnimation(animation);
        statusText.setText("Checking Update..");

        //Checking Version From Code Starts
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //Checking Version From Code Ends

        //If Internet Connection Isn't Found
        ConnectivityManager connectionManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile radio (or Wi-Fi) report no info for that network type
        NetworkInfo mobileInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Continues only if at least one of the two networks reports CONNECTED. For example,
        // mobile connected with Wi-Fi null passes, while both null shows the dialog. Other network
        // types are not consulted.
        if ((mobileInfo == null || mobileInfo.getState() != NetworkInfo.State.CONNECTED) && (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED)) {
            new AlertDialog.Builder(Splash_Screen.this)
                    .setTitle("Internet Connection Not Found, It is Necessary To Run The App !!!!!")
                    .setMessage("To Turn on Internet Connection Click 'Turn On'.")
                    .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent();
                            // NEW_TASK because the settings screen is started from a dialog
                            // callback and this activity finishes right after launching it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(i);
                            Splash_Screen.this.finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Splash_Screen.this.finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        }
        else {
            // An empty path gives a reference to the database root, whose children Version and
            // Compulsory_Update are read below.
            final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("");
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Appending "" turns a missing value into the text "null" instead of leaving a
                    // null string.
                    String version = dataSnapshot.child("Version").getValue() + "";
                    // matches treats the stored version as a regular expression that must cover
                    // the whole installed name; a mismatch leads to the update prompt.
                    if (!version.matches(packageInfo.versionName)) {
                        // String.valueOf yields "null" for a missing child, so only the exact text
                        // "yes" makes the update compulsory.
                        boolean compulsory_update = String.valueOf(dataSnapshot.child("Compulsory_Update").getValue()).matches("yes");
                        // The compulsory branch hides "not now", so the only button left is the
                        // update button.
                        if (compulsory_update) {
                            mainLayout.startAnimation(animation);
                            statusText.setText("New Version of App is Available.\n\nPlease Update The App.");
                            updateButton.setVisibility(View.VISIBLE);
                            notNowButton.setVisibility(View.GONE);
                        } else {
                            mainLayout.startAnimation(animation);
                            statusText.setText("New Version of App is Available.\n\nPlease Update The App.");
                            updateButton.setVisibility(View.VISIBLE);
                            notNowButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mainLayout.startAnimation(animation);
                        statusText.setText("App Version : " + packageInfo.versionName + "\n\nYou've The Updated Version of Our App.\n\nEnjoy Our Service & Give Us Five Stars.");
                        // The thread waits two seconds so the version message stays readable; the
                        // finally block opens the main screen even if the sleep is interrupted.
                        Thread thread = new Thread()
                        {
                            @Override
                            public void run() {
                                try {
                                    sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    Intent i = new Intent(Splash_Screen.this, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        };
                        thread.start();
                    }
                    // Removing the listener after the first snapshot makes this a one-time read,
                    // so later database changes cannot restart the flow.
                    databaseReference.removeEventListener(this);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a failed read only a warning is logged, and the screen stays on the
                    // checking message.
                    Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                }
            });
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Error in Opening Play Store in Your Phone, Please Navigate To Play Store and Update Cricket Live Line", Toast.LENGTH_LONG).show();
                }
            }
        });

        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips updating by opening the main screen and finishing the splash, so Back does
                // not return to it.
                startActivity(new Intent(Splash_Screen.this,MainActivity.class));
                finish();
            }
        });
    }
}
