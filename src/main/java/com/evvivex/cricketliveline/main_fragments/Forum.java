/*
 * Shows a forum screen where a user signed in with Facebook reads and posts comments kept under
 * the "Forum" node of Firebase Realtime Database. onCreateView sets up the Facebook login button,
 * whose result comes back through onActivityResult, and isLogin switches between the login panel
 * and the forum panel according to the held access token. onViewCreated then creates the
 * main-thread handler and the database reference that loadForum needs, starts the first load and
 * wires the share, refresh, logout and submit controls. Each post is a map holding the cached
 * profile name and id, and a value listener rebuilds the whole list on every change. onDestroyView
 * detaches the listener and the profile tracker.
 */
package com.evvivex.cricketliveline.main_fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.forum_utilities.Adapter;
import com.evvivex.cricketliveline.forum_utilities.Model;
import com.evvivex.cricketliveline.utils.BannerLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public class Forum extends Fragment {

    private static final String EMAIL = "email";
    /**
     * Receives login results forwarded from onActivityResult and passes them to the callback
     * registered on the login button.
     */
    private CallbackManager callbackManager;
    /**
     * Null means signed out: isLogin shows the login panel for null and the forum panel otherwise.
     * Logout sets it back to null by hand.
     */
    @Nullable
    private AccessToken accessToken;

    private Button submit, logout;
    private RecyclerView recycler;
    /**
     * Profile name and id written into each new post. They are filled by isLogin, either at once
     * or later by the profile tracker, so a post sent before the profile arrives carries whatever
     * values these held before.
     */
    private String name_txt, id_txt;

    private List<Model> list;

    private DatabaseReference ref;
    /**
     * The one listener loadForum keeps attached. It is held so the next load and onDestroyView can
     * remove it.
     */
    private ValueEventListener forumListener;
    /**
     * Created in onViewCreated. loadForum posts to it, so loadForum must not run before that.
     */
    private Handler mainHandler;

    private SwipeRefreshLayout refresh_layout;
    private TextView refresh;
    private RelativeLayout login_layout, forum_layout;
    private EditText comment_edittext;

    /**
     * Set only when the profile is still loading. It stops itself after the first change, and
     * onDestroyView stops it in case it never fired.
     */
    private ProfileTracker mProfileTracker;


    /**
     * Without this forwarding, the login button's FacebookCallback would never receive the result
     * of the login screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must exist before registerCallback below and before any onActivityResult call.
        callbackManager = CallbackManager.Factory.create();
        // Null here if no earlier session exists, which makes the first isLogin show the login
        // panel.
        accessToken = AccessToken.getCurrentAccessToken();

        View view = inflater.inflate(R.layout.activity_forum, container, false);

        //Banner Ad
        new BannerLoader().load(view);

        //Hooks
        recycler = view.findViewById(R.id.recycler);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        refresh = view.findViewById(R.id.refresh);

        comment_edittext = view.findViewById(R.id.comment_edittext);

        submit = view.findViewById(R.id.submit);
        logout = view.findViewById(R.id.logout);

        LoginButton facebookLoginButton = view.findViewById(R.id.login_button);

        login_layout = view.findViewById(R.id.login_layout);
        forum_layout = view.findViewById(R.id.forum_layout);

        // Asks only for the email permission, in addition to the public profile.
        facebookLoginButton.setReadPermissions(Collections.singletonList(EMAIL));

        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Reads the token again from the SDK instead of from loginResult, then refreshes
                // the panels.
                Forum.this.accessToken = AccessToken.getCurrentAccessToken();
                isLogin();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Authentication Cancelled.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(getActivity(), "Authentication Failed, Try Again in Sometime.", Toast.LENGTH_LONG).show();
            }
        });

        // Runs before onViewCreated, so only the layouts and the token are used here, not the
        // database reference.
        isLogin();

        return view;
    }

    private void isLogin() {

        if (accessToken == null) {
            login_layout.setVisibility(View.VISIBLE);
            forum_layout.setVisibility(View.GONE);
        } else {
            // Right after a login the SDK can hold a token before the profile is loaded. The
            // tracker then fills name and id when the profile arrives, and the forum panel shows
            // at once either way.
            if (Profile.getCurrentProfile() == null) {
                // Profile not loaded yet; wait for it once
                mProfileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, @NonNull Profile currentProfile) {
                        name_txt = currentProfile.getName();
                        id_txt = currentProfile.getId();
                        // Stops after the first update, so later profile changes do not overwrite
                        // the cached name and id.
                        mProfileTracker.stopTracking();
                    }
                };
            } else {
                Profile profile = Profile.getCurrentProfile();
                name_txt = profile.getName();
                id_txt = profile.getId();
            }

            login_layout.setVisibility(View.GONE);
            forum_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pans the window rather than resizing it, so the comment box stays visible above the
        // keyboard.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mainHandler = new Handler(Looper.getMainLooper());

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create an Intent to share your content
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Cricket Live Line (CLL)\n\nWorlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free\n\n" +
                        "https://play.google.com/store/apps/details?id=com.evvivex.cricketliveline");

                intent.setType("text/plain");
                // Starts the chooser target in a new task, apart from this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Every read and write in this fragment goes through this single node.
        ref = database.getReference("Forum");

        // Needs both ref and mainHandler, which is why it comes after both are set.
        loadForum();

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadForum();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner by hand because a tap, unlike a swipe, does not start it. Both
                // listener callbacks turn it off.
                refresh_layout.setRefreshing(true);
                loadForum();
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logOut();
                // Clears the token here as well, because isLogin reads this field and not the SDK.
                Forum.this.accessToken = null;
                isLogin();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty string is rejected; text made of spaces is accepted and
                // posted.
                if (comment_edittext.getText().toString().matches("")) {
                    comment_edittext.setError("Enter Comment");
                } else {

                    // Time and date are formatted from separate Date instances with the en-IN
                    // locale, e.g. 9:05 pm becomes "09:05 PM" here and is stored as "(09:05 PM) "
                    // below.
                    String time = new SimpleDateFormat("hh:mm a", new Locale("en", "in")).format(new Date());
                    String date = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "in")).format(new Date());

                    Map<String, String> updated = new HashMap<>();

                    updated.put("id", id_txt);
                    updated.put("name", name_txt);
                    updated.put("comment", comment_edittext.getText().toString());
                    updated.put("date", date);
                    updated.put("time", "(" + time + ") ");

                    // push() creates a new child with a key that sorts by creation time, which
                    // keeps posts in posting order when read back.
                    ref.push().setValue(updated);

                    comment_edittext.setText("");

                    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
                    // Adds a fresh listener after the write, replacing the previous one inside
                    // loadForum.
                    loadForum();
                }
            }
        });

    }

    /**
     * Attaches a listener to the last 1000 children in place of the previous one. It stays attached
     * until the view goes and rebuilds the list on every later change under "Forum".
     */
    private void loadForum() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Removing the previous listener keeps one listener at a time, so each change
                // rebuilds the list once and not once per load.
                if (forumListener != null) ref.removeEventListener(forumListener);
                // Beyond 1000 posts, only the newest 1000 are fetched.
                forumListener = ref.limitToLast(1000).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A new list on each change, so the adapter always shows a full snapshot
                        // and never merges old and new data.
                        list = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                            Model post;
                            try {
                                post = postSnapshot.getValue(Model.class);

                                // Only name, comment and time are copied. A child that fails to
                                // map is skipped by the empty catch and the loop goes on.
                                Model postCopy = new Model();
                                assert post != null;
                                String name = post.getName();
                                String comment = post.getComment();
                                String time = post.getTime();
                                postCopy.setName(name);
                                postCopy.setComment(comment);
                                postCopy.setTime(time);

                                list.add(postCopy);
                            } catch (Exception ignored) {
                            }
                        }

                        // Children arrive oldest first by key. Reversing puts the newest first,
                        // e.g. posts A, B, C become C, B, A.
                        Collections.reverse(list);

                        Adapter adapter = new Adapter(list, getActivity());
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        // With reverse layout, item 0 is drawn at the bottom, so C, B, A appear as
                        // A, B, C from top to bottom, newest last, with the view starting at the
                        // bottom.
                        mLayoutManager.setReverseLayout(true);
                        recycler.setLayoutManager(mLayoutManager);
                        recycler.setItemAnimator(new DefaultItemAnimator());
                        recycler.setAdapter(adapter);
                        // Turns off the spinner started by a swipe or by the refresh tap.
                        refresh_layout.setRefreshing(false);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On failure the list keeps its last contents and only the spinner is
                        // turned off.
                        Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                        refresh_layout.setRefreshing(false);
                    }
                });
            }
        };
        // The listener swap and its first callback both happen later, on the main thread.
        mainHandler.post(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the live listener so its callbacks stop touching views of a destroyed layout.
        if (forumListener != null) ref.removeEventListener(forumListener);
        if (mProfileTracker != null) mProfileTracker.stopTracking();
    }

}
