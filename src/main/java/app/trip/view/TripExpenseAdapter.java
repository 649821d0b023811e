/*
 * Feeds the trip expense list to a sticky-header list view, where each row shows one ExpenseItem
 * and each header shows a date with that date's total spend. getHeaderId turns an item's date
 * string into epoch milliseconds, so items whose dates parse to the same time get the same header
 * id. getHeaderView labels that header with the date and a sum taken over the whole list. Rows and
 * headers each reuse views through holder objects kept in the view tag.
 */
package app.trip.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.helpers.AppUtils;
import app.model.ExpenseItem;

import com.ixlevik.travelexpensemanager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter for the trip expense list, grouped under sticky date headers
 */
public class TripExpenseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public ArrayList<ExpenseItem> items;
    public LayoutInflater inflater;
    public Context context;


    public TripExpenseAdapter(Context context, ArrayList<ExpenseItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExpenseItemHolder itemHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.fragment_trip_expenses_list_list_items, parent, false);
            itemHolder = new ExpenseItemHolder();
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ExpenseItemHolder) convertView.getTag();
        }

        itemHolder.logo = convertView.findViewById(R.id.imageViewTripLogo);
        // The logo is tinted white on every row, including when the launcher icon is used as the
        // fallback.
        itemHolder.logo.setColorFilter(ContextCompat.getColor(context,R.color.colorWhite));

        itemHolder.logoCircle = convertView.findViewById(R.id.imageViewTripLogoCircle);
        itemHolder.categoryName = convertView.findViewById(R.id.textViewCategoryName);
        itemHolder.description = convertView.findViewById(R.id.textViewDescription);
        itemHolder.amount = convertView.findViewById(R.id.textViewTripExpensesAmount);

        itemHolder.categoryName.setText(items.get(position).categoryName);
        itemHolder.description.setText(items.get(position).description);
        // The amount string must parse as a double, or Double.parseDouble throws
        // NumberFormatException. For example, symbol "€" and amount "7.5" give "€" followed by 7.5
        // formatted by AppUtils.formatTwoDecimals.
        itemHolder.amount.setText(items.get(position).currencySymbol.concat(AppUtils.formatTwoDecimals
                (Double.parseDouble(items.get(position).amount))));
        // An empty icon name falls back to the launcher icon on the primary colour. Otherwise the
        // icon is looked up by name and the circle takes categoryColor, which Color.parseColor
        // rejects with IllegalArgumentException if it is not a valid colour string.
        if (!items.get(position).categoryIcon.equals("")){
            itemHolder.logo.setImageResource(AppUtils.getDrawableId(context, items.get(position).categoryIcon));
            itemHolder.logoCircle.setCircleBackgroundColor(Color.parseColor
                    (items.get(position).categoryColor));
        }
        else{
            itemHolder.logo.setImageResource(R.mipmap.ic_launcher);
            itemHolder.logoCircle.setCircleBackgroundColor
                    (ContextCompat.getColor(context,R.color.colorPrimary));
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        ExpenseHeaderHolder holder;
        if (convertView == null) {
            holder = new ExpenseHeaderHolder();
            convertView = inflater.inflate(R.layout.fragment_trip_expenses_list_header_list_items,
                    parent,
                    false);
            holder.dateView = (TextView) convertView.findViewById(R.id.textViewHeaderDate);
            holder.amountView = (TextView) convertView.findViewById(R.id.textViewHeaderAmount);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseHeaderHolder) convertView.getTag();
        }

        holder.dateView.setText(items.get(position).date);
        // The header uses the currency symbol of the item at this position. The total scans the
        // whole list on each call: for example, two items with the same date and amounts "12.50"
        // and "7.5" give a total of 20.0 before formatting.
        String symbol = items.get(position).currencySymbol;
        String date = items.get(position).date;
        double total = 0;
        // Sum of all expenses on the same date as this header
        for (ExpenseItem item : items) {

            if (item.date.equals(date))
                total = total + Double.parseDouble(item.amount);
        }
        holder.amountView.setText(symbol.concat(AppUtils.formatTwoDecimals(total)));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        long epoch = 0;
        String date = items.get(position).date;
        try {
            // The date must match the format from AppUtils.newDisplayDateFormat. On a
            // ParseException the stack trace is printed and the header id falls back to the
            // current time in milliseconds.
            epoch = AppUtils.newDisplayDateFormat().parse(date)
                    .getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            epoch = Calendar.getInstance().getTimeInMillis();
        }
        return epoch;
    }

    public class ExpenseHeaderHolder {

        public TextView dateView;
        public TextView amountView;
    }

    public class ExpenseItemHolder {

        public CircleImageView logoCircle;
        public ImageView logo = null;
        public TextView categoryName = null;
        public TextView description = null;
        public TextView amount = null;
    }
}
