/*
 * Click handler for a game list entry's anchor button. On the first click it builds a panel of
 * action buttons directly after the anchor in the same container, and later clicks toggle that
 * panel. GameItemView.popupLayout holds the one open panel, so opening any panel hides the
 * previous one. Which buttons appear depends on the activity's analyse and compose flags and on
 * readOnly.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import util.DensityUtil;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public final class AnchorButtonListener implements View.OnClickListener {
    public final androidx.activity.result.b_2 viewFactory;
    public final LinearLayout container;
    public final Button anchor;
    public final Context context;
    public final BoardGameActivity board;
    public final GameMenuClickListener boardListener;
    public final AnalyseGameListener analyzeListener;
    public final ComposeBoardListener editListener;
    public final RenameGameListener renameListener;
    public final RemoveGameListener deleteListener;
    public final boolean readOnly;

    public AnchorButtonListener(LinearLayout container, Button anchor, Context context, androidx.activity.result.b_2 viewFactory, BoardGameActivity board, GameMenuClickListener boardListener, AnalyseGameListener analyzeListener, ComposeBoardListener editListener, boolean readOnly, RenameGameListener renameListener, RemoveGameListener deleteListener) {
        this.container = container;
        this.anchor = anchor;
        this.context = context;
        this.viewFactory = viewFactory;
        this.board = board;
        this.boardListener = boardListener;
        this.analyzeListener = analyzeListener;
        this.editListener = editListener;
        this.readOnly = readOnly;
        this.renameListener = renameListener;
        this.deleteListener = deleteListener;
    }

    // Toggles the action panel placed right after the anchor button, creating it on first use.
    @Override
    public final void onClick(View v) {
        // The panel, if it exists, is the child right after the anchor. When the anchor is the
        // last child there is no panel yet, so it has to be built.
        int index = this.container.indexOfChild(this.anchor) + 1;
        RelativeLayout buttonPanel;
        if (index >= this.container.getChildCount()) {
            buttonPanel = null;
        } else
            buttonPanel = (RelativeLayout) this.container.getChildAt(index);
        if (buttonPanel == null) {
            LinearLayout container = this.container;
            Context context = this.context;
            BoardGameActivity activity = this.board;
            // -1 means MATCH_PARENT and -2 means WRAP_CONTENT, so the panel spans the full width
            // and is as tall as its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(0, 0, 0, 0);
            RelativeLayout panel = new RelativeLayout(context);
            panel.setLayoutParams(params);

            // The board view spans the width at a fixed height of 100 pixels.
            RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(-1, 100);
            int px = (int) DensityUtil.dpToPx(50.0f, context);
            int h = (int) DensityUtil.dpToPx(3.0f, context);
            // The margins are 50 dp on both sides, 3 dp on top and 6 dp below. Where 1 dp equals 2
            // pixels, that gives 100, 6 and 12 pixels.
            boardParams.setMargins(px, h, px, (2 * h));
            View boardView = this.viewFactory.n(context);
            boardView.setContentDescription(activity.context.getString(R.string.term_button_board));
            boardView.setLayoutParams(boardParams);
            boardView.setOnClickListener(this.boardListener);
            panel.addView(boardView);
            // Appending is correct here because this branch runs only when the anchor is the
            // container's last child, so the panel ends up directly after it.
            container.addView(panel);

            // Action buttons are 40 dp squares in a left-hand column, offset by top margins of 0,
            // one and two button heights, and delete is pinned to the right edge.
            int pw = (int) DensityUtil.dpToPx(40.0f, context);
            RelativeLayout shownPanel = GameItemView.popupLayout;

            if (activity.analyseEnabled) {
                RelativeLayout.LayoutParams buttonParams0 = new RelativeLayout.LayoutParams(pw, pw);
                buttonParams0.setMargins(0, 0, 0, 0);

                ImageButton button0 = new ImageButton(context);
                button0.setLayoutParams(buttonParams0);
                button0.setBackgroundResource(R.drawable.btn_analyze_3);
                button0.setOnClickListener(this.analyzeListener);
                button0.setAlpha(0.8F);
                panel.addView(button0);
            }

            // The top margin is fixed, so with analysis disabled a one-button gap stays above the
            // edit button.
            if (activity.composeEnabled) {
                RelativeLayout.LayoutParams buttonParams1 = new RelativeLayout.LayoutParams(pw, pw);
                buttonParams1.setMargins(0, pw, 0, 0);

                ImageButton button1 = new ImageButton(context);
                button1.setLayoutParams(buttonParams1);
                button1.setBackgroundResource(R.drawable.btn_edit_3);
                button1.setOnClickListener(this.editListener);
                button1.setAlpha(0.8F);
                panel.addView(button1);
            }

            // In read-only mode both rename and delete are left out.
            if (!this.readOnly) {
                RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(pw, pw);
                buttonParams2.setMargins(0, (2 * pw), 0, 0);

                ImageButton button2 = new ImageButton(context);
                button2.setLayoutParams(buttonParams2);
                button2.setBackgroundResource(R.drawable.btn_rename_3);
                button2.setOnClickListener(this.renameListener);
                button2.setAlpha(0.8F);
                panel.addView(button2);
            }

            if (!this.readOnly) {
                RelativeLayout.LayoutParams buttonParams3 = new RelativeLayout.LayoutParams(pw, pw);
                buttonParams3.setMargins(0, 0, 0, 0);
                buttonParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                ImageButton button3 = new ImageButton(context);
                button3.setLayoutParams(buttonParams3);
                button3.setBackgroundResource(R.drawable.btn_delete_3);
                button3.setOnClickListener(this.deleteListener);
                button3.setAlpha(0.8F);
                panel.addView(button3);
            }

            // New views start visible. Hiding the old panel before tracking the new one keeps only
            // one panel open.
            View previous = GameItemView.popupLayout;
            if (previous != null)
                previous.setVisibility(View.GONE);
            GameItemView.popupLayout = panel;
        } else if (buttonPanel.getVisibility() == View.VISIBLE) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            // Reopening a hidden panel first hides whichever other panel is open.
            View previous = GameItemView.popupLayout;
            if (previous != null)
                previous.setVisibility(View.GONE);
            GameItemView.popupLayout = buttonPanel;
            GameItemView.popupLayout.setVisibility(View.VISIBLE);
        }
    }

}
