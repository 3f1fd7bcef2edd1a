/*
 * String adapter for spinners whose item views get a configurable text color, and whose drop-down
 * rows also get a background color. Both colors are plain public fields set after construction and
 * read on each view request.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class ColorArrayAdapter extends ArrayAdapter<String> {

    public int textColor;
    public int backgroundColor;

    public ColorArrayAdapter(Context context, int resource, List<String> list) {
        super(context, resource, list);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the row layout's root view to be a TextView.
        TextView text = (TextView) super.getDropDownView(position, convertView, parent);
        text.setTextColor(textColor);
        text.setBackgroundColor(backgroundColor);
        return text;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner view only gets the text color and keeps the layout's own background.
        TextView text = (TextView) super.getView(position, convertView, parent);
        text.setTextColor(textColor);
        return text;
    }
}
