/*
 * Base activity for the checkers screens. It gives subclasses empty hooks for layout, board,
 * buttons and menu, and routes the options-menu key to showMenu. It also has the button handlers
 * for the menu, the store review page and the statistics dialog, plus screenshot and app sharing
 * through Android chooser intents. The statistics dialog and both share actions read their stats,
 * preferences and localized strings from the shared gameSettings session, so it must be set before
 * they run.
 */
package app.jalsabex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import app.base.BaseActivity;
import app.checkers.CheckersGame;
import app.checkers.DraughtsGameLoader;
import elmelio.echeckers.R;
import elmelio.ui.games.DismissListener;
import elmelio.ui.games.StatsResetListener;
import elmelio.ui.games.StatsTableRows;
import scores.PlayerScore;
import app.async.callbacks.GameStats;

public abstract class BaseGameActivity extends BaseActivity {
    /**
     * Session loader read by the stats dialog and by both share methods for stats, the draws flag,
     * the context and strings.
     */
    public DraughtsGameLoader gameSettings;
    public CheckersGame controller;

    public void onLayoutReady() {
    }

    public View getBoardView() {
        return null;
    }

    /**
     * Default has no ad banner; subclasses override.
     */
    public View getAdBanner() {
        return null;
    }

    public void updateButtonVisibility() {
    }

    /**
     * The advanced (online account) items need a signed-in player and the advanced online options.
     */
    public boolean isAdvancedMode() {
        return OnlineGameDialog.allowAdvanced && isSignedIn();
    }

    public void showMenu() {
    }

    public void btnMenu_Click(View btnMenu) {
        showMenu();
    }

