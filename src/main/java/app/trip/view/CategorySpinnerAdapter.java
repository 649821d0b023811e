/*
 * Supplies rows for a category spinner built from a list of TripRecord items, each row showing the
 * record's name and a black-tinted icon looked up by its icon name. The closed spinner view and
 * the dropdown rows both go through createView. It inflates a row once, keeps the row's two child
 * views in a holder stored as the view tag, and refills them on every call.
 */
package app.trip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.helpers.AppUtils;
import app.model.TripRecord;

import com.ixlevik.travelexpensemanager.R;

import java.util.ArrayList;

/**
 * Adapter to display category items in Category Spinner to select from
 */
public class CategorySpinnerAdapter extends ArrayAdapter<TripRecord> {


    /**
     * The resource ids are passed to ArrayAdapter, but rows come from the layout that createView
     * inflates, because both view methods are overridden.
     */
    public CategorySpinnerAdapter(Context context, int resource, int textViewResourceId, ArrayList<TripRecord> objects) {
        super(context, resource, textViewResourceId, objects);

    }

    @SuppressLint("InflateParams")
    public final View createView(View cv, int position) {

        final CategoryItemHolder holder;
        View view = cv;

        TripRecord record = getItem(position);

        // A null recycled view means a new row is needed: it is inflated without a parent, and the
        // looked-up views are kept in the tag so reused rows skip findViewById.
        if (cv == null) {
            holder = new CategoryItemHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activity_trip_expense_add_category_spinner_list_items, null, false);
            holder.nameView = (TextView) view.findViewById(R.id.textViewName);
            holder.iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
            view.setTag(holder);
        } else {
            holder = (CategoryItemHolder) view.getTag();
        }

        // A null item leaves the recycled row's old text and icon in place.
        if (record != null) {
            holder.nameView.setText(record.name);
            holder.iconView.setImageResource(AppUtils.getDrawableId(getContext(), record.iconName));
            holder.iconView.setColorFilter(Color.BLACK);
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View cv, ViewGroup parent) {
        return createView(cv, position);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        return createView(cv, position);

    }

    public class CategoryItemHolder {

        public TextView nameView;
        public ImageView iconView;
    }
}
