/*
 * Shows one puzzle's letter grid and lets the player drag a straight line across it to pick the
 * hidden word. The constructor takes the next non-null level from the shared
 * WordSearchActivity.levelIndex counter and sizes square cells to the screen width. Touch-down
 * fixes the start cell, each move re-highlights the line from there to the finger through
 * extendSelection, and touch-up compares that line's letters with the word forwards and backwards.
 * A match sets wordFound, notifies the listener and ends touch handling; otherwise the highlight
 * is cleared. showHint highlights the stored answer line the same way.
 */
package zenmerix.wordconnect.ui.gameplay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import zenmerix.wordconnect.R;
import zenmerix.wordconnect.adapter.GridAdapter;
import zenmerix.wordconnect.data.GameData;
import zenmerix.wordconnect.model.puzzle.Level;
import zenmerix.wordconnect.model.puzzle.WordUtils;
import zenmerix.wordconnect.model.grid.Cell;
import zenmerix.wordconnect.model.grid.Position;

public class WordSearchGridView extends GridView
{

    /**
     * Once true it is never reset in this class, so the grid ignores touches for the rest of its
     * life.
     */
    public boolean wordFound = false;
    private WordFoundListener wordFoundListener;
    private String word, reversedWord;
    private Cell[] cells;
    private List<Cell> selectedCells;
    private int columns, rows;
    private GridAdapter cellAdapter;
    private Position selectionStart, selectionEnd;
    private int marginX, cellWidth;
    private int marginY;
    private Position hintStart, hintEnd;

    public WordSearchGridView( Context context, final AttributeSet attrs )
    {
        super( context, attrs );
        GameData data = GameData.getInstance();
        // Post-increment: reads the level at the current index, then advances the shared counter;
        // null levels are skipped by trying the next index.
        Level level = data.getLevel( WordSearchActivity.levelIndex++ );
        while (level == null)
        {
            level = data.getLevel( WordSearchActivity.levelIndex++ );
        }

        columns = level.getColumns();
        rows = level.getRows();
        word = level.getWord();
        reversedWord = WordUtils.reverse( word );
        List<Position> positions = level.getHintPositions();
        // The level's y goes into the first constructor argument and its x into the second, the
        // reverse of the touch positions below, where the first argument is the column.
        hintStart = new Position( positions.get( 0 ).y, positions.get( 0 ).x );
        hintEnd = new Position( positions.get( 1 ).y, positions.get( 1 ).x );

        cells = level.getCells();
        selectedCells = new ArrayList<>( columns );

        marginX = (int) getResources().getDimension( R.dimen.grid_horizontal_margin );
        marginY = (int) getResources().getDimension( R.dimen.grid_horizontal_margin );
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Square cells fill the screen width minus both margins, e.g. 1080 px wide, margin 48 px
        // (16 dp at density 3), 8 columns: (1080 - 96) / 8 = 123.
        cellWidth = ( dm.widthPixels - 2 * marginX ) / columns;

        setColumnWidth( cellWidth );
        cellAdapter = new GridAdapter( context, cells, cellWidth, columns );
        setAdapter( cellAdapter );
    }

    private int columnAt( int x )
    {
        // Integer division truncates toward zero, so with margin 48 and cell width 123 a touch at
        // x = 10 gives -38 / 123 = 0, column 0, and x = 200 gives 152 / 123 = 1.
        return ( x - marginX ) / cellWidth;
    }

    private int rowAt( int y )
    {
        return ( y - marginY ) / cellWidth;
    }

    private void checkWord()
    {
        String selectedWord = getSelectedString();
        // A reversed match counts too, so dragging from the word's last letter to its first is
        // accepted; a null selection, from a tap with no move, matches neither.
        if ( ( selectedWord != null && word.equals( selectedWord ) ) || reversedWord.equals( selectedWord ) )
        {
            wordFound = true;
            wordFoundListener.onWordFound();
        }
    }

    /**
     * Unlike resetSelection, does not notify the adapter; extendSelection notifies once after
     * marking the new line.
     */
    private void clearSelectedCells()
    {
        for ( Cell cell : selectedCells )
        {
            cell.setSelected( false );
        }
        selectedCells.clear();
    }

    private void resetSelection()
    {
        for ( Cell cell : selectedCells )
        {
            cell.setSelected( false );
        }
        selectedCells.clear();
        cellAdapter.notifyDataSetChanged();
    }

