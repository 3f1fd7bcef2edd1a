/*
 * Spinner adapter for country names that paints each row with colors from two public fields, which
 * the caller sets after construction; both stay 0 until then.
 */
package app.jalsabex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class CountryAdapter extends ArrayAdapter<String> {

	public CountryAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}
	
	public int textColor;
	public int dropDownBackgroundColor;

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
	    View view = super.getDropDownView(position, convertView, parent);
	    
	    // The cast needs a row layout whose root is a TextView, as the platform simple spinner
	    // layouts have.
	    TextView tv = (TextView) view;
	    tv.setTextColor(textColor);
	    tv.setBackgroundColor(dropDownBackgroundColor);

	    return view;

	} 
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    View view = super.getView(position, convertView, parent);

	    // The closed spinner gets only the text color, not the dropdown background.
	    TextView tv = (TextView) view;
	    tv.setTextColor(textColor);

	    return view;

	} 
}
