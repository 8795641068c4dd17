/*
 * Reverses a string's characters, e.g. "RIVER" becomes "REVIR".
 */
package zenmerix.wordconnect.model.puzzle;

public class WordUtils
{
    public static String reverse( String word )
    {
        return new StringBuilder( word ).reverse().toString();
    }
}
