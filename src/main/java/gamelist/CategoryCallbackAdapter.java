/*
 * Receives the name typed for a new category, appends it to the spinner's adapter, selects it and
 * passes it on to an optional further callback.
 */
package gamelist;

import android.widget.Spinner;

import app.util.StringCallback;
import common.StringUtils;

public final class CategoryCallbackAdapter implements StringCallback {
    public final ColorArrayAdapter adapter;
    public final Spinner spinner;
    public final StringCallback callback;

    public CategoryCallbackAdapter(ColorArrayAdapter adapter, Spinner spinner, StringCallback callback) {
        this.adapter = adapter;
        this.spinner = spinner;
        this.callback = callback;
    }

    @Override
    public final void accept(String result) {
        // Empty or null names are dropped, so the spinner and callback stay untouched.
        if (!StringUtils.isEmpty(result)) {
            adapter.add(result);
            // The new entry is last, so with 5 entries after the add it sits at position 4.
            int position = adapter.getCount() - 1;
            spinner.setSelection(position);
            if (callback != null) {
                callback.accept(result);
            }
        }
    }
}
