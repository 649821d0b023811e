/*
 * Keeps a button-like TextView in step with an input field: on each text change the button takes
 * the given colour and becomes clickable when the input holds any characters, and is greyed and
 * disabled when it is empty. Only onTextChanged does work; the other two callbacks are empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripListActivity;

public class ButtonEnableTextWatcher implements TextWatcher {
    public final TextView textView;
    /**
     * Colour shown while the input is non-empty; the empty-state grey comes from
     * R.color.textColorGrey instead.
     */
    public final int textColor;
    /**
     * Used only as the Context for resolving the grey colour.
     */
    public final TripListActivity activity;

    public ButtonEnableTextWatcher(TripListActivity activity, TextView textView, int textColor) {
        this.activity = activity;
        this.textView = textView;
        this.textColor = textColor;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The button is greyed out and disabled while the input is empty
        boolean enabled = true;
        // A single character, even a space, gives length 1 and enables the button.
        if (charSequence.toString().length() <= 0) {
            enabled = false;
        }
        if (enabled) {
            this.textView.setTextColor(textColor);
        } else {
            this.textView.setTextColor(ContextCompat.getColor(activity, R.color.textColorGrey));
        }
        this.textView.setClickable(enabled);
        this.textView.setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
