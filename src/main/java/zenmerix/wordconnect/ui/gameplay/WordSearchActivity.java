/*
 * Runs one timed word-search session: a pager that ignores swipes shows one puzzle per page, a
 * countdown updates the clock, and found or skipped words move the pager to the page at the shared
 * levelIndex. Pausing through the button, the back key or a return to the activity stops the timer
 * and opens one reused PauseDialogFragment, whose callbacks rebuild the timer from the saved time,
 * reset the session, or finish. When the countdown ends, the current puzzle's hint is shown for
 * one second, then score and skips go to ResultsActivity.
 */
package zenmerix.wordconnect.ui.gameplay;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import zenmerix.wordconnect.R;
import zenmerix.wordconnect.adapter.GamePagerAdapter;
import zenmerix.wordconnect.data.GameData;
import zenmerix.wordconnect.ui.ResultsActivity;

public class WordSearchActivity extends AppCompatActivity implements View.OnClickListener, WordSearchGridView.WordFoundListener, PauseDialogFragment.PauseListener
{

    /**
     * Static and shared with WordSearchGridView, whose constructor reads the level at this index
     * and then increments it; onCreate sets it to 0 before the pager gets its adapter.
     */
    public static int levelIndex;      //The next level to load
    InterstitialAd interstitialAd;
    Context context;
    private int score, skipped;        //Words found and words skipped so far.
    private CountDownTimer timer;
    private TextView scoreView, timerView;
    private long timeLeft, totalTime;   //Time left in milliseconds
    private ViewPager pager;
    private GamePagerAdapter pagerAdapter; //The adapter for the pager above
    /**
     * Values: "s" after onCreate, "p" while playing, "a" while the pause dialog is open, "f" once
     * the countdown has ended; showPauseDialog refuses to open in "a" or "f".
     */
    private String state;               //Used to tell if the dialog is being shown.
    private final PauseDialogFragment pauseDialog = new PauseDialogFragment();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // FLAG_SECURE makes the system block screenshots and screen recording of this window.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE );
        setContentView( R.layout.wordsearch_activity );

        context = this;
        MobileAds.initialize( getApplicationContext(), getString( R.string.app_id ) );

        // Create the interstitial.
        interstitialAd = new InterstitialAd( this );
        interstitialAd.setAdUnitId( getString( R.string.interstitial_ad_unit_id ) );

