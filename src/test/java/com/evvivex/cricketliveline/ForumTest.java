/*
 * Hosts the Forum fragment in a bare AppCompatActivity under Robolectric; before each test the
 * database is cleared, two posts are seeded and any login is cleared. Each step that touches the
 * database is followed by Db.settle, so the fragment's listeners deliver before assertions run,
 * and posts() reads the stored node back to check what a submit wrote. The tests cover the login
 * and forum layouts switching, posting and its empty-comment check, admin styling, the share
 * intent, literal markup, and the list keeping its adapter once the fragment is removed.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.main_fragments.Forum;
import com.facebook.login.LoginManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private AppCompatActivity host;
    /**
     * Root view of the window, so both the login and the forum layouts can be searched whichever
     * one is visible.
     */
    private View forum;

    @Before
    public void setUp() {
        Db.clear();
        // Starting signed out is what makes the login layout show first.
        LoginManager.getInstance().logOut();
        // Pushed in this order, so ADMIN's key sorts before Ravi's; the list shows them newest
        // first, with Ravi on row 0.
        Db.ref("Forum").push().setValue(Db.map("id", "1", "name", "ADMIN", "comment", "Welcome", "date", "01/01/2026", "time", "(09:00 AM) "));
        Db.ref("Forum").push().setValue(Db.map("id", "2", "name", "Ravi", "comment", "What a catch", "date", "01/01/2026", "time", "(09:05 AM) "));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so settle can then deliver the seeded
        // posts to it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Forum()).commitNow();
        Db.settle();
        forum = host.findViewById(R.id.forum_layout).getRootView();
    }

    /**
     * Reads the Forum node once in key order, so the newest push is last; the list fills inside
     * the callback and is complete only after settle.
     */
    private List<Map<String, Object>> posts() {
        List<Map<String, Object>> posts = new ArrayList<>();
        Db.ref("Forum").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot post : dataSnapshot.getChildren()) {
                    posts.add((Map<String, Object>) post.getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Db.settle();
        return posts;
    }

    @Test
    public void signInPostReadAndSignOut() {
        assertEquals(View.VISIBLE, Db.visibility(forum, R.id.login_layout));
        assertEquals(View.GONE, Db.visibility(forum, R.id.forum_layout));

        forum.findViewById(R.id.login_button).performClick();
        Db.settle();
        assertEquals(View.GONE, Db.visibility(forum, R.id.login_layout));
        assertEquals(View.VISIBLE, Db.visibility(forum, R.id.forum_layout));

        RecyclerView list = forum.findViewById(R.id.recycler);
        // Rows read as time, name and comment joined with " : ", and the time's trailing space
        // separates it from the name.
        assertEquals(List.of("(09:05 AM) Ravi : What a catch", "(09:00 AM) ADMIN : Welcome"), Db.rows(list, R.id.main_text));

        EditText comment = forum.findViewById(R.id.comment_edittext);
        shadowOf(host).setCurrentFocus(comment);
        comment.setText("Great innings");
        forum.findViewById(R.id.submit).performClick();
        Db.settle();
        // A successful submit empties the box.
        assertEquals("", comment.getText().toString());

        List<Map<String, Object>> posts = posts();
        assertEquals(3, posts.size());
        // Index 2 is the comment just submitted, since it was pushed last.
        Map<String, Object> post = posts.get(2);
        assertEquals("Local User", post.get("name"));
        assertEquals("Great innings", post.get("comment"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), post.get("date"));
        assertTrue(((String) post.get("time")).matches("\\(\\d\\d:\\d\\d [AaPp][Mm]\\) "));
        List<String> rows = Db.rows(list, R.id.main_text);
        assertEquals(3, rows.size());
        // Only the end is compared because the time prefix comes from the clock.
        assertTrue(rows.get(0).endsWith("Local User : Great innings"));

        forum.findViewById(R.id.logout).performClick();
        assertEquals(View.VISIBLE, Db.visibility(forum, R.id.login_layout));
        assertEquals(View.GONE, Db.visibility(forum, R.id.forum_layout));
    }

    @Test
    public void adminPostsStandOut() {
        RecyclerView list = forum.findViewById(R.id.recycler);
        // Row 1 is ADMIN's post, as the list is newest first.
        TextView admin = Db.row(list, 1).findViewById(R.id.main_text);
        TextView user = Db.row(list, 0).findViewById(R.id.main_text);
        assertEquals(Color.RED, admin.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, admin.getTypeface());
        assertTrue(admin.isAllCaps());
        assertTrue(user.getCurrentTextColor() != Color.RED);
    }

    @Test
    public void anEmptyCommentIsRefused() {
        forum.findViewById(R.id.login_button).performClick();
        forum.findViewById(R.id.submit).performClick();
        Db.settle();
        // Submitting with the box empty sets this error and writes nothing, so the count stays at
        // the two seeded posts.
        assertEquals("Enter Comment", ((EditText) forum.findViewById(R.id.comment_edittext)).getError().toString());
        assertEquals(2, posts().size());
    }

    @Test
    public void shareSendsTheAppLink() {
        forum.findViewById(R.id.share).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.evvivex.cricketliveline"));
    }

    @Test
    public void markupInAPostShowsAsText() {
        // Pushed after setup, so it is the newest post and lands on row 0.
        Db.ref("Forum").push().setValue(Db.map("id", "2", "name", "Ravi", "comment", "<b>Six</b>", "date", "01/01/2026", "time", "(09:10 AM) "));
        Db.settle();
        RecyclerView list = forum.findViewById(R.id.recycler);
        assertEquals("(09:10 AM) Ravi : <b>Six</b>", Db.rows(list, R.id.main_text).get(0));
    }

    @Test
    public void theListLetsGoOfTheDatabaseWhenItsViewGoes() {
        // The refresh goes first, so the check below also covers the list after a refresh.
        forum.findViewById(R.id.refresh).performClick();
        Db.settle();
        RecyclerView list = forum.findViewById(R.id.recycler);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        Db.ref("Forum").push().setValue(Db.map("id", "2", "name", "Ravi", "comment", "Out!", "date", "01/01/2026", "time", "(09:10 AM) "));
        Db.settle();
        // A post arriving after removal must leave the detached list's adapter in place.
        assertSame(adapter, list.getAdapter());
    }
}
