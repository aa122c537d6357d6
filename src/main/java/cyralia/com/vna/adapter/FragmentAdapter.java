/*
 * Supplies a tabbed pager with up to three wallpaper pages. getItem builds a new fragment for a
 * position, getPageTitle returns that position's tab label, and getCount reports the page total
 * fixed in the constructor. Positions 0, 1 and 2 follow the same order in both switches, so
 * reordering one switch without the other pairs tabs with the wrong pages.
 */
package cyralia.com.vna.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cyralia.com.vna.note10wallpaper.CutoutFragment;
import cyralia.com.vna.note10wallpaper.HoleFragment;
import cyralia.com.vna.note10wallpaper.SOriginFragment;

public class FragmentAdapter  extends FragmentStatePagerAdapter {

    // So trang hien thi
    private int pageCount;

    /**
     * pageCount is stored as given and returned by getCount, and the pager only requests positions
     * below it.
     */
    public FragmentAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }
    /**
     * Called only when the pager needs a page it does not hold. Positions past 2 get null, so
     * pageCount should stay at most 3.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new CutoutFragment();
                break;
            case 1:
                fragment = new SOriginFragment();
                break;
            case 2:
                fragment = new HoleFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence charSequence = null;
        // The cases follow getItem's order, so each title matches its page; for example, position
        // 1 is titled S22 Wallpapers and shows SOriginFragment.
        switch (position){
            case 0:
                charSequence = "Note 22 Wallpapers";
                break;
            case 1:
                charSequence = "S22 Wallpapers";
                break;
            case 2:
                charSequence = "Hole Punch";
                break;
            default:
                charSequence = null;
                break;
        }
        return charSequence;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
