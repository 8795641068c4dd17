/*
 * Checks level making. For 200 indexes the word must lie in a straight line between its two hint
 * positions, read as (row, column), and the word list must cycle. A word too long for the grid
 * must give null.
 */
package zenmerix.wordconnect.data;

import org.junit.Test;

import java.util.List;
import java.util.Random;

import zenmerix.wordconnect.model.grid.Position;
import zenmerix.wordconnect.model.puzzle.Level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameDataTest
{
    /**
     * Reads the level's cells from the first hint position to the last, taken as (row, column).
     */
    private static String readHint( Level level )
    {
        List<Position> hint = level.getHintPositions();
        Position start = hint.get( 0 ), end = hint.get( 1 );
        // Unit steps come from the sign of each difference and the step count from the larger one:
        // start (2,5) and end (2,0) give dRow 0, dColumn -1 and 5 steps, so six letters are read.
        int dRow = Integer.signum( end.x - start.x ), dColumn = Integer.signum( end.y - start.y );
        int steps = Math.max( Math.abs( end.x - start.x ), Math.abs( end.y - start.y ) );
        assertTrue( "straight line", dRow == 0 || dColumn == 0 || Math.abs( end.x - start.x ) == Math.abs( end.y - start.y ) );
        StringBuilder word = new StringBuilder();
        for ( int i = 0; i <= steps; i++ )
        {
            word.append( level.getCells()[( start.x + i * dRow ) * level.getColumns() + start.y + i * dColumn].getLetter() );
        }
        return word.toString();
    }

    @Test
    public void everyLevelHidesItsWordInAStraightLineBetweenTheHintPositions()
    {
        GameData data = GameData.getInstance();
        for ( int index = 0; index < 200; index++ )
        {
            Level level = data.getLevel( index );
            assertEquals( level.getWord(), readHint( level ) );
        }
        // The list holds 24 words, so indexes 3 and 123 give the same word.
        assertEquals( data.getLevel( 3 ).getWord(), data.getLevel( 3 + 24 * 5 ).getWord() );
    }

    @Test
    public void hintPositionsAreRowThenColumnAndAWordTooLongGivesNull()
    {
        // In one row of nine columns the word can only lie along the row.
        Level level = GameData.makeLevel( "CROSSWORD", 1, 9, new Random() );
        assertEquals( "CROSSWORD", readHint( level ) );
        // With one row, vertical and diagonal directions give 1 - 9 + 1 = -7 start rows, so only
        // the two row directions fit and the start row, x, is 0.
        assertEquals( 0, level.getHintPositions().get( 0 ).x );
        assertEquals( 8, Math.abs( level.getHintPositions().get( 1 ).y - level.getHintPositions().get( 0 ).y ) );
        // Ten letters fit neither nine rows nor nine columns.
        assertNull( GameData.makeLevel( "CROSSWORDS", 9, 9, new Random() ) );
    }
}
