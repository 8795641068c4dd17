/*
 * Holds one puzzle: the word, the grid size, the row-major cells and the two hint positions. The
 * constructor keeps the given array and list, and the getters return them as they are. So
 * selection changes made on the cells are seen by every holder of the level.
 */
package zenmerix.wordconnect.model.puzzle;

import java.util.List;

import zenmerix.wordconnect.model.grid.Cell;
import zenmerix.wordconnect.model.grid.Position;

/**
 * One puzzle: the word to find and the grid that hides it.
 */
public class Level
{
    private final String word;
    private final int rows, columns;
    private final Cell[] cells;                    //Row-major: index row * columns + column
    private final List<Position> hintPositions;    //First and last cell of the word as (row, column)

    public Level( String word, int rows, int columns, Cell[] cells, List<Position> hintPositions )
    {
        this.word = word;
        this.rows = rows;
        this.columns = columns;
        this.cells = cells;
        this.hintPositions = hintPositions;
    }

    public String getWord()
    {
        return word;
    }

    public int getRows()
    {
        return rows;
    }

    public int getColumns()
    {
        return columns;
    }

    public Cell[] getCells()
    {
        return cells;
    }

    public List<Position> getHintPositions()
    {
        return hintPositions;
    }
}
