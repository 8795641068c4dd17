/*
 * Drives the gameplay activity under Robolectric and moves the main looper's clock by hand through
 * idle. Each test starts a fresh activity in start and finds the page on screen through the pager
 * adapter. It finds the word by scanning the grid's cells and sends made-up touches at cell
 * centres. Assertions cover scoring and paging on a found word, skips, the countdown and its
 * colour change, and the pause dialog and its buttons. They also check the intent that opens the
 * results screen with the score and skip counts.
 */
package zenmerix.wordconnect.ui.gameplay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import zenmerix.wordconnect.R;
import zenmerix.wordconnect.adapter.GamePagerAdapter;
import zenmerix.wordconnect.model.grid.Cell;
import zenmerix.wordconnect.ui.ResultsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
@Config( qualifiers = "xxhdpi" )
public class WordSearchActivityTest
{
    /**
     * Kept so the pause test can take the activity through pause, stop, restart and resume.
     */
    private ActivityController<WordSearchActivity> controller;
    private WordSearchActivity activity;

    @Before
    public void start()
    {
        controller = Robolectric.buildActivity( WordSearchActivity.class ).setup();
        activity = controller.get();
        // Runs tasks already posted, so the first page's fragment and grid exist before any test
        // reads them.
        idle( 0 );
    }

    @Test
    public void startShowsTheWordAboveItsGridWithScoreZeroAndTheFullClock()
    {
        WordSearchGridView grid = grid();
        TextView label = ( (GamePagerAdapter) pager().getAdapter() ).getFragment( pager().getCurrentItem() ).getView().findViewById( R.id.section_label );
        // The label on the current page shows the word the grid holds, and findWord must find that
        // word in the cells.
        assertEquals( grid.getWord(), label.getText().toString() );
        assertNotNull( findWord( grid, grid.getWord() ) );
        assertEquals( "0", text( R.id.tvScore ) );
        // A full clock reads 60: the 60000 ms limit in Settings, in whole seconds.
        assertEquals( "60", text( R.id.tvTimer ) );
    }

    @Test
    public void dragAlongTheWordScoresAndMovesToANewPuzzle()
    {
        int page = pager().getCurrentItem();
        int[] ends = findWord( grid(), grid().getWord() );
        // One straight drag from the first letter to the last.
        drag( grid(), ends[0], ends[1], ends[2], ends[3] );
        assertEquals( "1", text( R.id.tvScore ) );
        // A found word moves the pager on to another position.
        assertNotEquals( page, pager().getCurrentItem() );
    }

    @Test
    public void gridAcceptsTheWordBackwardsAndIgnoresOrClearsWrongDrags()
    {
        WordSearchGridView grid = grid();
        int[] ends = findWord( grid, grid.getWord() );
        // Along the word, then on to a cell at a knight's move from the start: the highlight stays.
        send( grid, MotionEvent.ACTION_DOWN, ends[0], ends[1] );
        // Moves one cell along the word: the end-to-end difference divided by length - 1 is a unit
        // step, e.g. columns 1 to 6 for a six-letter word give (6 - 1) / 5 = 1.
        send( grid, MotionEvent.ACTION_MOVE, ends[0] + ( ends[2] - ends[0] ) / ( grid.getWord().length() - 1 ), ends[1] + ( ends[3] - ends[1] ) / ( grid.getWord().length() - 1 ) );
        // A knight's move toward the middle: one column and two rows, adding if the value is below
        // 4 and subtracting otherwise. On an 8x8 grid, columns 0 to 3 go to 1 to 4 and columns 4
        // to 7 go to 3 to 6, always inside. It lies on no straight line from the start, so the
        // highlight keeps its two cells.
        int[] knight = { ends[0] + ( ends[0] < 4 ? 1 : -1 ), ends[1] + ( ends[1] < 4 ? 2 : -2 ) };
        send( grid, MotionEvent.ACTION_MOVE, knight[0], knight[1] );
        assertEquals( 2, selectedCount( grid ) );
        // A wrong word is cleared on release and the score stays.
        send( grid, MotionEvent.ACTION_UP, knight[0], knight[1] );
        assertEquals( 0, selectedCount( grid ) );
        assertEquals( "0", text( R.id.tvScore ) );

        // Dragging from the last letter back to the first is accepted.
        drag( grid, ends[2], ends[3], ends[0], ends[1] );
        // Reads the grid's wordFound flag directly.
        assertTrue( grid.wordFound );
        assertEquals( "1", text( R.id.tvScore ) );

        // Along the whole word, then released at a knight's move: the highlighted word counts.
        idle( 0 );
        grid = grid();
        ends = findWord( grid, grid.getWord() );
        knight = new int[]{ ends[0] + ( ends[0] < 4 ? 1 : -1 ), ends[1] + ( ends[1] < 4 ? 2 : -2 ) };
        send( grid, MotionEvent.ACTION_DOWN, ends[0], ends[1] );
        send( grid, MotionEvent.ACTION_MOVE, ends[2], ends[3] );
        send( grid, MotionEvent.ACTION_MOVE, knight[0], knight[1] );
        send( grid, MotionEvent.ACTION_UP, knight[0], knight[1] );
        assertEquals( "2", text( R.id.tvScore ) );
    }

