package app.trip.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.n.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab Pager Adapter which manages fragments to be displayed in the ViewPager
 */
public class TabPagerAdapter extends q {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
