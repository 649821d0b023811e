/*
 * Settings screen whose two text rows each open a dialog built in code. The activity is its own
 * click listener and routes taps by view id. Both dialog builders are static and take the
 * activity. They request a title-less window, size it to full width and hand the activity, the
 * dialog and the relevant views to separate listener objects that do the work.
 */
package com.ixlevik.travelexpensemanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.helpers.AppUtils;
import app.listeners.RatingChangeListener;
import app.listeners.RatingSubmitListener;
import app.listeners.SettingsButtonEnableTextWatcher;
import app.listeners.SettingsDismissListener;
import app.listeners.SettingsFeedbackListener;
import app.listeners.SettingsRateNeverListener;

/**
 * Settings screen opened from the trip drawer. Its two rows open the rate dialog and the feedback
 * dialog.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView rateUsView;
    public TextView sendFeedbackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated after it.
        AppUtils.applySavedLanguage(this);
        setContentView(R.layout.activity_settings);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rateUsView = (TextView) findViewById(R.id.textViewRateUs);
        sendFeedbackView = (TextView) findViewById(R.id.textViewSendFeedback);

        // Both rows share this activity's onClick, which tells them apart by view id.
        rateUsView.setOnClickListener(this);
        sendFeedbackView.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.textViewRateUs:
                showRateDialog(SettingsActivity.this);
                break;
            case R.id.textViewSendFeedback:
                showFeedbackDialog(SettingsActivity.this);
                break;
        }
    }

    /**
     * Rate dialog. A low rating leads on to the feedback dialog, a high one to the store page.
     */
    public static void showRateDialog(SettingsActivity activity) {
        // Each call builds a new dialog, so tapping the row twice shows two dialogs.
        final Dialog dialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView; called later, it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        // The size is set after setContentView: full width, height wrapping the content. The null
        // check skips sizing if the dialog has no window.
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
        TextView textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
        TextView textViewNever = (TextView) dialog.findViewById(R.id.textViewNever);
        Button btnRate = (Button) dialog.findViewById(R.id.btnRate);

        // The rate button and the feedback dialog's actions share the primary color.
        btnRate.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));

        // The never listener gets the dialog so it can dismiss it after saving its preference.
        textViewNever.setOnClickListener(new SettingsRateNeverListener(activity, dialog));

        // RatingChangeListener is handed the title and description views of this dialog instance.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(activity, textViewTitle, textViewDescription));

        // The submit listener receives the dialog and the rating bar, so the rating is read from
        // this bar when the button is pressed.
        btnRate.setOnClickListener(new RatingSubmitListener(activity, dialog, ratingBar));

        dialog.show();
    }

    /**
     * Builds the feedback dialog with a text box, a submit action and a not-now action, both
     * tinted with the primary color before any listener runs.
     */
    public static void showFeedbackDialog(SettingsActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback_suggestions);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewSubmit = (TextView) dialog.findViewById(R.id.textViewSubmit);
        TextView textViewLater = (TextView) dialog.findViewById(R.id.textViewNotNow);
        final EditText editViewFeedback = (EditText) dialog.findViewById(R.id.editTextFeedback);

        int materialDesignColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        textViewSubmit.setTextColor(materialDesignColor);
        textViewLater.setTextColor(materialDesignColor);

        // The watcher is given the submit view and the same primary color applied above.
        editViewFeedback.addTextChangedListener(new SettingsButtonEnableTextWatcher(activity, textViewSubmit, materialDesignColor));

        // The submit listener gets the text box and the dialog, so it reads the typed feedback
        // from this dialog.
        textViewSubmit.setOnClickListener(new SettingsFeedbackListener(activity, editViewFeedback, dialog));

        // Not now only involves the activity and the dialog; no text is read.
        textViewLater.setOnClickListener(new SettingsDismissListener(activity, dialog));

        dialog.show();
    }
}
