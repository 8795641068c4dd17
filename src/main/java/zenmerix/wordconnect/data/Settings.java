/*
 * Holds the game's time limit, fixed at 60 seconds.
 */
package zenmerix.wordconnect.data;

public class Settings
{
    private long timeLimit = 60000;     //Length of a game in milliseconds

    public long getTimeLimit()
    {
        return timeLimit;
    }
}
