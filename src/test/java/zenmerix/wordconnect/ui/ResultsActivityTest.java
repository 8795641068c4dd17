/*
 * Starts ResultsActivity with score 7 and skipped 2 as extras and checks that both numbers appear
 * as text in their views.
 */
package zenmerix.wordconnect.ui;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenmerix.wordconnect.R;

import static org.junit.Assert.assertEquals;

@RunWith( RobolectricTestRunner.class )
public class ResultsActivityTest
{
    @Test
    public void showsTheScoreAndSkippedItWasStartedWith()
    {
        Intent intent = new Intent( RuntimeEnvironment.getApplication(), ResultsActivity.class );
        intent.putExtra( "score", 7 );
        intent.putExtra( "skipped", 2 );
        // setup drives create, start and resume, so onCreate has filled the views before the
        // asserts run.
        ResultsActivity activity = Robolectric.buildActivity( ResultsActivity.class, intent ).setup().get();
        assertEquals( "7", ( (TextView) activity.findViewById( R.id.tvResultScore ) ).getText().toString() );
        assertEquals( "2", ( (TextView) activity.findViewById( R.id.tvResultSkipped ) ).getText().toString() );
    }
}