    @Test
    public void skipShowsTheAnswerForASecondThenMovesOnAndCountsIt()
    {
        int page = pager().getCurrentItem();
        WordSearchGridView grid = grid();
        // Skip highlights every letter of the word at once while the page stays where it is.
        activity.findViewById( R.id.bSkip ).performClick();
        assertEquals( grid.getWord().length(), selectedCount( grid ) );
        assertEquals( page, pager().getCurrentItem() );
        // After one second the pager moves on.
        idle( 1000 );
        assertNotEquals( page, pager().getCurrentItem() );
        // Long enough for the 60-second clock to run out; the results count the one skip and no
        // score.
        idle( 60000 );
        assertResults( 0, 1 );
    }

    @Test
    public void clockTurnsRedForTheLastTenSecondsThenShowsTheAnswerAndTheResults()
    {
        // After 49500 ms, 10500 ms are left and the clock is still blue; one second more leaves
        // 9500 ms, shown as 10 and in red.
        idle( 49500 );
        assertEquals( activity.getResources().getColor( R.color.blue ), ( (TextView) activity.findViewById( R.id.tvTimer ) ).getCurrentTextColor() );
        idle( 1000 );
        assertEquals( "10", text( R.id.tvTimer ) );
        assertEquals( activity.getResources().getColor( R.color.red_new ), ( (TextView) activity.findViewById( R.id.tvTimer ) ).getCurrentTextColor() );
        // At 60000 ms the clock reads 0 and the answer is highlighted, but the results screen
        // starts only within the next 1100 ms.
        idle( 9500 );
        assertEquals( "0", text( R.id.tvTimer ) );
        assertEquals( grid().getWord().length(), selectedCount( grid() ) );
        assertNull( shadowOf( activity ).getNextStartedActivity() );
        idle( 1100 );
        assertResults( 0, 0 );
    }

    @Test
    public void pauseButtonBackKeyAndReturningOpenThePauseDialogAndStopTheClock()
    {
        // The pause button opens the dialog with the score and the same time as the main clock.
        activity.findViewById( R.id.bPause ).performClick();
        Dialog dialog = pauseDialog();
        assertEquals( "0", ( (TextView) dialog.findViewById( R.id.tvScorePause ) ).getText().toString() );
        assertEquals( text( R.id.tvTimer ), ( (TextView) dialog.findViewById( R.id.tvTimePause ) ).getText().toString() );
        String time = text( R.id.tvTimer );
        // Five seconds with the dialog open leave the clock unchanged.
        idle( 5000 );
        assertEquals( time, text( R.id.tvTimer ) );
        dialog.findViewById( R.id.bResume ).performClick();
        idle( 0 );

        // The back key opens the same dialog.
        activity.onBackPressed();
        pauseDialog().findViewById( R.id.bResume ).performClick();
        idle( 0 );

        // Going to the background and coming back reopens the dialog, and the clock is unchanged
        // after five seconds away.
        controller.pause().stop();
        idle( 5000 );
        controller.restart().start().resume();
        assertEquals( time, ( (TextView) pauseDialog().findViewById( R.id.tvTimePause ) ).getText().toString() );
    }

    @Test
    public void resumeButtonOrCancellingGoesOnFromTheTimeLeft()
    {
        // pauseDialog idles 0 ms, so no time passes while the dialog is open. After resume, 3500
        // ms take 60000 down to 56500, shown as 57. Cancelling also resumes, and 3000 ms more
        // leave 53500, shown as 54.
        activity.onBackPressed();
        pauseDialog().findViewById( R.id.bResume ).performClick();
        idle( 3500 );
        assertEquals( "57", text( R.id.tvTimer ) );

        activity.onBackPressed();
        pauseDialog().cancel();
        idle( 3000 );
        assertEquals( "54", text( R.id.tvTimer ) );
    }

    @Test
    public void restartZeroesScoreAndSkipsWithAFullClockAndAFreshPuzzle()
    {
        // Scores one word and skips one before restarting, so the checks below show that both
        // counters reset.
        int[] ends = findWord( grid(), grid().getWord() );
        drag( grid(), ends[0], ends[1], ends[2], ends[3] );
        idle( 0 );
        activity.findViewById( R.id.bSkip ).performClick();
        idle( 5000 );
        int page = pager().getCurrentItem();
        activity.onBackPressed();
        pauseDialog().findViewById( R.id.bRestart ).performClick();
        idle( 0 );
        assertEquals( "0", text( R.id.tvScore ) );
        assertEquals( "60", text( R.id.tvTimer ) );
        assertNotEquals( page, pager().getCurrentItem() );
        // A full game with no moves then reports 0 and 0, so the restart also cleared the skip
        // count.
        idle( 61000 );
        assertResults( 0, 0 );
    }

