/*
 * Runs one checkers puzzle: builds a board from the puzzle's comment string, makes the puzzle
 * object the board's listener, and lets the user move through the loader's puzzles (wrapping at
 * both ends), star one, start a full game from it, send a report or open a menu. The selection
 * lives in BoardGameActivity's static currentPuzzle; loadPuzzle copies it here and turns it into a
 * controller. The stopwatch restarts on each resume, and each pause adds its time to a per-day
 * total in preferences. The menu title shows that total and the day's solved count. Sounds load
 * only when the PlaySounds preference is on and are released in onDestroy.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.checkers.DraughtsGameLoader;
import app.checkers.PuzzleGame;
import app.checkers.AppServices;
import app.chess.CheckersBoard;
import menu.OnMenuItemClickListener;
import menu.MenuDialog;
import app.puzzle.BasePuzzleView;
import app.puzzle.PlayablePuzzle;
import app.puzzle.Puzzle;
import ui.ActivityStyler;
import ui.SoundPlayer;
import app.util.App;
import app.util.DateHolder;
import app.util.ObjectCallback;
import app.util.SerializationUtils;
import app.util.Stopwatch;
import app.util.TimeSpan;
import elmelio.echeckers.EChBoardView;
import elmelio.echeckers.R;

public class BoardGamePuzzleActivity extends Activity
{
	/**
	 * Position used when Next goes past the last puzzle.
	 */
	public static final int defaultIndex = 0;
	/**
	 * Started from zero in onResume and read in onPause and onClickMenu.
	 */
	public final Stopwatch stopwatch = new Stopwatch();

	/**
	 * Stays null when sounds are turned off, which onDestroy checks.
	 */
	public SoundPlayer soundEffects = null;

	public EChBoardView boardView = null;
	public Puzzle currentPuzzle = null;
	public PlayablePuzzle puzzleController = null;

	/**
	 * Copies the static selection, asks it for its board form and gives that view a back-reference
	 * to this screen; the cast runs only when asBoard returns non-null.
	 */
	public final void loadPuzzle(BoardGameActivity game)
	{
		currentPuzzle = BoardGameActivity.currentPuzzle;
        puzzleController = currentPuzzle.asBoard();
        if (puzzleController == null)
        {
        	puzzleController = currentPuzzle.asBoard();
        }
        
    	if (puzzleController != null)
    	{
    		((BasePuzzleView) puzzleController).activity = this;
    	}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityStyler.styleWindow(this);
        ActivityStyler.styleActivity(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_game_puzzle);

        DraughtsGameLoader loader = App.loader;
        
        if (loader == null)
        {
            finish();
            
            return;
        }
        
        // Sounds default to on when the preference has never been stored.
        if (loader.prefs.getBoolean("PlaySounds", true))
        {
        	SoundPlayer effects = new SoundPlayer();
        	effects.context = this;
        	AudioAttributes attributes = new AudioAttributes.Builder()
        			.setUsage(AudioAttributes.USAGE_GAME)
        			.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        			.build();
        	// At most two effects play at once, routed as game sonification audio.
        	effects.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(2).build();
        	effects.soundIds = new HashMap<>();
        	effects.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        	effects.load(R.raw.sound_slice);
        	effects.load(R.raw.sound_break);
        	effects.load(R.raw.sound_wooden_figure);
        	effects.load(R.raw.sound_wooden_figure_2);
        	soundEffects = effects;
        }

        loadPuzzle(loader);

        // Without a controller the layout is shown with no board.
        if (puzzleController != null)
        {
            BasePuzzleView puzzle = (BasePuzzleView) puzzleController;
            PuzzleGame game = (PuzzleGame) puzzle;
            EChBoardView view = new EChBoardView(this);
            // Unlocked, unlike the opening screen, because the user solves the puzzle by moving
            // pieces.
            view.locked = false;
            view.setRotated(false);
            try
            {
                // The position is read from the puzzle's comment string, and the puzzle becomes
                // the listener so board events reach it; a failure here is only logged.
                view.redrawBoard(new CheckersBoard(game.comment));
                view.listener = game;
                game.showSelection(view, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            puzzle.boardView = view;
            boardView = view;

            ((PuzzleGame) puzzleController).reset();

            if (boardView != null)
            {
                // Fills the width at 100 pixels high with no margins.
                LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
                params.setMargins(0, 0, 0, 0);
                
                boardView.setLayoutParams(params);

                RelativeLayout parentLayout = findViewById(R.id.boardContainer);

                parentLayout.addView(boardView);
				
                final TextView descriptionText = findViewById(R.id.puzzleDescription);
                descriptionText.setText(Html.fromHtml(((BasePuzzleView) puzzleController).describe()));

                int currentLevel = currentPuzzle.level;
                // Remembers the current puzzle's level in preferences; each navigation handler
                // repeats this for the puzzle it shows.
                loader.prefs.edit().putInt("LastPuzzleIDKey", currentLevel).commit();
            }
        }
    }

    @Override
    public final void onPause()
    {
    	super.onPause();
    	
    	DraughtsGameLoader loader = App.loader;
    	
    	if (loader != null)
    	{
    		// Time since the last resume.
    		TimeSpan elapsed = stopwatch.elapsed();
    		
        	Date d = new Date(loader.prefs.getLong("PuzzleSpentDateKey", 0));
        	// Drops the time of day from the stored date so it can be compared with DateHolder's
        	// current date by millisecond value.
        	Date shortDate = new Date(d.getYear(), d.getMonth(), d.getDate());
        	
        	if (shortDate.getTime() == ((Date) DateHolder.current().value).getTime())
        	{
        		TimeSpan spent = loader.getSpentTime();
        		// Same day: the session adds to the stored total, e.g. 600000 ms stored plus 30000
        		// elapsed gives 630000.
        		spent.millis += elapsed.millis;
        		loader.prefs.edit().putLong("PuzzleSpentTimeKey", spent.millis).commit();
        	} 
        	else
        	{
        		// A new day resets the date, solved count, spent time and added score, then stores
        		// only this session's time.
        		loader.prefs.edit()
        		.putLong("PuzzleSpentDateKey", ((Date) DateHolder.current().value).getTime())
        		.putInt("PuzzleSolvedCountKey", 0)
        		.putLong("PuzzleSpentTimeKey", 0)
        		.putFloat("PuzzleScoreAddedKey", 0)
        		.commit();
        		
        		loader.prefs.edit().putLong("PuzzleSpentTimeKey", elapsed.millis).commit();
        	}
    	}
    }
    
    @Override
    public final void onDestroy()
    {
    	super.onDestroy();
    	// The sound pool is native and is freed here, since the screen does not use it again.
    	if (soundEffects != null)
    	{
    		soundEffects.soundPool.release();
    		soundEffects = null;
    	}
    }

    @Override
	public final void onResume() 
	{
		super.onResume();
		
		// Starts the stopwatch from 0 ms on each resume; onPause adds the whole elapsed value, so
		// one session is not counted twice.
		stopwatch.resumeFrom(0L);
	}
	
	public void onClickPrevious(View v)
    {
        DraughtsGameLoader loader = App.loader;
        if (loader != null)
        {
            Puzzle nextPuzzle = BoardGameActivity.currentPuzzle;
            if (nextPuzzle != null)
            {
                int index = loader.loadPuzzles().indexOf(nextPuzzle);
                
                // From the first puzzle, or one not in the list (-1), it wraps to the last: with
                // 10 puzzles, index 0 goes to index 9.
                if (index > 0)
                {
                    List<Puzzle> list = loader.loadPuzzles();
                    BoardGameActivity.currentPuzzle = list.get(index - 1);
                }
                else
                {
                    BoardGameActivity.currentPuzzle = loader.loadPuzzles().get(loader.loadPuzzles().size() - 1);
                }
                
                nextPuzzle = BoardGameActivity.currentPuzzle;
            }
            if (nextPuzzle != null)
            {
                // The existing board view is reused: it gets the new puzzle as listener and is
                // attached to it, without building a new view or calling reset as onCreate does.
                loadPuzzle(loader);

                BasePuzzleView puzzle = (BasePuzzleView) puzzleController;
                boardView.listener = puzzle;
                puzzle.attachBoard(boardView);
                puzzle.showSelection(boardView, null);

                final TextView descriptionText = findViewById(R.id.puzzleDescription);
                descriptionText.setText(Html.fromHtml(((BasePuzzleView) puzzleController).describe()));

                int currentLevel = currentPuzzle.level;
                loader.prefs.edit().putInt("LastPuzzleIDKey", currentLevel).commit();
            }
        }
    }

    public void onClickNext(View v)
    {
        // The navigation is passed as a callback to SerializationUtils' execute and runs in
        // accept2.
        SerializationUtils.getInstance().execute(new ObjectCallback<Object>() {
            @Override
            public void accept2(Object o) {
                DraughtsGameLoader loader = App.loader;
                if (loader != null)
                {
                    Puzzle nextPuzzle = BoardGameActivity.currentPuzzle;
                    if (nextPuzzle != null)
                    {
                        int index = loader.loadPuzzles().indexOf(nextPuzzle);
                        
                        // The last puzzle wraps to defaultIndex; a puzzle not in the list (-1)
                        // also leads to index 0.
                        if (index < loader.loadPuzzles().size() - 1)
                        {
                            List<Puzzle> list = loader.loadPuzzles();
                            BoardGameActivity.currentPuzzle = list.get(index + 1);
                        } else
                        {
                            BoardGameActivity.currentPuzzle = loader.loadPuzzles().get(defaultIndex);
                        }
                        
                        nextPuzzle = BoardGameActivity.currentPuzzle;
                    }
                    if (nextPuzzle != null)
                    {
                        loadPuzzle(loader);

                        BasePuzzleView puzzle = (BasePuzzleView) puzzleController;
                        boardView.listener = puzzle;
                        puzzle.attachBoard(boardView);
                        puzzle.showSelection(boardView, null);

                        final TextView descriptionText = findViewById(R.id.puzzleDescription);
                        descriptionText.setText(Html.fromHtml(((BasePuzzleView) puzzleController).describe()));

                        int currentLevel = currentPuzzle.level;
                        loader.prefs.edit().putInt("LastPuzzleIDKey", currentLevel).commit();
                    }
                } else
                {
                    // Without a loader the screen closes instead of moving on.
                    finish();
                }
            }
        });
    }

    public void onClickGoBack(View v)
    {
        finish();
    }

    public void onClickPlay(View v)
    {
        // A full game starts with whites from the puzzle's board string; it is saved only when a
        // loader exists, and the screen closes either way.
        SavedBoardGame game = new SavedBoardGame();
        game.BeginWhites = true;
        game.BoardData = currentPuzzle.comment;
        
        DraughtsGameLoader loader = App.loader;
        if (loader != null)
        {
        	loader.saveGame(game);
        }
        
        finish();
    }

    public void onClickRefresh(View v)
    {
        ((PuzzleGame) puzzleController).attachBoard(boardView);
    }

    public void onClickStar(View v)
    {
        DraughtsGameLoader loader = App.loader;
        if (loader != null)
        {
            // Reloads the current selection so the flag below is flipped on the puzzle now shown.
            loadPuzzle(loader);

            currentPuzzle.starred = !currentPuzzle.starred;

            int acceptedId = currentPuzzle.puzzleId;
            // The id list from starredList is changed in place. What is written to preferences is
            // loader.starredIds, serialized under StarredPuzzlesKey, and only when that field is
            // non-null.
            final List<Integer> list = loader.starredList();

            // The list acts as a toggle: an id that is missing gets added, and one already there
            // gets removed.
            if (!list.contains(acceptedId))
            {
                list.add(acceptedId);
            } else
            {
                // The Integer cast selects remove(Object), so the id value is removed rather than
                // the element at that position.
                list.remove((Integer) acceptedId);
            }

            if (loader.starredIds != null)
            {
                try
                {
                	String newKey = SerializationUtils.serialize((Serializable) loader.starredIds);
                	loader.prefs.edit().putString("StarredPuzzlesKey", newKey).commit();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            final TextView descriptionText = findViewById(R.id.puzzleDescription);
            // The description is rebuilt after the toggle.
            descriptionText.setText(Html.fromHtml(((BasePuzzleView) puzzleController).describe()));
        }
    }

    public void onClickReportBug(View anchorView)
    {
        // The message joins a resource string and a store page for this package, then the puzzle
        // number, difficulty and board string, ending with a prompt for the proposed solution.
        String intro = App.loader.context.getString(R.string.term_text_try_app)
        		+ "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";

        String message = com.google.android.gms.internal.ads.o_2.d(AppServices.concatPair(
        		AppServices.concatPair(
        				AppServices.concatPair(
        						intro, "\nPuzzle: #").append(currentPuzzle.number).toString(), "\nLevel: ").append(currentPuzzle.difficulty).toString(), "\nBoard: ").append(currentPuzzle.comment).toString(),
        		"\nProposed solution/issue: \n"
        		);

        // Sent as plain text through a chooser, with a fixed subject and recipient.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Puzzle issue");
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
        send.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(send, "Puzzle issue"));
    }

    public void onClickMenu(final View anchorView)
    {
        final MenuDialog dialog = new MenuDialog(anchorView.getContext());

        DraughtsGameLoader loader = App.loader;

        if (loader != null)
        {
        	// The title reads as "[HH:MM:SS,count]", for example "[01:02:03,4]".
        	StringBuilder builder = new StringBuilder("[");

        	loader = App.loader; 

        	TimeSpan spent = loader.getSpentTime();
        	TimeSpan elapsed = stopwatch.elapsed();
        	// The current session is added to the stored total for display only and is not saved.
        	// Hours are not wrapped, so 90000000 ms shows as 25:00:00.
        	spent.millis += elapsed.millis;

        	// Shows hours, minutes and seconds. For example, 3723000 ms shows as 01:02:03.
        	builder.append(String.format("%02d:%02d:%02d", (int)(spent.millis / (1000*60*60)), (int)((spent.millis / (1000*60)) % 60), (int) (spent.millis / 1000 % 60)));

        	builder.append(",");

        	loader = App.loader;

        	Date d = new Date(loader.prefs.getLong("PuzzleSpentDateKey", 0));
        	Date shortDate = new Date(d.getYear(), d.getMonth(), d.getDate());

        	// The solved count is shown only when the stored date is today; otherwise it shows 0.
        	int puzzlesCount = shortDate.getTime() == ((Date) DateHolder.current().value).getTime() ? loader.prefs.getInt("PuzzleSolvedCountKey", 0) : 0;

        	dialog.setTitle(builder.append(puzzlesCount).append("]").toString());
        }

        // Three entries: play, report bug and a star text item at position 2.
        dialog.addItem(R.string.term_button_play, false, false);

        dialog.addItem(R.string.term_button_report_bug, false, false);

        dialog.addTextItem("★ ☆ ★", true);

        // The first two entries are matched by resource id, and the star item by its position 2.
        dialog.display(new OnMenuItemClickListener() {
        	@Override
        	public void onMenuItemClick(int index, int id) 
        	{
        		if (id == R.string.term_button_play) 
        		{
        			onClickPlay(anchorView);

        		} else if (id == R.string.term_button_report_bug) 
        		{
        			onClickReportBug(anchorView);

        		} else if (index == 2)
        		{
        			onClickStar(anchorView);
        		}
        	}
        });
    }
}
