/*
 * Feeds four fragment pages to a ViewPager through FragmentPagerAdapter, with titles read from the
 * given array by position, so the array needs at least four entries. getItem builds a new fragment
 * for positions 0 to 3 and keeps it in that page's field. FragmentPagerAdapter calls getItem only
 * when its FragmentManager does not already hold the page, so each field refers to that page's
 * most recently created fragment.
 */
package app.quarirel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralberel.Views.Activity.dashboard.ClocksFragment;
import com.ralberel.Views.Activity.dashboard.DashboardFragment;
import com.ralberel.Views.Activity.dashboard.MoreFragment;
import com.ralberel.Views.Activity.dashboard.ProClocksFragment;

public class PagerAdapter extends FragmentPagerAdapter {
    private ClocksFragment firstPage;
    private MoreFragment fourthPage;
    private ProClocksFragment secondPage;
    private DashboardFragment thirdPage;
    private final String[] titles;

    public PagerAdapter(FragmentManager fm, String[] titles2) {
        super(fm);
        this.titles = titles2;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        if (position == 0) {
            ClocksFragment clocksFragment = new ClocksFragment();
            this.firstPage = clocksFragment;
            return clocksFragment;
        } else if (position == 1) {
            ProClocksFragment proClocksFragment = new ProClocksFragment();
            this.secondPage = proClocksFragment;
            return proClocksFragment;
        } else if (position == 2) {
            DashboardFragment dashboardFragment = new DashboardFragment();
            this.thirdPage = dashboardFragment;
            return dashboardFragment;
        } else if (position != 3) {
            return null;
        } else {
            MoreFragment moreFragment = new MoreFragment();
            this.fourthPage = moreFragment;
            return moreFragment;
        }
    }
}
