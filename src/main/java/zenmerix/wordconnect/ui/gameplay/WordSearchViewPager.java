/*
 * A ViewPager whose swipe gestures are switched off: both touch hooks return false while
 * swipeEnabled is false, so pages change only through setCurrentItem.
 */
package zenmerix.wordconnect.ui.gameplay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * These allow for total control of the swiping behavior.
 */
public class WordSearchViewPager extends ViewPager
{
    /**
     * Nothing in this class sets it to true.
     */
    private boolean swipeEnabled = false;

    public WordSearchViewPager( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent event )
    {
        return swipeEnabled && super.onInterceptTouchEvent( event );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        return swipeEnabled && super.onTouchEvent( event );
    }
}
