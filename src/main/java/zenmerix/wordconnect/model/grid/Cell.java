/*
 * A grid square whose letter is fixed when it is made, while its selected flag starts false and is
 * switched through setSelected.
 */
package zenmerix.wordconnect.model.grid;

/**
 * One letter of the grid and whether the player's drag covers it.
 */
public class Cell
{
    private final char letter;
    private boolean selected;

    public Cell( char letter )
    {
        this.letter = letter;
    }

    public char getLetter()
    {
        return letter;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }
}