    private String getSelectedString()
    {
        // Stays null until both ends are set, that is after a start and at least one accepted end.
        String selectedString = null;
        if ( selectionEnd != null && selectionStart != null )
        {
            int dx = selectionEnd.x - selectionStart.x;
            int dy = selectionEnd.y - selectionStart.y;
            int delta = 0;  //Size of the range

            // For the straight lines extendSelection accepts, |dx| and |dy| are equal or one is
            // zero, so either branch yields the line length minus one.
            if ( dx != 0 )
            {
                delta = Math.abs( dx );
            }
            if ( dy != 0 )
            {
                delta = Math.abs( dy );
            }

            StringBuilder word = new StringBuilder();

            for ( int i = 0; i < delta + 1; i++ )
            {
                Position pos = new Position( selectionStart.x, selectionStart.y );
                if ( dx != 0 )
                {
                    pos.x += ( dx > 0 ) ? i : -i;
                }
                if ( dy != 0 )
                {
                    pos.y += ( dy > 0 ) ? i : -i;
                }
                // Row-major indexing: start (2,1) to end (5,4) in an 8-column grid visits indices
                // 10, 19, 28 and 37.
                int index = ( pos.y * columns ) + pos.x;
                if ( index >= 0 && index < cells.length )
                {
                    word.append( cells[index].getLetter() );
                }
            }
            selectedString = word.toString();
        }
        return selectedString;
    }

    /**
     * Cell selection
     */
    private void extendSelection( Position newPos )
    {
        /*End of the array*/
        if (  newPos.y >= 0 && newPos.y < rows &&
               newPos.x >= 0 && newPos.x < columns)
        {
            if ( newPos.equals( selectionEnd ) )
            {
                return;     //Don't re-create the list if nothing has changed
            }
            //Means we have 0-deg angle, 45-deg angle, 90-deg angle or 180-deg angle
            boolean invalidAngle = !( ( ( Math.abs( newPos.x - selectionStart.x ) == Math.abs( newPos.y - selectionStart.y ) )
                    || ( ( newPos.x - selectionStart.x == 0 ) || ( newPos.y - selectionStart.y == 0 ) ) ) );
            // Only rows, columns and exact diagonals are selected; at other angles selectionEnd and
            // the highlight stay as they were.
            if ( !invalidAngle )
            {
                // Only an accepted end replaces selectionEnd, so getSelectedString reads the last
                // valid line; from start (1,1), a move to (3,2) is rejected (|2| is not |1| and
                // neither is zero) while (3,3) is accepted.
                selectionEnd = newPos;
                /*Clean out the old selections*/
                clearSelectedCells();

                int dx = selectionEnd.x - selectionStart.x;
                int dy = selectionEnd.y - selectionStart.y;
                int delta = 0;  //Size of the range

                if ( dx != 0 )
                {
                    delta = Math.abs( dx );
                }
                if ( dy != 0 )
                {
                    delta = Math.abs( dy );
                }
                for ( int i = 0; i < delta + 1; i++ )
                {
                    Position pos = new Position( selectionStart.x, selectionStart.y );
                    if ( dx != 0 )
                    {
                        pos.x += ( dx > 0 ) ? i : -i;
                    }
                    if ( dy != 0 )
                    {
                        pos.y += ( dy > 0 ) ? i : -i;
                    }
                    int index = ( pos.y * columns ) + pos.x;
                    if ( index >= 0 && index < cells.length )
                    {
                        Cell cell = cells[index];
                        selectedCells.add( cell );
                        cell.setSelected( true );
                    }
                }

                // One notify after rebuilding the list redraws every cell whose selected flag
                // changed.
                cellAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showHint()
    {
        selectionStart = hintStart;
        // The player's highlighted cells give way to the hint line, because extendSelection clears
        // the old selection before marking the line from hintStart.
        selectionEnd = null;
        extendSelection( hintEnd );
    }

    public String getWord()
    {
        return word;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        boolean handled = false;

        // After a match every event returns false, so touches pass on to parent views; the pager
        // does not use them for swiping.
        if ( !wordFound )
        {
            switch ( event.getAction() )
            {
                case MotionEvent.ACTION_DOWN:
                {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Only the start is fixed here; selectionEnd is cleared so a plain tap
                    // produces no string.
                    selectionStart = new Position( columnAt( x ), rowAt( y ) );
                    selectionEnd = null;

                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    Position newPos = new Position( columnAt( x ), rowAt( y ) );
                    extendSelection( newPos );

                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    // checkWord may set wordFound; only on a miss is the highlight removed, so a
                    // found word stays marked.
                    checkWord();
                    if ( !wordFound )
                    {
                        resetSelection();
                    }
                    handled = true;
                    break;
                }
                default:
                    break;
            }
            if ( handled )
            {
                /*Continually draw.*/
                invalidate();
            }
        }
        return handled;
    }

    public void setWordFoundListener( WordFoundListener listener )
    {
        wordFoundListener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Interface that will notify the activity when a word is spelled correctly
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public interface WordFoundListener
    {
        void onWordFound();
    }
}
