/*
 * Backs a sticky-header grid of trips, where each cell shows a trip's name, date range,
 * spent-versus-budget text and logo, and headers group trips by status. statuses is a list
 * parallel to trips: the entry at each position is that trip's header id and selects its header
 * label, with -1 for past, 0 for ongoing and 1 for future. The header reuses the expense list's
 * header layout with its amount view hidden. Cells and headers reuse views through holders kept in
 * the view tag.
 */
package app.trip.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.helpers.AppUtils;
import app.model.Trip;

import com.ixlevik.travelexpensemanager.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

/**
 * List Adapter for Trip List Screen
 */
public class TripListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    public ArrayList<Trip> trips;
    /**
     * This list must have at least as many entries as trips, because getHeaderId and getHeaderView
     * index it by trip position.
     */
    public ArrayList<Long> statuses;
    public Context context;
    public LayoutInflater inflater;

    public TripListAdapter(Context context, ArrayList<Trip> trips, ArrayList<Long> statuses) {

        this.trips = trips;
        this.statuses = statuses;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int position) {
        return trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TripItemHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.activity_trip_list_list_items, parent, false);
            holder = new TripItemHolder();
            convertView.setTag(holder);
        } else {
            holder = (TripItemHolder) convertView.getTag();
        }

        holder.logo = convertView.findViewById(R.id.imageViewTripLogo);
        holder.name = convertView.findViewById(R.id.textViewTripName);
        holder.dates = convertView.findViewById(R.id.textViewTripStartEndDates);
        holder.budget = convertView.findViewById(R.id.textViewTripBudget);
        holder.expenses = convertView.findViewById(R.id.textViewTripExpenses);

        holder
                .name.setText(trips.get(position).name);
        holder.dates
                .setText(trips.get(position).startDate.concat(" - ").concat(trips.get(position).endDate));
        // Expenses and budget must both parse as doubles. For example, symbol "$", expenses "120"
        // and budget "500" give "$" plus formatted 120, then " / ", then "$" plus formatted 500.
        holder.budget
                .setText(trips.get(position).currencySymbol.concat(AppUtils.formatTwoDecimals(Double.parseDouble(trips.get(position).expenses))).concat(" / ")
                        .concat(trips.get(position).currencySymbol.concat(AppUtils.formatTwoDecimals(Double.parseDouble
                        (trips.get(position).budget)))));

        // An empty logo shows the default image directly without starting a load.
        if (!trips.get(position).logo.equals("")) {
            // Picasso loads the URI asynchronously into the recycled ImageView and shows the
            // default travel image if the load fails.
            RequestCreator requestCreator = Picasso.get().load(Uri.parse
                    (trips.get(position).logo));
            requestCreator.error(R.drawable.default_travel_image);
            requestCreator.into(holder.logo, null);
        } else {
            holder.logo.setImageResource(R.drawable.default_travel_image);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The status value itself is the header id, so trips with an equal status fall under the
        // same header label.
        return statuses.get(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        TripHeaderHolder holder;
        if (convertView == null) {
            holder = new TripHeaderHolder();
            convertView = inflater.inflate(R.layout.fragment_trip_expenses_list_header_list_items,
                    parent,
                    false);
            holder.dateView = (TextView) convertView.findViewById(R.id.textViewHeaderDate);
            holder.amountView = (TextView) convertView.findViewById(R.id.textViewHeaderAmount);
            convertView.setTag(holder);
        } else {
            holder = (TripHeaderHolder) convertView.getTag();
        }

        // The amount view is hidden because trip headers show only a status label. A status other
        // than -1, 0 or 1 leaves the text the recycled header already had.
        holder.amountView.setVisibility(View.GONE);
        // Comparing the Long with an int literal unboxes it, so this is a numeric comparison and
        // not a reference check.
        if (statuses.get(position) == -1)
            holder.dateView.setText(context.getString(R.string.past));
        else if (statuses.get(position) == 0)
            holder.dateView.setText(context.getString(R.string.ongoing));
        else if (statuses.get(position) == 1)
            holder.dateView.setText(context.getString(R.string.future));

        return convertView;
    }

    public class TripHeaderHolder {

        public TextView dateView;
        public TextView amountView;
    }

    public class TripItemHolder {

        public ImageView logo;
        public TextView name;
        public TextView dates;
        public TextView budget;
        public TextView expenses;
    }
}
