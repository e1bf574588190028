/* Plain stand-in for the android-toggle-switch library's BaseToggleSwitch: a horizontal row of toggles that reports taps to a listener. */
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseToggleSwitch extends LinearLayout {
    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener listener;

    public BaseToggleSwitch(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        // The stub reads none of the library's own XML attributes (colors, labels, widths), unlike
        // the library, which styles the switch from them; only standard LinearLayout attributes
        // apply, and labels come from ToggleSwitch.setLabels.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    protected void notifyChange(int position, boolean isChecked) {
        if (listener != null) {
            listener.onToggleSwitchChangeListener(position, isChecked);
        }
    }
}
