package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;
import c.c.b.a.a.c_2;

/**
 * Callback that makes the category screen's ad view visible.
 */
public class CategoryManagementViewTask extends c_2 {

    public final CategoryManagementActivity activity;

    public CategoryManagementViewTask(CategoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        // adView stays hidden until this callback runs.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
