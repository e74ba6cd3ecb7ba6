/*
 * Feeds the emoji ViewPager: each (title, emoji list) pair becomes one EmojiPageFragment tab, and
 * every page gets the same click listener. FragmentPagerAdapter calls getItem only for a position
 * that has no fragment yet, but calls instantiateItem on every attach, so both set the listener.
 */
package dall.ascii.art.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.ViewGroup;

import java.util.ArrayList;

class EmojiPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Pair<String, ArrayList<String>>> pages = new ArrayList<>();
    private EmojiClickListener listener;

    EmojiPagerAdapter(FragmentManager fm, ArrayList<Pair<String, ArrayList<String>>> items, EmojiClickListener listener) {
        super(fm);
        this.pages = items;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the emoji list goes to the page. The title goes to the tab through getPageTitle.
        EmojiPageFragment fragment = EmojiPageFragment.newInstance(pages.get(position).second);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored from saved state skips getItem, so it gets the listener here.
        EmojiPageFragment fragment = (EmojiPageFragment) super.instantiateItem(container, position);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager reads this for each tab label.
        return pages.get(position).first;
    }
}
