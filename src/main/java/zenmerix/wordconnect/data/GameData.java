/*
 * Holds one shared Settings and Random behind a lazily made singleton, and builds puzzles from a
 * fixed word list. getLevel picks the word by index and hands it to makeLevel. makeLevel fills a
 * row-major grid with random capitals, writes the word along one of eight straight directions, and
 * records the word's first and last cell as hints.
 */
package zenmerix.wordconnect.data;

import java.util.Arrays;
import java.util.Random;

import zenmerix.wordconnect.model.grid.Cell;
import zenmerix.wordconnect.model.grid.Position;
import zenmerix.wordconnect.model.puzzle.Level;

/**
 * The game's settings, word list and level generator.
 */
public class GameData
{
    private static final String[] WORDS = { "APPLE", "BRIDGE", "CASTLE", "DRAGON", "FOREST", "GARDEN",
            "HARBOR", "ISLAND", "JUNGLE", "KITTEN", "LEMON", "MARKET", "NATURE", "ORANGE", "PLANET",
            "QUEEN", "RIVER", "SILVER", "TIGER", "VALLEY", "WINTER", "YELLOW", "ZEBRA", "PUZZLE" };
    private static final int ROWS = 8, COLUMNS = 8;
    /**
     * Row and column steps of the eight straight directions.
     */
    private static final int[][] DIRECTIONS = { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 },
            { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };
    private static GameData instance;

    private final Settings settings = new Settings();
    private final Random random = new Random();

    public static GameData getInstance()
    {
        if ( instance == null )
        {
            instance = new GameData();
        }
        return instance;
    }

    public Settings getSettings()
    {
        return settings;
    }

    /**
     * A new level for the word at this index of the word list, which cycles; null where the word
     * can't fit the grid.
     */
    public Level getLevel( int index )
    {
        // The index must not be negative, because % keeps the sign: 27 gives word 3 ("DRAGON"),
        // but -1 gives -1, which is outside the array.
        return makeLevel( WORDS[index % WORDS.length], ROWS, COLUMNS, random );
    }

    static Level makeLevel( String word, int rows, int columns, Random random )
    {
        int length = word.length();
        // The search starts at a random direction and tries the others in cycle order. Whether a
        // direction fits does not depend on chance, so the first fitting one is used. With an 8x8
        // grid and words of at most six letters all eight directions fit, so the random first
        // direction is always the one taken.
        int first = random.nextInt( DIRECTIONS.length );
        for ( int i = 0; i < DIRECTIONS.length; i++ )
        {
            int dRow = DIRECTIONS[( first + i ) % DIRECTIONS.length][0];
            int dColumn = DIRECTIONS[( first + i ) % DIRECTIONS.length][1];
            // Number of start rows and columns that keep the whole word inside the grid.
            int startRows = dRow == 0 ? rows : rows - length + 1;
            int startColumns = dColumn == 0 ? columns : columns - length + 1;
            // A word longer than the rows, in a vertical or diagonal direction, or longer than the
            // columns, in a horizontal or diagonal one, leaves zero or fewer starts, and that
            // direction is skipped.
            if ( startRows <= 0 || startColumns <= 0 )
            {
                continue;
            }
            // For a backward step the start is shifted by length - 1 so the word stays in the
            // grid: "GARDEN" (6 letters) going up in 8 rows gives 3 start rows, a start row of 5
            // to 7 and an end row of 0 to 2.
            int row = random.nextInt( startRows ) + ( dRow < 0 ? length - 1 : 0 );
            int column = random.nextInt( startColumns ) + ( dColumn < 0 ? length - 1 : 0 );

            Cell[] cells = new Cell[rows * columns];
            for ( int c = 0; c < cells.length; c++ )
            {
                // Filler letters from A to Z, chosen at random; by chance they can also spell the
                // word somewhere else.
                cells[c] = new Cell( (char) ( 'A' + random.nextInt( 26 ) ) );
            }
            for ( int c = 0; c < length; c++ )
            {
                // Letter c goes at row + c * dRow, column + c * dColumn in row-major order,
                // overwriting the filler.
                cells[( row + c * dRow ) * columns + column + c * dColumn] = new Cell( word.charAt( c ) );
            }
            // Hint positions are built as (row, column), so x holds the row and y the column.
            return new Level( word, rows, columns, cells, Arrays.asList( new Position( row, column ),
                    new Position( row + ( length - 1 ) * dRow, column + ( length - 1 ) * dColumn ) ) );
        }
        // Reached only when no direction fits, e.g. ten letters in a 9x9 grid.
        return null;
    }
}
