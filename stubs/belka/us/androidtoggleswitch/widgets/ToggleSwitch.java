/* Plain stand-in for the android-toggle-switch library's ToggleSwitch: one toggle button per label, exactly one checked after a tap. */
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class ToggleSwitch extends BaseToggleSwitch {
    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces all toggles with one unchecked toggle per label, in order. */
    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            ToggleButton button = new ToggleButton(getContext());
            button.setTextOn(label);
            button.setTextOff(label);
            button.setText(label);
            button.setChecked(false);
            style(button);
            final int position = i;
            button.setOnClickListener(v -> select(position));
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Checks the toggle at position alone, then tells the listener. */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ToggleButton button = (ToggleButton) getChildAt(i);
            button.setChecked(i == position);
            style(button);
        }
        notifyChange(position, true);
    }

    private static void style(ToggleButton button) {
        if (button.isChecked()) {
            button.setBackgroundColor(Color.DKGRAY);
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundColor(Color.LTGRAY);
            button.setTextColor(Color.BLACK);
        }
    }
}
