/*
 * Binds FilterEntry items to checkbox rows in a list. Each row shows an entry's text and selection
 * state, and a click flips the selection of the entry at the same index in the list returned by
 * Constants.getFilterList().
 */
package valvivex.com.futbol.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

import valvivex.com.futbol.R;
import valvivex.com.futbol.model.FilterEntry;
import valvivex.com.futbol.utils.Constants;

public class FilterAdapter extends ArrayAdapter<FilterEntry>
{
	private ArrayList<FilterEntry> itemsFilter;
	private Context context;
	
    public FilterAdapter(Context context, int textViewResourceId, ArrayList<FilterEntry> items) 
    {
        super(context, textViewResourceId, items);
        this.itemsFilter = items;
        this.context = context;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		
		// A recycled row is reused when one is passed in, and row_filter is inflated only when
		// none is.
		if (v == null) 
		{
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_filter, null);
        }
		
        if (itemsFilter.get(position) != null) 
        {
           CheckBox cb = (CheckBox) v.findViewById(R.id.check_filter);
           cb.setText(itemsFilter.get(position).getText());
           cb.setChecked(itemsFilter.get(position).isSelected());
           // The listener is replaced on every bind because a recycled checkbox may now stand for
           // a different position, and the captured position picks the entry. The new value is the
           // negation of itemsFilter's entry, written into the Constants list.
           cb.setOnClickListener(new View.OnClickListener()
           {
				@Override
				public void onClick(View v) 
				{ 
					Constants.getFilterList().get(position).setSelected(!itemsFilter.get(position).isSelected());
				}
           });
        }
        
        return v;
	}	
}
