/*
 * Keeps a TextView's look and usability in step with an input field it watches. Only onTextChanged
 * acts: while the text is empty it greys out and disables the view, and otherwise it restores the
 * given color and enables it again.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpensesActivity;

public class TripExpensesInputWatcher implements TextWatcher {

    public final TripExpensesActivity activity;
    public final TextView textView;
    /**
     * A resolved color int, not a resource id, because it goes straight to setTextColor.
     */
    public final int color;

    public TripExpensesInputWatcher(TripExpensesActivity activity, TextView textView, int color) {
        this.activity = activity;
        this.textView = textView;
        this.color = color;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The view is only usable while there is some input
        if (charSequence.toString().length() <= 0) {
            // For example, deleting the last character leaves length 0 and lands here, and
            // textColorGrey is resolved through ContextCompat against the activity.
            this.textView.setTextColor(ContextCompat.getColor(
                    activity,
                    R.color.textColorGrey));
            // Clearing both clickable and enabled keeps taps from reaching the view while it is
            // greyed.
            this.textView.setClickable(false);
            this.textView.setEnabled(false);
        } else {
            this.textView.setTextColor(this.color);
            this.textView.setClickable(true);
            this.textView.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