    /**
     * Opens this package's store page with ACTION_VIEW. Any exception is swallowed, such as when
     * no app can handle the link, so the tap then does nothing.
     */
    public void btnReview_Click(View btnReview) {
        try {
            String uri = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds and shows the stats dialog. It adds a header row, one row per PlayerScore pulled from
     * gameStats.scores by integer key, and a single combined score line, then wires Reset to
     * StatsResetListener and Cancel to DismissListener.
     */
    public void btnStats_Click(View btnStats) {
        final DraughtsGameLoader session = this.gameSettings;
        final StatsTableRows statsView = new StatsTableRows(this, R.layout.game_stats_dialog, R.drawable.bkg_control_box);

        final GameStats gameStats = session.getStats();
        // When showDraws is false, the header and every player row leave out the draw column.
        boolean hasDraws = session.showDraws;
        TableLayout table = (TableLayout) statsView.findViewById(R.id.scores_table);
        table.setGravity(3);
        table.setStretchAllColumns(true);

        int rowIdx = 1;

        TableRow headerRow = new TableRow(this);
        headerRow.setGravity(3);
        headerRow.setBackgroundColor(-12053741);
        headerRow.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        TextView numberHeader = new TextView(this);
        numberHeader.setGravity(3);
        numberHeader.setText("#");
        numberHeader.setTypeface(null, 1);
        numberHeader.setTextColor(-4683);
        numberHeader.setPadding(2, 2, 2, 2);
        numberHeader.setTextSize(12.0f);
        headerRow.addView(numberHeader);

        StatsTableRows.addIntCell(this, headerRow, R.string.term_stats_won);
        if (hasDraws) {
            StatsTableRows.addIntCell(this, headerRow, R.string.term_stats_draw);
        }
        StatsTableRows.addIntCell(this, headerRow, R.string.term_stats_lost);

        table.addView(headerRow, new TableLayout.LayoutParams(-1, -2));

        // Rows are listed from the highest key down to 1
        ArrayList<PlayerScore> scoreList = new ArrayList<>();
        for (int key = gameStats.count; key > 0; key--) {
            scoreList.add((PlayerScore) ((Hashtable) gameStats.scores).get(Integer.valueOf(key)));
        }
        int scoreCount = scoreList.size();
        for (int i = 0; i < scoreCount; i++) {
            PlayerScore score = scoreList.get(i);
            TableRow playerRow = new TableRow(this);
            playerRow.setGravity(3);
            // rowIdx starts at 1 and is flipped after each row, so the first player row keeps the
            // default background and rows alternate from there: second tinted, third plain, fourth
            // tinted.
            if (rowIdx == 0) {
                playerRow.setBackgroundColor(285212672);
            }
            rowIdx ^= 1;

            playerRow.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

            // A count of zero or less is shown as a dash instead of a number.
            String wonStr = score.wins > 0 ? Integer.toString(score.wins) : "-";
            StatsTableRows.addTextCell(this, playerRow, wonStr);
            String lostStr = score.losses > 0 ? Integer.toString(score.losses) : "-";
            StatsTableRows.addTextCell(this, playerRow, lostStr);
            if (hasDraws) {
                String drawStr = score.draws > 0 ? Integer.toString(score.draws) : "-";
                StatsTableRows.addTextCell(this, playerRow, drawStr);
            }
            String pointsStr = score.points > 0 ? Integer.toString(score.points) : "-";
            StatsTableRows.addTextCell(this, playerRow, pointsStr);

            table.addView(playerRow, new TableLayout.LayoutParams(-1, -2));
        }

        TextView scoresView = (TextView) statsView.findViewById(R.id.scores);
        StringBuilder scoreText = new StringBuilder();
        scoreText.append(session.context.getString(R.string.term_stats_scores)).append(": ");

        // The combined score sums over every stored entry. For one entry with wins 3, losses 2,
        // draws 1 and points 4: losses are above zero, so it adds (3-1)*1000 = 2000; matches is
        // 4+2 = 6, so it adds 1*3 + 2*3*2 = 15; the total is 2015.
        int totalScore = 0;
        // Loops over all values in the scores table, not only keys 1..count, and fetches the stats
        // from the session again.
        for (PlayerScore scoreEntry : (Collection<PlayerScore>) ((Hashtable) session.getStats().scores).values()) {
            int losses = scoreEntry.losses;
            int wins = scoreEntry.wins;
            if (losses > 0) {
                // With one win or none, max keeps this term at zero instead of letting it go
                // negative.
                totalScore += Math.max(0, wins - 1) * 1000;
            }
            int matches = scoreEntry.points + losses;
            int draws = scoreEntry.draws;
            if (matches + draws > 0) {
                totalScore += (draws * wins) + (losses * wins * 2);
            }
        }

        scoreText.append(totalScore);
        scoresView.setText(scoreText.toString());

        Button resetButton = (Button) statsView.findViewById(R.id.dialogButtonReset);
        resetButton.setOnClickListener(new StatsResetListener(this, session, statsView));
        Button cancelButton = (Button) statsView.findViewById(R.id.dialogButtonCancel);
        cancelButton.setOnClickListener(new DismissListener(statsView));
        statsView.show();
    }

    /**
     * Returning false stops Android from showing its own options menu, so the menu key only opens
     * the app's custom menu through showMenu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        showMenu();
        return false;
    }

    /**
     * Saves a JPEG of rootView's drawing cache to a fixed file in a screenshots folder on external
     * storage and offers it in a share chooser. If storage is not mounted, nothing happens. Each
     * call overwrites the same file.
     */
    public void shareScreenshot(View rootView) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File screenshotDir = new File(Environment.getExternalStorageDirectory() + "/screenshots");
            if (!screenshotDir.exists()) {
                screenshotDir.mkdir();
            }

            // The drawing cache must be built before getDrawingCache can return the bitmap. It is
            // destroyed again at the end, whether or not saving worked.
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap bitmap = rootView.getDrawingCache();
            File screenshotFile = new File(screenshotDir + "/Solved!.jpg");

            FileOutputStream fos = null;
            try {
                screenshotFile.createNewFile();
                fos = new FileOutputStream(screenshotFile);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // The chooser opens only if compress reports success. Failures are printed and
                // swallowed, and the stream is closed again in finally.
                boolean isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (isSaved) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    Uri uri = Uri.fromFile(new File(screenshotDir + "/Solved!.jpg"));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent = Intent.createChooser(shareIntent, gameSettings.context.getString(R.string.term_menu_recommend_friend));
                    startActivity(shareIntent);
                }

                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try { if (fos != null) fos.close(); } catch (Exception ignored) { }
            }
            rootView.destroyDrawingCache();
        }
    }

    /**
     * Shares a plain-text message made of the try-the-app text, a blank line and this package's
     * store link, with the app name as subject. Any failure is only printed.
     */
    public final void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, gameSettings.context.getString(R.string.app_name));
            String shareUrl = gameSettings.context.getString(R.string.term_text_try_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            shareIntent = Intent.createChooser(shareIntent, gameSettings.context.getString(R.string.term_menu_recommend_friend));
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