        // The listener is attached only if a network is available at creation; its onAdClosed()
        // callback opens the pause dialog.
        if ( isNetworkAvailable( context ) )
        {
            interstitialAd.setAdListener( new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                }

                @Override
                public void onAdFailedToLoad( int errorCode )
                {
                }

                @Override
                public void onAdClosed()
                {
                    showPauseDialog();
                }
            } );
        }

        /*Load the starting objects and variables*/
        state = "s";


        findViewById( R.id.bSkip ).setOnClickListener( this );
        findViewById( R.id.bPause ).setOnClickListener( this );

        timerView = (TextView) findViewById( R.id.tvTimer );
        scoreView = (TextView) findViewById( R.id.tvScore );

        scoreView.setText( "0" );

        // Reset before the pager gets its adapter, since each grid view built for a page reads and
        // advances this index.
        levelIndex = 0;
        score = 0;
        skipped = 0;

        pagerAdapter = new GamePagerAdapter( getFragmentManager(), getApplicationContext() );
        pager = (WordSearchViewPager) findViewById( R.id.pager );
        pager.setAdapter( pagerAdapter );

        GameData data = GameData.getInstance();
        // The countdown length in milliseconds comes from the stored settings; totalTime keeps it
        // so a restart can begin from the full time again.
        totalTime = data.getSettings().getTimeLimit();
        timeLeft = totalTime;

        createTimer( timeLeft );
        resumeTimer();
    }

    private void createTimer( long startTime )
    {
        // Ticks every 50 ms. A CountDownTimer restarts from the length it was built with, so
        // callers build a new one from timeLeft before resuming.
        timer = new CountDownTimer( startTime, 50 )
        {
            public void onTick( long millisUntilFinished )
            {
                timeLeft = millisUntilFinished;
                // Rounds up to whole seconds: 9999 ms shows 10 and turns the text red, while 10000
                // ms shows 11 and stays blue.
                long time = timeLeft / 1000 + 1;
                timerView.setText( Long.toString( time ) );
                if ( time <= 10 )
                {
                    timerView.setTextColor( getResources().getColor( R.color.red_new ) );
                } else
                {
                    timerView.setTextColor( getResources().getColor( R.color.blue ) );
                }
            }

            public void onFinish()
            {
                // Setting "f" keeps showPauseDialog from opening the dialog during the final
                // second, for instance from the back key.
                state = "f";
                timerView.setText( "0" );
                WordSearchFragment f = (WordSearchFragment) pagerAdapter.getFragment( pager.getCurrentItem() );
                f.showHint();

                // Waits one second so the revealed answer stays visible before the results screen
                // takes over and this activity finishes.
                new CountDownTimer( 1000, 50 )
                {
                    public void onTick( long millisUntilFinished )
                    {

                    }

                    public void onFinish()
                    {
                        Intent intent = new Intent( getApplicationContext(), ResultsActivity.class );
                        intent.putExtra( "score", score );
                        intent.putExtra( "skipped", skipped );
                        startActivity( intent );
                        finish();
                    }
                }.start();
            }

        };
    }

    private void loadAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd( adRequest );
    }

    @Override
    protected void onPause()
    {
        super.onPause(); // Always call the superclass method first
        pauseTimer();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        loadAd();
        // The first resume after onCreate, and a resume after time has run out, only switch to
        // "p"; any later resume in "p" opens the pause dialog, since onPause has stopped the
        // timer.
        if ( state.equals( "s" ) || state.equals( "f" ) )
        {
            state = "p";
            return;
        }
        showPauseDialog();
    }

    private void showPauseDialog()
    {
        // The same DialogFragment instance is reused, so it must not be shown again while it is
        // already up; once time has run out the results screen follows instead.
        if ( !state.equals( "a" ) && !state.equals( "f" ) )
        {
            state = "a";
            pauseTimer();
            pauseDialog.show( getFragmentManager(), "dialog" );
        }
    }

    private void resetGame()
    {
        score = 0;
        skipped = 0;
        timeLeft = totalTime;
        // Score, skips and time start over, while the pager moves to the page numbered by
        // levelIndex, which is not reset here.
        createTimer( timeLeft );
        resumeTimer();
        scoreView.setText( "0" );

        pager.setCurrentItem( levelIndex );
    }

    private void resumeTimer()
    {
        if ( timer != null )
        {
            timer.start();
        }
    }

    private void pauseTimer()
    {
        if ( timer != null )
        {
            timer.cancel();
        }
    }

    boolean isNetworkAvailable( Context context )
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one that is not connected, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void resumeGame()
    {
        state = "p";
        // The timer cancelled on pause cannot continue where it stopped, so a new one is built
        // from the saved timeLeft.
        createTimer( timeLeft );
        resumeTimer();
    }

    @Override
    public void restartGame()
    {
        state = "p";
        resetGame();
    }

    @Override
    public void quit()
    {
        finish();
    }

    @Override
    public void onWordFound()
    {
        // Moves to the page numbered by levelIndex, the counter the grid views advance as they are
        // built, then counts the word.
        pager.setCurrentItem( levelIndex );
        scoreView.setText( Integer.toString( ++score ) );
    }

    /*Helper method to get private member variables*/
    public long getTimeLeft()
    {
        return timeLeft;
    }

    public int getScore()
    {
        return score;
    }

    @Override
    public void onBackPressed()
    {
        showPauseDialog();
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.bPause:
                // A loaded interstitial takes the place of the immediate dialog; without one the
                // dialog opens right away.
                if ( interstitialAd.isLoaded() )
                {
                    interstitialAd.show();
                } else
                {
                    showPauseDialog();
                }
                break;
            case R.id.bSkip:
                WordSearchFragment f = (WordSearchFragment) pagerAdapter.getFragment( pager.getCurrentItem() );
                f.showHint();
                // Skipping reveals the answer, waits one second, then moves the pager to the page
                // at levelIndex and counts the skip; the game timer keeps running meanwhile.
                new CountDownTimer( 1000, 50 )
                {
                    public void onTick( long millisUntilFinished )
                    {

                    }

                    public void onFinish()
                    {
                        pager.setCurrentItem( levelIndex );
                        skipped = skipped + 1;
                    }
                }.start();

            default:
        }
    }
}
