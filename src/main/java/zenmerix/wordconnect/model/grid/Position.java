/*
 * A mutable pair of ints that equals compares by value; the levels that GameData.makeLevel builds
 * store the row in x and the column in y.
 */
package zenmerix.wordconnect.model.grid;

/**
 * A place in the letter grid; the grid uses x as the column and y as the row.
 */
public class Position
{
    public int x, y;

    public Position( int x, int y )
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals( Object other )
    {
        if ( !( other instanceof Position ) )
        {
            return false;
        }
        Position position = (Position) other;
        return x == position.x && y == position.y;
    }
}
