/*
 * Opens CurrencyActivity from the add trip form and checks what is handed back. A row click must
 * finish the picker with RESULT_OK and return the currency's full text and symbol, which the form
 * then shows and stores. Up navigation must finish with RESULT_CANCELED and no intent, leaving the
 * form's default USD text and "$" symbol. openPicker checks the start request so both tests can
 * build the picker from the recorded intent.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {
    /**
     * Full display text of one list entry; the picker is expected to return "¥" as its symbol.
     */
    private static final String JPY = "JPY - Japanese Yen - ¥";

    @Test
    public void pickedCurrencyShowsInAddTripForm() {
        TripAddActivity add = Robolectric.buildActivity(TripAddActivity.class).setup().get();
        ShadowActivity.IntentForResult started = openPicker(add);
        CurrencyActivity picker = Robolectric.buildActivity(CurrencyActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.listViewCurrency);
        // The picker opens with the form's current currency, USD by default, as the checked row.
        assertEquals(TestData.USD, list.getItemAtPosition(list.getCheckedItemPosition()));

        @SuppressWarnings("unchecked")
        int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(JPY);
        // A null view is passed; the assertions below show the picker works from the position
        // alone.
        list.performItemClick(null, position, position);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the display text under SEL_CURR_TEXT and the symbol under
        // SEL_CURR_SYMBOL.
        assertEquals(JPY, shadowOf(picker).getResultIntent().getStringExtra("SEL_CURR_TEXT"));
        assertEquals("¥", shadowOf(picker).getResultIntent().getStringExtra("SEL_CURR_SYMBOL"));
        // Hands the picker's result to the form as its onActivityResult would receive it.
        shadowOf(add).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(JPY, ((TextView) add.findViewById(R.id.textViewCurrency)).getText().toString());
        assertEquals("¥", add.currencySymbol);
    }

    @Test
    public void upClosesWithoutChange() {
        TripAddActivity add = Robolectric.buildActivity(TripAddActivity.class).setup().get();
        ShadowActivity.IntentForResult started = openPicker(add);
        CurrencyActivity picker = Robolectric.buildActivity(CurrencyActivity.class, started.intent).setup().get();

        // Up finishes without setting a result, so the code stays RESULT_CANCELED and no intent is
        // returned.
        shadowOf(picker).clickMenuItem(android.R.id.home);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
        shadowOf(add).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(TestData.USD, ((TextView) add.findViewById(R.id.textViewCurrency)).getText().toString());
        assertEquals("$", add.currencySymbol);
    }

    /**
     * Clicks the currency row and checks that the form started CurrencyActivity for a result with
     * request code 102. It returns the recorded start so the tests can build the picker from its
     * intent.
     */
    private static ShadowActivity.IntentForResult openPicker(TripAddActivity add) {
        add.findViewById(R.id.layCurrency).performClick();
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        assertEquals(CurrencyActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }
}
