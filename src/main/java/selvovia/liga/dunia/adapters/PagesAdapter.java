/*
 * Feeds a ViewPager from two arrays paired by index, fragments and titles; titles must be at least
 * as long as pages, since getCount uses the pages array alone.
 */
package selvovia.liga.dunia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager's pages, each a fragment with its title.
 */
public class PagesAdapter extends FragmentPagerAdapter {
    private Fragment[] mPages;
    private CharSequence[] mTitles;

    public PagesAdapter(FragmentManager fm, Fragment[] pages, CharSequence[] titles) {
        super(fm);
        mPages = pages;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance each time for a position.
        return mPages[position];
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
