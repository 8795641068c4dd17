/*
 * Turns an array of grid cells into square letter views for an AdapterView, one view per cell in
 * array order. Views are reused: size and centring are set only when a view is first made, while
 * the letter and colours are set on every call from the cell's selection flag.
 */
package zenmerix.wordconnect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zenmerix.wordconnect.R;
import zenmerix.wordconnect.model.grid.Cell;
import zenmerix.wordconnect.ui.components.GameBoldTextView;

/**
 * One square letter view per cell; selected cells are white on blue, the others black on white.
 */
public class GridAdapter extends BaseAdapter
{
    private final Context context;
    private final Cell[] cells;
    /**
     * Used for both width and height of each letter view, in pixels, which is what makes the cells
     * square.
     */
    private final int cellWidth;

    public GridAdapter( Context context, Cell[] cells, int cellWidth, int columns )
    {
        this.context = context;
        this.cells = cells;
        this.cellWidth = cellWidth;
    }

    @Override
    public int getCount()
    {
        return cells.length;
    }

    @Override
    public Object getItem( int position )
    {
        return cells[position];
    }

    @Override
    public long getItemId( int position )
    {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        TextView view = (TextView) convertView;
        if ( view == null )
        {
            view = new GameBoldTextView( context );
            view.setLayoutParams( new AbsListView.LayoutParams( cellWidth, cellWidth ) );
            view.setGravity( Gravity.CENTER );
        }
        Cell cell = cells[position];
        view.setText( String.valueOf( cell.getLetter() ) );
        view.setBackgroundColor( cell.isSelected() ? context.getResources().getColor( R.color.blue ) : Color.WHITE );
        view.setTextColor( cell.isSelected() ? Color.WHITE : Color.BLACK );
        return view;
    }
}
