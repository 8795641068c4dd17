package zenmerix.wordconnect.ui.gameplay;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zenmerix.wordconnect.R;

/**
 * This fragment is used in the pager. It displays the word to find in large text
 * above a WordSearchGridView, the puzzle itself.
 */
public class WordSearchFragment extends Fragment
{

    private WordSearchGridView gridView;

    /**
     * gridView is null until onCreateView has run.
     */
    public void showHint()
    {
        gridView.showHint();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.wordsearch_fragment, container, false );
        TextView textView = (TextView) rootView.findViewById( R.id.section_label );
        gridView = (WordSearchGridView) rootView.findViewById( R.id.gridView );
        // The hosting activity must implement WordFoundListener, or this cast fails.
        gridView.setWordFoundListener( (WordSearchGridView.WordFoundListener) getActivity() );
        // The word comes from the grid, which chose its level when it was inflated.
        textView.setText( gridView.getWord() );
        textView.setTextColor( getActivity().getResources().getColor( R.color.blue ) );
        return rootView;
    }
}
