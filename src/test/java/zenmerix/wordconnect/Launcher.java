/*
 * Runs the app's launcher activity under Robolectric and prints what is on screen instead of
 * asserting anything. It takes the activity class from the package's launch intent and builds it
 * through start-up. Draining the main looper lets the pager's fragments commit. It then picks the
 * visible page and prints its word label, its letter grid row by row, and the score and clock.
 */
package zenmerix.wordconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenmerix.wordconnect.model.grid.Cell;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the phone launcher's part under Robolectric and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith( RobolectricTestRunner.class )
public class Launcher
{
    @Test
    public void launch() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
        // The launch intent names the activity class; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> start = Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
        Activity activity = Robolectric.buildActivity( start, intent ).setup().get();
        shadowOf( Looper.getMainLooper() ).idle();

        // The page on screen is the pager's child that starts where the pager is scrolled to.
        ViewGroup pager = activity.findViewById( R.id.pager );
        View page = null;
        for ( int i = 0; i < pager.getChildCount(); i++ )
        {
            // The visible page is the child whose left edge equals the pager's scroll offset; if
            // none matches, page stays null and the label lookup below throws.
            if ( pager.getChildAt( i ).getLeft() == pager.getScrollX() )
            {
                page = pager.getChildAt( i );
            }
        }
        System.out.println( "Started " + start.getName() );
        System.out.println( "Word: " + ( (TextView) page.findViewById( R.id.section_label ) ).getText() );
        GridView grid = page.findViewById( R.id.gridView );
        StringBuilder row = new StringBuilder();
        for ( int i = 0; i < grid.getCount(); i++ )
        {
            row.append( ( (Cell) grid.getItemAtPosition( i ) ).getLetter() ).append( ' ' );
            // Ends a printed row after every getNumColumns letters, e.g. after letters 8 and 16 on
            // an 8-column grid.
            if ( ( i + 1 ) % grid.getNumColumns() == 0 )
            {
                System.out.println( "  " + row );
                row.setLength( 0 );
            }
        }
        System.out.println( "Score: " + ( (TextView) activity.findViewById( R.id.tvScore ) ).getText() );
        System.out.println( "Clock: " + ( (TextView) activity.findViewById( R.id.tvTimer ) ).getText() );
    }
}
