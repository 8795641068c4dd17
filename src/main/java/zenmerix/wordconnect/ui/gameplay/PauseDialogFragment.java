/*
 * Builds the pause dialog for the word-search screen, filled with the current score and seconds
 * left, and routes its resume, restart and quit buttons to the host through PauseListener. The
 * host becomes the listener in onAttach and is dropped in onDetach; onCreateDialog also needs the
 * host to be a WordSearchActivity. Each button dismisses the dialog before calling its callback.
 */
package zenmerix.wordconnect.ui.gameplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenmerix.wordconnect.R;

public class PauseDialogFragment extends DialogFragment
{
    private PauseListener listener;

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        try
        {
            // The host activity must implement PauseListener; otherwise attaching fails at once
            // rather than at a later button press.
            listener = (PauseListener) activity;
        } catch ( ClassCastException e )
        {
            throw new ClassCastException( activity.toString() + " must implement PauseDialogListener" );
        }
    }

    @Override
    public void onCancel( DialogInterface dialog )
    {
        // Cancelling, for example with the back key, comes through here rather than the button
        // handlers, so without this call the dialog would close and leave the game timer stopped.
        listener.resumeGame();
        super.onCancel( dialog );
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );

        WordSearchActivity activity = (WordSearchActivity) getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialog = inflater.inflate( R.layout.fragment_gameplay_dialog, null );

        Button bResume = (Button) dialog.findViewById( R.id.bResume );
        Button bRestart = (Button) dialog.findViewById( R.id.bRestart );
        Button bQuit = (Button) dialog.findViewById( R.id.bQuit );

        bResume.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                getDialog().dismiss();
                listener.resumeGame();
            }
        } );

        bRestart.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                getDialog().dismiss();
                listener.restartGame();
            }
        } );

        bQuit.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                getDialog().dismiss();
                listener.quit();
            }
        } );

        TextView tvScore = (TextView) dialog.findViewById( R.id.tvScorePause );
        tvScore.setText( Integer.toString( activity.getScore() ) );
        TextView tvTime = (TextView) dialog.findViewById( R.id.tvTimePause );
        // Whole seconds rounded up the same way as the in-game clock, e.g. 4300 ms left gives 4300
        // / 1000 + 1 = 5.
        tvTime.setText( Long.toString( activity.getTimeLeft() / 1000 + 1 ) );

        builder.setView( dialog );
        Dialog d = builder.create();
        // Touches outside the dialog do not cancel it, so it closes only through a button or a
        // cancel such as the back key.
        d.setCanceledOnTouchOutside( false );

        return d;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface PauseListener
    {
        void resumeGame();

        void restartGame();

        void quit();
    }

}
