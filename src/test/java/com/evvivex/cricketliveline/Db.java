package com.evvivex.cricketliveline;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test data written through the app's database, and the waiting a user does while it arrives.
 */
final class Db {

    private Db() {
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** Empties the whole database. */
    static void clear() {
        ref("").setValue(null);
        settle();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Runs the main looper while background loaders register their listeners: at least 200 ms,
     * then until nothing has arrived for 100 ms (2 s at most).
     */
    static void settle() {
        int quiet = 0;
        for (int i = 0; i < 200 && (i < 20 || quiet < 10); i++) {
            quiet = shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for every row, so each row has its holder. */
    static RecyclerView layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 10000);
        return recycler;
    }

    /** The text of view id in each row of the list, in row order. */
    static List<String> rows(RecyclerView recycler, int id) {
        layout(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            texts.add(text(recycler.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts;
    }

    static View row(RecyclerView recycler, int position) {
        return layout(recycler).findViewHolderForAdapterPosition(position).itemView;
    }

    static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    static ViewGroup group(View root, int id) {
        return root.findViewById(id);
    }
}
