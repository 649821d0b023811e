/*
 * Deletes one expense after dialog confirmation: tries to remove its receipt file, deletes the
 * database row by id, then drops the list item and refreshes the adapter and empty-state text.
 */
package app.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

public class DeleteExpenseListener implements DialogInterface.OnClickListener{
    public final TripExpensesFragment fragment;
    public final int position;

    public DeleteExpenseListener(TripExpensesFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Delete the image
        Uri uri = Uri.parse(fragment.expenses.get(position).receiptUri);

        if(uri!=null) {
            // A failed file delete is only logged and does not stop the row deletion below.
            File fdelete = new File(uri.getPath());
            boolean result = fdelete.delete();
            Log.d("TRIP_LOGO", String.valueOf(result));
        }
        // Delete the selected expense
        fragment.tripDatabase.deleteTransactionById(fragment.expenses.get(position).id);

        // The id was read at this position first; removing before that would delete the wrong row.
        fragment.expenses.remove(position);
        fragment.expenseAdapter.notifyDataSetChanged();
        if(fragment.expenses.size()==0)
            fragment.noDataTextView.setVisibility(View.VISIBLE);
        else
            fragment.noDataTextView.setVisibility(View.GONE);
    }
}
