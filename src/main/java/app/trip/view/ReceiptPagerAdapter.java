/*
 * Shows receipt images one per full-width page, taking each page's image URI and title from the
 * receipts list by position. instantiateItem inflates a page, starts an asynchronous Picasso load
 * of the parsed URI, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem both rely on that key.
 */
package app.trip.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.model.ColorRecord;

import com.ixlevik.travelexpensemanager.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pager Adapter for trip expenses that display receipt swipe feature.
 */
public class ReceiptPagerAdapter extends PagerAdapter {


    public Context context;
    public ArrayList<ColorRecord> receipts;

    public ReceiptPagerAdapter(Context context, ArrayList<ColorRecord> receipts) {
        this.context = context;
        this.receipts = receipts;
    }

    @Override
    public int getCount() {
        return receipts.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Returning 1 makes each page fill the whole width of the pager.
        return 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.activity_trip_expense_receipts_gallery_list_items, container, false);

        final ImageView imageView = view.findViewById(R.id.imageViewReceipt);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        Picasso.get().load(Uri.parse(receipts.get(position).receiptUri)).into(imageView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the receipt page layout to be a RelativeLayout, otherwise
        // removal throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return receipts.get(position).transactionId;
    }

}