    @Test
    public void quitFinishesWithoutTheResults()
    {
        activity.onBackPressed();
        pauseDialog().findViewById( R.id.bQuit ).performClick();
        // Even after the clock would have run out, quitting starts no results screen.
        idle( 61000 );
        assertTrue( activity.isFinishing() );
        assertNull( shadowOf( activity ).getNextStartedActivity() );
    }

    /**
     * The next started activity must be ResultsActivity with the given extras, and the game
     * activity must be finishing; -1 as the default makes a missing extra fail.
     */
    private void assertResults( int score, int skipped )
    {
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( ResultsActivity.class.getName(), intent.getComponent().getClassName() );
        assertEquals( score, intent.getIntExtra( "score", -1 ) );
        assertEquals( skipped, intent.getIntExtra( "skipped", -1 ) );
        assertTrue( activity.isFinishing() );
    }

    private Dialog pauseDialog()
    {
        // Idles first, so a dialog posted by a click or a lifecycle call is showing before it is
        // read.
        idle( 0 );
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue( dialog.isShowing() );
        return dialog;
    }

    private WordSearchViewPager pager()
    {
        return activity.findViewById( R.id.pager );
    }

    /**
     * The grid of the page on screen.
     */
    private WordSearchGridView grid()
    {
        // Goes through the adapter, which maps the current item to its fragment; the lookup gives
        // null if that page is not instantiated.
        return ( (GamePagerAdapter) pager().getAdapter() ).getFragment( pager().getCurrentItem() ).getView().findViewById( R.id.gridView );
    }

    private String text( int id )
    {
        return ( (TextView) activity.findViewById( id ) ).getText().toString();
    }

    private void idle( long millis )
    {
        // Moves Robolectric's main-looper clock forward by millis and runs every task due by then;
        // 0 runs only what is already due.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( millis ) );
    }

    private static int selectedCount( WordSearchGridView grid )
    {
        int count = 0;
        for ( int i = 0; i < grid.getCount(); i++ )
        {
            count += ( (Cell) grid.getItemAtPosition( i ) ).isSelected() ? 1 : 0;
        }
        return count;
    }

    /**
     * Column and row of the word's first and last letter, as the letters on screen spell it.
     */
    private static int[] findWord( WordSearchGridView grid, String word )
    {
        // The row count is cells divided by columns, 64 / 8 = 8 on an 8x8 grid; n is the index of
        // the word's last letter.
        int columns = grid.getNumColumns(), rows = grid.getCount() / columns, n = word.length() - 1;
        for ( int start = 0; start < grid.getCount(); start++ )
        {
            for ( int dx = -1; dx <= 1; dx++ )
            {
                for ( int dy = -1; dy <= 1; dy++ )
                {
                    int x = start % columns, y = start / columns, k = 0;
                    // Walks from the start cell in direction (dx, dy), skipping the zero step,
                    // while the cell is inside the grid and its letter matches; k counts matched
                    // letters.
                    while ( ( dx != 0 || dy != 0 ) && k <= n && x + k * dx >= 0 && x + k * dx < columns && y + k * dy >= 0 && y + k * dy < rows
                            && ( (Cell) grid.getItemAtPosition( ( y + k * dy ) * columns + x + k * dx ) ).getLetter() == word.charAt( k ) )
                    {
                        k++;
                    }
                    // k past n means all n + 1 letters matched. The result is start column, start
                    // row, end column, end row, taken from the first match in row-major start
                    // order.
                    if ( k > n )
                    {
                        return new int[]{ x, y, x + n * dx, y + n * dy };
                    }
                }
            }
        }
        // Null when the word lies on no straight line in the grid.
        return null;
    }

    /**
     * Down on the first cell, one move straight to the last, then up there; the cells in between
     * are never touched.
     */
    private static void drag( WordSearchGridView grid, int fromColumn, int fromRow, int toColumn, int toRow )
    {
        send( grid, MotionEvent.ACTION_DOWN, fromColumn, fromRow );
        send( grid, MotionEvent.ACTION_MOVE, toColumn, toRow );
        send( grid, MotionEvent.ACTION_UP, toColumn, toRow );
    }

    /**
     * A touch at the middle of a cell, in the grid's own coordinates.
     */
    private static void send( WordSearchGridView grid, int action, int column, int row )
    {
        // Rows are offset by the column width too, because the cells are square: width 100 and
        // padding 0 put column 2 at x = 250.
        int width = grid.getColumnWidth();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain( now, now, action, grid.getPaddingLeft() + column * width + width / 2f,
                grid.getPaddingTop() + row * width + width / 2f, 0 );
        grid.dispatchTouchEvent( event );
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }
}
