/*
 * Feeds an endless ViewPager with fragments, one new WordSearchFragment for each page position.
 * The pager calls instantiateItem and destroyItem, which queue adds and removals on one shared
 * FragmentTransaction. finishUpdate then commits that transaction at once and clears it, so a
 * page's fragment has a view only after finishUpdate has run. Live fragments are kept by position
 * so callers can reach the page on screen through getFragment.
 */
package zenmerix.wordconnect.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import zenmerix.wordconnect.ui.gameplay.WordSearchFragment;

/**
 * Pages of WordSearchFragment, each with a new puzzle, added to and removed from the pager
 * through the FragmentManager.
 */
public class GamePagerAdapter extends PagerAdapter
{
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Open from the first add or remove of an update until finishUpdate commits it; null at all
     * other times.
     */
    private FragmentTransaction transaction;

    public GamePagerAdapter( FragmentManager fragmentManager, Context context )
    {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount()
    {
        return Integer.MAX_VALUE;     //A game never runs out of pages
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position )
    {
        if ( transaction == null )
        {
            transaction = fragmentManager.beginTransaction();
        }
        // A new fragment every time, so a position that was destroyed and comes back gets a
        // different fragment from the one it had before.
        Fragment fragment = new WordSearchFragment();
        transaction.add( container.getId(), fragment );
        fragments.put( position, fragment );
        return fragment;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object )
    {
        if ( transaction == null )
        {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove( (Fragment) object );
        fragments.remove( position );
    }

    @Override
    public void finishUpdate( ViewGroup container )
    {
        if ( transaction != null )
        {
            // Committing at once lets isViewFromObject find the fragment's view as soon as the
            // update ends; allowing state loss keeps the commit from throwing after the state is
            // saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject( View view, Object object )
    {
        return ( (Fragment) object ).getView() == view;
    }

    public Fragment getFragment( int position )
    {
        // Null for a position that is not instantiated or has been destroyed.
        return fragments.get( position );
    }
}
