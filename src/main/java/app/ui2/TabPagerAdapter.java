/*
 * A FragmentPagerAdapter whose pages and tab titles are added in order through addPage. The page
 * at each position is the fragment at that index, and its title is the string at the same index.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragments and titles must stay the same length. addPage is the only method here that appends
     * to them, and it always adds to both together.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Uses the same index as getItem, so position i returns the title passed with the i-th
        // added fragment.
        return this.titles.get(i);
    }

    public void addPage(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
