/*
 * Reads the "score" and "skipped" int extras from the intent that started it and writes them into
 * two text views. A missing extra shows as 0, the default passed to getIntExtra.
 */
package zenmerix.wordconnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import zenmerix.wordconnect.R;

/**
 * Shows the score and the number of words skipped in the game that has just ended.
 */
public class ResultsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.results_activity );
        Intent intent = getIntent();
        ( (TextView) findViewById( R.id.tvResultScore ) ).setText( Integer.toString( intent.getIntExtra( "score", 0 ) ) );
        ( (TextView) findViewById( R.id.tvResultSkipped ) ).setText( Integer.toString( intent.getIntExtra( "skipped", 0 ) ) );
    }
}
