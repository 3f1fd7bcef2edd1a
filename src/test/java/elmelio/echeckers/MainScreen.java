package elmelio.echeckers;

import android.view.View;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): builds and resumes the launcher activity as the host does and
 * prints what the screen shows.
 *   mvn -q test -Dtest=MainScreen
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {
    @Test
    public void start() {
        EChAppActivity activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        // The saved game (or a new one) is started 500 ms after onCreate.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println(describe(activity));
        // Over it, the start dialog: a side for a local game, or Online.
        android.app.Dialog start = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder("Start dialog:");
        // The labels of the start dialog's two side buttons and its Online button.
        for (int id : new int[] {R.id.dialogButtonA, R.id.dialogButtonB, R.id.dialogButtonOnline})
            text.append(" [").append(((Button) start.findViewById(id)).getText()).append(']');
        System.out.println(text);
    }

    /** The visible buttons' labels, then the position, one board row a line. */
    static String describe(EChAppActivity activity) {
        StringBuilder text = new StringBuilder("Buttons:");
        // One slot more than buttonIds, so the hint button can be appended at the end.
        int[] ids = new int[EChAppActivity.buttonIds.length + 1];
        System.arraycopy(EChAppActivity.buttonIds, 0, ids, 0, EChAppActivity.buttonIds.length);
        ids[ids.length - 1] = R.id.btnHint;
        for (int id : ids) {
            Button button = (Button) activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE)
                text.append(" [").append(button.getText()).append(']');
        }
        text.append("\nPosition:\n");
        String code = activity.checkersController.ruleSet.toCode();
        // Only the last 64 characters are the squares; anything before them is dropped, and each
        // 8-character slice is one row.
        code = code.substring(code.length() - 64);
        for (int row = 0; row < 8; row++)
            text.append("  ").append(code, row * 8, row * 8 + 8).append('\n');
        return text.toString();
    }
}
