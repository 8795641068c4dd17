/*
 * A TextView that applies a bold condensed font from the app's assets in each of its three
 * constructors, so it shows that face however it is created.
 */
package zenmerix.wordconnect.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class GameBoldTextView extends TextView
{
    /**
     * Static, so the asset is decoded only on the first construction and every later instance
     * reuses that one Typeface.
     */
    private static Typeface typeface;

    public GameBoldTextView( Context context )
    {
        super( context );
        setTypeFace( context );
    }

    public GameBoldTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setTypeFace( context );
    }

    public GameBoldTextView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        setTypeFace( context );
    }

    private void setTypeFace( Context context )
    {
        if ( typeface == null )
        {
            typeface = Typeface.createFromAsset( context.getAssets(), "fonts/RobotoCondensed-Bold.ttf" );
        }
        setTypeface( typeface );
    }
}
