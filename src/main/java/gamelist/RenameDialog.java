/*
 * Builds and shows the dialog for renaming a game and choosing its category. The spinner list is a
 * copy of the board's categories with two fixed entries in front: no category at position 0 and
 * new category at position 1. The spinner's listener keeps the choice in the static
 * selectedCategory, which RenameConfirmListener reads when OK is pressed. Choosing position 1
 * opens a text input dialog whose result is added to the spinner through CategoryCallbackAdapter.
 */
package gamelist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.StringCallback;
import common.StringUtils;
import elmelio.echeckers.R;
import ui.BaseDialog;

public final class RenameDialog extends BaseDialog {
    /**
     * Static, so only one rename dialog's choice can be held at a time; null means no category.
     */
    public static String selectedCategory;
    /**
     * Counts selection callbacks so the first one, fired for the initial selection, can be
     * skipped. It is reset each time a dialog is shown.
     */
    public static int selectionCount;


    public static void showRenameDialog(Context context, String title, String category, List<String> categories, RenameCallback callback, StringCallback resultHandler) {
        RenameDialog dialog = new RenameDialog(context, R.layout.rename_dialog, R.drawable.message_box);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText(R.string.term_message_set_title);

        Button okayButton = (Button) dialog.findViewById(R.id.dialogButtonA);
        okayButton.setText(R.string.term_button_ok);
        okayButton.setOnClickListener(new RenameConfirmListener(dialog, callback));

        Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonB);
        cancelButton.setText(R.string.term_button_cancel);
        cancelButton.setOnClickListener(new DismissClickListener(dialog));

        EditText messageEditText = (EditText) dialog.findViewById(R.id.message);
        messageEditText.setText(title);

        Spinner categorySpinner = (Spinner) dialog.findViewById(R.id.spinnerCategory);
        // Copied so that inserting the two fixed entries does not change the caller's list.
        List<String> categoryList = new ArrayList<>(categories);

        categoryList.add(0, context.getString(R.string.term_menu_no_category));
        categoryList.add(1, context.getString(R.string.term_menu_new_category));

        final ColorArrayAdapter adapter = new ColorArrayAdapter(context, android.R.layout.simple_spinner_item, categoryList);
        adapter.textColor = Color.parseColor("#BB330000");
        adapter.backgroundColor = Color.parseColor("#99ABAAAA");

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);

        // Starts as the game's current category, so pressing OK without touching the spinner keeps
        // it.
        selectedCategory = category;
        categorySpinner.setSelection(0);
        if (!StringUtils.isEmpty(category)) {
            // Only a match past the two fixed entries is selected. With categories [A, B] the list
            // is [none, new, A, B], and category B selects index 3.
            int selected = categoryList.lastIndexOf(category);
            if (selected > 1) {
                categorySpinner.setSelection(selected);
            }
        }

        selectionCount = 0;

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The first callback comes from the initial selection and is ignored.
                if (selectionCount++ != 0) {
                    // Position 0 clears the category. Choosing new category leaves
                    // selectedCategory as it was until a name is entered.
                    if (position == 0) {
                        selectedCategory = null;
                    }
                    if (position == 1) {
                        // A non-empty name from the input dialog is appended to the adapter,
                        // selected, and also passed to resultHandler.
                        CategoryCallbackAdapter callbackAdapter = new CategoryCallbackAdapter(adapter, categorySpinner, resultHandler);
                        TextInputDialog builder = new TextInputDialog(context);

                        TextView header = (TextView) builder.findViewById(R.id.header);
                        header.setText(R.string.term_menu_new_category);

                        builder.setButton(R.id.dialogButtonA, R.string.term_button_ok, callbackAdapter);
                        builder.setButton(R.id.dialogButtonB, R.string.term_button_cancel, null);

                        EditText messageEditText = (EditText) builder.findViewById(R.id.message);
                        messageEditText.setText(null);

                        builder.show();
                    }
                    // The size check keeps get in range for any position past the fixed entries.
                    if (position > 1 && categoryList.size() > position) {
                        selectedCategory = categoryList.get(position);
                    }
                }

            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        dialog.show();
    }



    public RenameDialog(Context context, int layoutId, int style) {
        super(context, layoutId, style);
    }
}
