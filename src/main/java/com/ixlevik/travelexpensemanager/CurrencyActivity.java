/*
 * Lets the user pick one currency from the currency_list string array and hands the pick back
 * through the activity result. onCreate fills a single-choice list and pre-checks the entry equal
 * to the text passed in. A tap builds the result Intent and finishes. A banner ad is requested
 * only when the network is up and the stored pro flag is "false".
 */
package com.ixlevik.travelexpensemanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ads.AdRequestFactory;
import app.ads.helpers.AppUtils;
import app.listeners.CurrencyBannerAdListener;

import java.util.Arrays;

/**
 * Currency picker started for request code 102. The current choice arrives as the
 * "SEL_CURR_TEXT" extra; a tap returns the entry ("CODE - Name - Symbol") as "SEL_CURR_TEXT" and
 * its symbol as "SEL_CURR_SYMBOL".
 */
public class CurrencyActivity extends AppCompatActivity {

    public ListView currencyListView;
    public String[] currencies;

    //AdMob
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the string array below are loaded after
        // it.
        AppUtils.applySavedLanguage(this);
        setContentView(R.layout.activity_currency);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Stays empty when no extras arrive; getString returns null if the key is absent.
        String selectedCurrency = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedCurrency = extras.getString("SEL_CURR_TEXT");
        }

        currencies = getResources().getStringArray(R.array.currency_list);

        currencyListView = (ListView) findViewById(R.id.listViewCurrency);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, currencies);
        currencyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        currencyListView.setAdapter(adapter);

        // The entry passed in is shown as chosen and scrolled into view.
        int selectedPosition = Arrays.asList(currencies).indexOf(selectedCurrency);
        // indexOf matches the whole entry text exactly. An empty, null or partial value gives -1,
        // so no row is checked and the list stays at the top.
        if (selectedPosition >= 0) {
            currencyListView.setItemChecked(selectedPosition, true);
            currencyListView.setSelection(selectedPosition);
        }

        currencyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter was built from the same array, so the tapped position indexes
                // currencies directly. For an entry "USD - US Dollar - $", lastIndexOf finds the
                // second separator at index 13, and substring(16) gives "$". An entry without " -
                // " gives -1 + 3 = 2, so only the first two characters are dropped.
                String currency = currencies[position];
                // The symbol is the part after the last " - ".
                String symbol = currency.substring(currency.lastIndexOf(" - ") + 3);

                Intent intent = new Intent();
                intent.putExtra("SEL_CURR_TEXT", currency);
                intent.putExtra("SEL_CURR_SYMBOL", symbol);
                // The caller reads both extras only after checking for RESULT_OK on request code
                // 102.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adView = (AdView) findViewById(R.id.adView);

        SharedPreferences sharedpreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // The flag is stored as text. Any value other than exactly "false" suppresses the ad
        // request.
        String isProAppPurchased = sharedpreferences.getString("pref_pro_app_purchased", "false");

        if (AppUtils.isNetworkConnected(CurrencyActivity.this) && isProAppPurchased.equals("false")) {
            AdRequest adRequest = AdRequestFactory.createAdRequest();
            adView.loadAd(adRequest);
            adView.setAdListener(new CurrencyBannerAdListener(CurrencyActivity.this));
        }
    }

    /**
     * Up navigation closes the screen without a result, so the caller keeps its currency.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
