/*
 * Drives each dialog helper on a bare Activity and checks its views by performing clicks.
 * Callbacks come from record, which appends a name to the shared calls list, so a test can assert
 * exactly which buttons fired and in what order. Some dialogs are reached through a static current
 * field, MessageDialog.current or ActivityHelper.current. The others are found with
 * ShadowDialog.getLatestDialog, the dialog shown most recently.
 */
package gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.checkers.MessageDialog;
import elmelio.echeckers.R;
import menu.MenuDialog;
import ui.BaseDialog;

/**
 * The message, confirm, input, wait and menu dialogs: each opens with its views and its buttons
 * reach their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs have a visible
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(name);
            }
        };
    }

    @Test
    public void messageBoxShowsTextAndClosesOnOk() {
        BaseDialog.showMessage(activity, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_ok);
        MessageDialog dialog = MessageDialog.current;
        assertTrue(dialog.isShowing());
        // The text is the default-locale value of the term_error_message_imposible_load_game
        // string.
        assertEquals("The game cannot be loaded", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmRunsOnlyTheChosenButton() {
        // The cancel callback is null; pressing button B must still close the dialog and call
        // nothing.
        ConfirmDialog.show(activity, R.string.term_menu_turn_off_timer, R.string.term_message_approve_turn_off_timer,
                R.string.term_button_yes, R.string.term_button_cancel, record("yes"), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Yes", ((Button) dialog.findViewById(R.id.dialogButtonA)).getText().toString());
        dialog.findViewById(R.id.dialogButtonB).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        // This helper takes only a message and one callback; its button A is the one that runs it.
        DialogUtil.showConfirmation(activity, R.string.term_button_stats_reset, record("reset"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        assertEquals("[reset]", calls.toString());
    }

    @Test
    public void inputOkHandsTheTextToTheCallback() {
        TextInputDialog.showInput(activity, R.string.term_message_enter_unlock_code, new app.util.StringCallback() {
            @Override
            public void accept(String text) {
                calls.add(text);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message)).setText("CODE-1");
        // Button A hands the EditText's current text to accept and then closes the dialog.
        dialog.findViewById(R.id.dialogButtonA).performClick();
        assertEquals("[CODE-1]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void waitDialogShowsAndHides() {
        ActivityHelper.showWaitDialog(activity);
        ActivityHelper first = ActivityHelper.current;
        // Showing a second wait dialog closes the first one and replaces current.
        ActivityHelper.showWaitDialog(activity);
        assertFalse(first.isShowing());
        ActivityHelper second = ActivityHelper.current;
        // Hiding closes the dialog held in current and sets current back to null.
        ActivityHelper.hideWaitDialog();
        assertFalse(second.isShowing());
        assertNull(ActivityHelper.current);
    }

    @Test
    public void menuPickClosesAndReportsIndexAndText() {
        final int[] picked = new int[2];
        MenuDialog menu = new MenuDialog(activity);
        menu.addItem(R.string.term_menu_save_game, false, false);
        // Only this row, added with true as the last argument, is expected to be disabled.
        menu.addItem(R.string.term_menu_load_game, false, true);
        menu.addTextItem("Continue", true);
        menu.display(new menu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index, int textId) {
                picked[0] = index;
                picked[1] = textId;
            }
        });
        LinearLayout items = (LinearLayout) menu.findViewById(R.id.menuPanel);
        assertEquals(3, items.getChildCount());
        assertFalse(items.getChildAt(1).isEnabled());
        // A pick reports the row's index and the string id it was added with, and closes the menu.
        items.getChildAt(0).performClick();
        assertFalse(menu.isShowing());
        assertEquals(0, picked[0]);
        assertEquals(R.string.term_menu_save_game, picked[1]);
        // The text item has no string id, so 0 is reported; the click still reaches the listener
        // after the menu has closed.
        items.getChildAt(2).performClick();
        assertEquals(2, picked[0]);
        assertEquals(0, picked[1]);
    }
}
