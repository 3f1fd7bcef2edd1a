/*
 * Runs the main checkers screen. onCreate builds and wires everything in a fixed order: the shared
 * settings object, endgame tables, the opening tree, the online manager with its timers, the
 * controller, button listeners, then billing and ads. Later code reads these objects through
 * static holders and inherited fields. Button handlers show hints, undo moves, start games and
 * apply settings through checkersController, which is also stored as controller and as the online
 * manager's board. Lifecycle methods save a started game on stop, leave online games on pause or
 * stop when no game is running, and replay a composed position on resume. Menu choices go to
 * MenuItemListener.
 */
package elmelio.echeckers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import actions.SharedAction;

import ads.BannerRequest;
import ads.BannerSize;

import ai.MoveAnalyzer;
import ai.OpeningBook;

import app.checkers.GameButtonListener;
import app.checkers.DraughtsGameLoader;
import elmelio.ui.games.DialogDismissListener;
import app.InputState;
import app.checkers.GameStarter;
import app.checkers.OnlineGame;
import app.checkers.AppServices;
import app.SelectionData;
import app.checkers.SkinManager;
import ui.BaseDialog;

import app.bluetooth.GameBluetoothActivity;

import billing.AlternativeStoreClient;
import app.async.callbacks.DispatchCallback;
import app.puzzle.solver.SolverEngine;
import billing.PendingPurchasesConfig;
import app.async.callbacks.EventLogger;
import billing.StartupAction;
import app.async.callbacks.BillingClientImpl;
import billing.StoreClientBase;

import app.puzzle.render.Board;
import app.puzzle.render.ScaledBitmap;

import categories.TitleCategories;

import app.chess.CheckersBoard;
import app.checkers.CheckersGame;
import app.puzzle.solver.OpeningRecord;
import checkers.EndgameDatabase;
import checkers.LimitedSearchContext;
import app.chess.Move;
import app.chess.Line;
import app.chess.GameNode;
import checkers.PieceCounts;
import checkers.SearchContext;

import cloud.CloudGameClient;
import cloud.CloudSaves;
import cloud.SnapshotSession;

import com.google.android.gms.ads.AdView;

import app.util.CountdownTimer;
import app.util.App;
import app.util.RemoteQueryObserver;
import app.util.Stopwatch;
import core.PeriodicTimer;
import core.PeriodicTimerTask;
import core.ResultCallback;
import core.Services;
import app.util.SerializationUtils;
import app.util.DateHolder;

import endgame.MenDatabase;

import app.chess.GameSession;
import app.game.Color2;
import app.game.Game;
import app.game.GameStatus;
import app.game.Position;
import game.PlayerProfile;

import common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import menu.MenuDialog;

import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.BoardCell;
import elmelio.ui.games.BoardInput;
import elmelio.ui.games.GameModes;
import elmelio.ui.games.NewGameDialog;
import elmelio.ui.games.PlayerTheme;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedGameInfo;
import elmelio.ui.games.SettingsDialog;

import monetization.AdManager;
import monetization.BannerAdListener;
import billing.BillingManager;

import app.jalsabex.GameScreenBase;
import app.jalsabex.AvatarBuffer;
import play.NetworkSettings;
import app.jalsabex.ShareInviteDialogTask;
import app.jalsabex.GameTimerController;

import search.MoveSearch;

import app.board.BoardInfo;

import tablebase.EndgameHelper;

import app.cell.CellState;
import ui.ActivityStyler;
import ui.SoundPlayer;

import util.ObjectHolder;

import gamelist.ActivityHelper;

/**
 * Main game activity; gameSettings, controller, game and the sign-in and online checks used below
 * are inherited, not declared here.
 */
public class EChAppActivity extends GameBluetoothActivity
{
    /**
     * onCreate gives every id here a GameButtonListener without a null check, so each id must
     * exist in the main layout.
     */
    public static final int[] buttonIds = {R.id.btnNewGame,R.id.btnRematch,R.id.btnSurrender,R.id.btnProposeDraw,R.id.btnChat, R.id.btnUndo,R.id.btnSettings,R.id.btnMenu,R.id.btnDisconnect};
    /**
     * Created once in onCreate; settings, hint, undo, stop and menu code all reach the running
     * game through it or its aliases.
     */
    public CheckersGame checkersController;
    /**
     * Board view found in onCreate; the hint code marks its cells, and the settings code rebuilds
     * and redraws them.
     */
    public EChBoardView boardView;

    /**
     * Builds the menu for the current mode and passes every choice to a new MenuItemListener,
     * which matches choices by the string id given to addItem. A new item therefore needs a
     * matching branch there. Demo mode shows no menu at all. When online and signed in, the menu
     * offers history (advanced mode only), profile, opponent, leaderboard, timer, chat and save.
     * Otherwise it offers offline items such as compositions, positions, load, openings, stats and
     * bluetooth.
     */
    @Override
    public final void showMenu()
    {
        if (GameModes.demoMode)
            return;

        MenuDialog d = new MenuDialog(this);
        // The help button opens a rules dialog whose HTML text comes from a string resource and is
        // closed by its OK button.
        View btnHelp = d.findViewById(R.id.btnMenuHelp);
        btnHelp.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View view)
                    {
                        final BaseDialog d = new BaseDialog(EChAppActivity.this, R.layout.echeckers_rules_dialog, R.drawable.back_toolbar_transparent);
                        TextView txtHelp = (TextView) d.findViewById(R.id.rulesView);
                        txtHelp.setText(Html.fromHtml(EChAppActivity.this.getText(R.string.term_rules_echeckers).toString()));
                        
                        Button btn = (Button) d.findViewById(R.id.dialogButtonOK);
                        btn.setOnClickListener(new DialogDismissListener(d));
                        d.show();
                    }
                }
        );
        btnHelp.setVisibility(View.VISIBLE);

        // The stats reset item needs both the DEV preference and advanced mode.
        if (gameSettings.preferences.getBoolean("DEV", false) && game.activity.isAdvancedMode())
            d.addItem(R.string.term_button_stats_reset,false,false);
        
        if (App.onlineMode && isSignedIn())
        {
            if (game.activity.isAdvancedMode()) d.addItem(R.string.term_menu_games_history, false, false);
            d.addItem(R.string.term_online_about_me, false, false);
            d.addItem(R.string.term_online_about_opponent, false, false);
                       
            d.addItem(R.string.term_online_leaderboard, false, false);

            d.addItem(R.string.term_menu_turn_off_timer, false, false);
            d.addItem(R.string.term_button_chat, false, false);
            d.addItem(R.string.term_menu_save_game, false, false);
        }
        else
        {
            // The VIP purchase entry is offered only to players who are not premium.
            if (!gameSettings.isPremium())
                d.addItem(R.string.term_menu_vip, false, false);
             
            if (game.activity.isAdvancedMode()) 
            	{
            	d.addItem(R.string.term_menu_games_history, false, false);
            	d.addItem(R.string.term_button_chat, false, false);
            	}

            d.addItem(R.string.term_menu_solve_composition, true, false);
            d.addItem(R.string.term_menu_my_game_position, false, false);
            // Swap sides is offered only outside advanced mode.
            if (!game.activity.isAdvancedMode()) d.addItem(R.string.term_button_swap_sides,false,false);
            d.addItem(R.string.term_menu_save_game, false, false);
            d.addItem(R.string.term_menu_load_game, false, false);
                        
            d.addItem(R.string.term_menu_openings, false, false);
            d.addItem(R.string.term_menu_stats, false, false);
            d.addItem(R.string.term_menu_bluetooth, false, false);

        }
        
        if (gameSettings.isPremium())
        {
        }

        // Both listener arguments are this activity. The listener uses one as owner for intents
        // and dialogs, and the other for chat and the openings dialog.
        d.display(new MenuItemListener(this,this));
    }
    
    /**
     * Returns the banner looked up by id, or null when none was added; onCreate adds one under the
     * board only for players who are not premium.
     */
    @Override
    public final View getAdBanner()
	{
		return findViewById(R.id.admobMainBanner);
	}


    /**
     * Recomputes which toolbar buttons show from online mode, demo mode, sign-in, game state and
     * preferences. Call it again after any of these change, as unlockApp, pause, stop and the menu
     * handlers do.
     */
    @Override
	public final void updateButtonVisibility()
    {  
        // The hint button is hidden every time this runs.
        Button hint = (Button) findViewById(R.id.btnHint);
        hint.setVisibility(View.GONE);
        
        // New game is hidden during an active online game, and after a finished online game while
        // signed in.
        View v = findViewById(R.id.btnNewGame);
        if (isOnlineGameActive())
            v.setVisibility(View.GONE);
        else if (App.onlineMode && controller.isGameFinished() && isSignedIn())
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);

        v = findViewById(R.id.btnUndo);
        // Undo is hidden online and in demo mode, and also when the DisableUndoMove preference is
        // set.
        int playingComp = (App.onlineMode || GameModes.demoMode) ? 1 : 0;

        if (gameSettings.preferences.getBoolean("DisableUndoMove", false) || playingComp != 0)
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);
        
        // The surrender and draw buttons are set by the inherited helper.
        updateGameActionButton(R.id.btnSurrender);
        updateGameActionButton(R.id.btnProposeDraw);

        v = findViewById(R.id.btnRematch);
        // Rematch shows once the game is finished, either in an active online game or when signed
        // in online.
        if (isOnlineGameActive() && controller.isGameFinished())
            v.setVisibility(View.VISIBLE);
        else if (App.onlineMode && controller.isGameFinished() && isSignedIn())
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
        
        v = findViewById(R.id.btnChat);

        // Chat shows in demo mode, or online when signed in and the chat preference allows it;
        // that preference defaults to on.
        if (GameModes.demoMode) 
        	v.setVisibility(View.VISIBLE);
        else if (App.onlineMode && gameSettings.preferences.getBoolean("IsChatEnabledKey", true) && isSignedIn())
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
        
        // Settings is hidden online and in demo mode.
        v = findViewById(R.id.btnSettings);
        if (App.onlineMode || GameModes.demoMode)
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);
        
        v = findViewById(R.id.btnMenu);
        // Menu is hidden only in demo mode.
        if (GameModes.demoMode)
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);
        
        
        // Disconnect shows only during an active online game.
        v = findViewById(R.id.btnDisconnect);
        if (isOnlineGameActive())
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }

    /**
     * Grants the paid state: it stores AppUnlocked, marks the profile VIP, hides the banner and
     * refreshes the buttons.
     */
    public final void unlockApp()
    {
        DraughtsGameLoader gs = gameSettings;
        // The preference is committed before the view work, so an exception in the try block still
        // leaves the app unlocked.
        gs.preferences.edit().putBoolean("AppUnlocked", true).commit();
        gs.getPlayerProfile().isVip = true;
        try
        {
            if ((AdView) findViewById(R.id.admobMainBanner) != null)
                ((AdView) findViewById(R.id.admobMainBanner)).setVisibility(View.GONE);
            updateButtonVisibility();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Finds a suggested line for the side to move and marks its squares on the board. Sources are
     * tried in order: the opening book, then the endgame tablebase, then a search. The labelled
     * block is left as soon as one of them gives a move. With no game, an exception or no move
     * found, bestMove stays null and the board is not touched.
     */
    public void btnHint_Click(View view)
    {
        GameSession game = controller.currentGame;
        Line bestMove = null;

        computeBestMove:
        if (game != null)
        {
            CheckersBoard board = game.board;
        	Color2 turn = game.turn;
        	
            int pieceCount = board.whitePieces+board.blackPieces+board.whiteKings+board.blackKings;
            // Search depth grows by one in sparse positions: 6 pieces in total gives 13, while 7
            // or more gives 12.
            int deepness = (pieceCount<7)?13:12;
            
            MoveAnalyzer analyzer = new MoveAnalyzer(deepness);
            SearchContext callback = new LimitedSearchContext(analyzer);
            callback.side = turn;

            try
            {
            	GameSession searchGame = new GameSession(board, callback, new SearchContext(), game.moveRules.forceJumps);
                List<Line> variations = game.variations;

                // look the position up in the opening book first
            	if (game.history != null)
                {
                	searchGame.history = game.history;

                	// The book is searched with the move history and the legal variations; a hit
                	// skips both the tablebase and the search.
                	Line tmpBestMove = OpeningBook.INSTANCE.findMove(game.history, variations);
                	if (tmpBestMove != null) 
                	{
                		bestMove = tmpBestMove;
                		break computeBestMove;
                	}
                }   

                EndgameHelper.getInstance();
                // few men and no kings: ask the endgame tablebase
                boolean smallEnding = board.whitePieces + board.blackPieces <= 5 && board.whiteKings + board.blackKings == 0;
            	// The tablebase is asked from the mover's side, which is passed as a white flag.
            	if (smallEnding)
            	{
                    EndgameHelper.getInstance();
            		Line tablebaseMove = EndgameHelper.findMove(variations, game.moveRules, turn == Color2.WHITE);
            		if (tablebaseMove != null)
                    {
                        bestMove = tablebaseMove;
                        break computeBestMove;
                    }
            	}

            	// The search engine is created once and kept in a static field, so later hints
            	// reuse it; its position is set again on each call.
            	if (MoveAnalyzer.search == null)
            		MoveAnalyzer.search = new MoveSearch(2); 
            	MoveAnalyzer.search.setPosition(board, turn == Color2.WHITE);
            
            	// The depth chosen above is also used here.
            	bestMove = MoveAnalyzer.search.findBestMove(deepness, variations);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        if (bestMove != null)
        {
            // Old marks are cleared first, so only the new line stays highlighted; each move in
            // the line marks its from and to squares, so a multi-jump marks every square it starts
            // or lands on.
            boardView.clearMarks();

            for (Object item : bestMove.moves)
            {
                Move move = (Move) item;
                boardView.markCell(move.from, CellState.Exclusive);
                boardView.markCell(move.to, CellState.Exclusive);
            }

            boardView.invalidate();
        }
    }
    
    /**
     * Starts a new game. On the first play it starts at once; on later plays it starts only after
     * the interstitial ad calls back. Errors from startGame are printed.
     */
    public void btnPlay_Click(View view)
    {
    	if (gameSettings.getPlaysCount() == 1)
    	{
    		try {
				updateButtonVisibility();
	    		checkersController.startGame(true);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    		return;
    	}

    	Services.ads().showInterstitialThen(new ResultCallback() {
			@Override
			public final void onResult(Object value) {
				try{
				updateButtonVisibility();
				checkersController.startGame(true);
				} catch (Exception e) {
	    			e.printStackTrace();
	    		}

	    		return;
			}
		});
    }
    
    /**
     * Opens settings and applies them when the dialog calls back. A changed skin rebuilds the
     * bitmaps, cells and piece display, and a changed level updates the engine. The buttons and
     * the frame preference are applied every time.
     */
    public void btnSettings_Click(View view)
    {
    	SettingsDialog.show(this, gameSettings, new ResultCallback() 
		{
			@Override
			public final void onResult(Object value) {
				EChAppActivity activity = EChAppActivity.this;
				EChBoardView v = (EChBoardView) activity.findViewById(R.id.gameBoard);
				CheckersBoard pieces = null;
		        GameSession current = activity.controller.currentGame;
		        if (current != null)
		        	pieces = current.board;
                
				BoardInfo newSkin = v.getSettingsSkin();
				
				// With the same skin only the cell numbering can have changed, so the rebuild
				// below is skipped.
				if (v.skin == newSkin)
					v.updateCellNumbering();
				else
				{
					v.skin = newSkin;

					// Each shared square bitmap is recycled and its cache slot nulled, so
					// createBoard decodes new ones for the new skin instead of drawing recycled
					// ones.
					ScaledBitmap lightSquares = Board.borderBitmap;
					if (lightSquares != null)
					{
						Bitmap bitmap = lightSquares.bitmap;
						if (bitmap != null)
							bitmap.recycle();
						Board.borderBitmap = null;
					}
					ScaledBitmap darkSquares = Board.keyboardBitmap;
					if (darkSquares != null)
					{
						Bitmap bitmap = darkSquares.bitmap;
						if (bitmap != null)
							bitmap.recycle();
						Board.keyboardBitmap = null;
					}
					ObjectHolder holder = v.resourceHolder;
					int frameResourceId = v.getSkin().frameResourceId;
					ScaledBitmap frame = (ScaledBitmap) holder.value;
					// The frame is reloaded only when the new skin names a frame that differs from
					// the loaded one. Its old width and height are kept, so the new bitmap is
					// scaled to the same size.
					if (frameResourceId > 0 && frame.resourceId != frameResourceId)
					{
						frame.resourceId = frameResourceId;
						int width = frame.bitmap.getWidth();
						int height = frame.bitmap.getHeight();
						frame.bitmap = BitmapFactory.decodeResource(frame.owner.getResources(), frameResourceId);
						boolean locked = frame.redrawNeeded;
						// locked is forced to true only for the resize call, and the previous
						// value is put back afterwards.
						frame.redrawNeeded = true;
						frame.resize(width, height);
						frame.redrawNeeded = locked;
					}
					// createBoard runs after both square caches are cleared and before the cells
					// are rebuilt.
					v.createBoard();

					// recreate the cells with the new skin, keeping their pieces
					Context context = v.getContext();
					Dictionary pieceCells = v.markedCells;
					int xCellCount = v.getXCellCount();
					int yCellCount = v.getYCellCount();
					for (int x = 0; x < xCellCount; x++)
					{
						for (int y = 0; y < yCellCount; y++)
						{
							// Cells are indexed [y][x] and createCell takes (y, x). pieceCells is
							// keyed by cell, so an entry is moved to the new cell with
							// Position(x, y) to keep lookups working.
							BoardCell oldCell = v.getCells()[y][x];
							BoardCell newCell = v.createCell(context, y, x);
							if (oldCell != null)
							{
								newCell.setPiece(oldCell.piece);
								if (pieceCells.get(oldCell) != null)
								{
									pieceCells.remove(oldCell);
									pieceCells.put(newCell, new Position(x, y));
								}
							}
							v.getCells()[y][x] = newCell;
						}
					}
					// Cell bounds are recomputed once every cell exists; pieces are then redrawn
					// from the live board, but only when a game exists.
					v.updateCellBounds();
					if (pieces != null)
					{
						try
						{
							v.clearFigures();
							v.redrawBoard(pieces);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					v.invalidate();

					// The side gadget takes its colors from the new skin and shows its stored
					// piece counts again, but only when counts exist for both sides.
					CheckersGadgetView gadgetView = (CheckersGadgetView) activity.findViewById(R.id.checkersGadget);
					BoardInfo skin = SkinManager.get(activity).getBoardInfo();
					gadgetView.setColors(gadgetView.pieceSize, skin.whiteColor, skin.blackColor, skin.whiteBorderColor, skin.blackBorderColor);
					gadgetView.refresh();
					PieceCounts whitePieces = gadgetView.whitePieces;
					if (whitePieces != null)
					{
						PieceCounts blackPieces = gadgetView.blackPieces;
						if (blackPieces != null)
							gadgetView.showPieces(whitePieces, blackPieces);
					}
				}
				
				CheckersGame appController = activity.checkersController;
				SolverEngine level = appController.engine;
				// A difficulty change is found by comparing the stored level with the settings.
				if (level != null && level.level != appController.settings.getLevel())
				{
					// The engine level is copied from settings, then the status and gadget are
					// refreshed and a toast confirms the change.
					appController.engine.level = appController.settings.getLevel();
					appController.updateStatus();
					appController.board.invalidate();
					Toast.makeText(appController.activity, R.string.term_toast_difficulty_changed, Toast.LENGTH_SHORT).show();
				}
		        
		        // This runs whether or not the skin changed.
		        activity.updateButtonVisibility();
		       
		        v.applySettings(activity.gameSettings.preferences.getBoolean("ShowBoardFrame", true));
			}
		});
    }

    /**
     * Takes back moves in the current game, and the first case that matches wins. With adsEnabled
     * set, the case depends on whether the current player is marked changed, on history length, on
     * canUndo and on whether the game has ended. Without it, one move is undone whenever the
     * history is not empty. Exceptions are printed and end the undo.
     */
    public void btnUndo_Click(View view)
    {
        GameScreenBase gameController = controller;
        if (gameController.currentGame != null)
        {
            try
            {
                boolean activeIsLocal = gameController.getCurrentPlayer().changed;
                // This is 1 when the last recorded move has the current player's color. It is read
                // before any branch, so it describes the state before undoing.
                int lastMoveIsActive = controller.currentGame.history.last().color == controller.getCurrentPlayer().color ? 1 : 0;
                // With more than one move and no single undo allowed, a full move is taken back.
                if (controller.adsEnabled && controller.getCurrentPlayer().changed && controller.currentGame.history.moves.size() > 1 && !controller.currentGame.canUndo())
                {
                    controller.currentGame.undoFullMove();
                    return;
                }
                // With at least one move and a single undo allowed, one move is taken back.
                if (controller.adsEnabled && controller.getCurrentPlayer().changed && controller.currentGame.history.moves.size() > 0 && controller.currentGame.canUndo())
                {
                    controller.currentGame.undoMove();
                    return;
                }
                if (controller.adsEnabled && controller.currentGame.history.moves.size() > 0)
                {
                    GameSession game = controller.currentGame;
                    // In an ended game, one move is undone if the current player made the last
                    // one, otherwise a full move; the player is then marked changed.
                    if (game.status == GameStatus.Ended)
                    {
                        if (lastMoveIsActive != 0)
                            game.undoMove();
                        else
                            game.undoFullMove();
                        controller.getCurrentPlayer().markChanged();
                        return;
                    }
                }
                if (!controller.adsEnabled && controller.currentGame.history.moves.size() > 0)
                {
                    controller.currentGame.undoMove();
                    return;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Builds the screen in a fixed order. Window and theme come first, then the layout, the shared
     * DraughtsGameLoader, the endgame tables, the opening tree, the online manager with its
     * timers, the controller and the click listeners. Billing and ads follow for players who are
     * not premium, then the startup timer and the escape penalty. Later steps read fields set by
     * earlier ones, such as gameSettings before the controller and the controller before the
     * listeners, so reordering can leave them null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Window features are requested before super.onCreate and setContentView, because Android
        // rejects requestWindowFeature once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Language and theme are applied before the layout is inflated, so the views pick them up.
        ActivityStyler.applyLanguage(this);
        ActivityStyler.applyTheme(EChAppActivity.this);
        webClientId = getString(R.string.default_web_client_id);

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);

        TextView txtTimer = (TextView) findViewById(R.id.txtTimemout);
        TextView txtLeftCounters = (TextView) findViewById(R.id.txtLeftCounter);
        boardView = (EChBoardView) findViewById(R.id.gameBoard);
      
        CheckersGadgetView gadgetView = (CheckersGadgetView) findViewById(R.id.checkersGadget);
        
        BoardInfo skin = SkinManager.get(this).getBoardInfo();
        gadgetView.backgroundColor = Color.parseColor("#22FFFFFF");
        gadgetView.setColors(12, skin.whiteColor, skin.blackColor, skin.whiteBorderColor, skin.blackBorderColor);
        
        // One settings object is created and published as App.instance, App.loader and
        // App.settings, so all three static holders share it. Many fields get defaults here and
        // some are overwritten further down: boardSize goes from 7 to 12, fingerprintProtection
        // from false to true, and enableHints, swipeMove, checkLot and showTutor from false to
        // true.
        DraughtsGameLoader gs = new DraughtsGameLoader();
        gs.preferences = null;
        gs.resources = null;
        gs.audioManager = null;
        gs.connectivityManager = null;
        gs.selectedItem = -1;
        gs.currentTheme = null;
       
        App.instance = App.loader = App.settings = gs;
        gs.context = gs.activity = this;
        gs.audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        gs.accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        gs.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // prefs and preferences both hold the same private Preferences store.
        gs.prefs = gs.preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        gs.resources = getResources();
        gs.enableHints = false;
        gs.showTutor = false;
        gs.checkLot = false;
        gs.swipeMove = false;
        gs.autoBeat = 1;
        gs.boardSize = 7;
        gs.boardRotation = 3;
        gs.showWaiting = true;
        gs.firstColorTextId = 0;
        gs.secondColorTextId = 0;
        gs.fingerprintProtection = false;
        gs.hasPlayers = false;
        gs.refGameMode = 1;
        gs.players = new ArrayList();
        gs.playerIndex = 0;
        gs.soundEnabled = true;
        gs.circleMode = false;

        gs.useMovesTimer = true;
        gs.showLoadingTips =  true;
        // The VIP flag follows the premium state at startup.
        gs.getPlayerProfile().isVip = gs.isPremium();

        gs.validatePurchases = true;
        gs.validateReceipts = true;
        
        gs.pendingMessage = null;

        gs.pendingAction = null;


        gs.gamesByCategory = new HashMap<String, List<SavedBoardGame>>();

        gs.savedGamesKey = "SavedGames2";
        gs.navigationStorage = null;
       
        gs.extraData = null;
        gs.selectionData = null;
        gs.inputState = null;
        gs.composedGame = null;
        gs.cachedHistory = null;
        gs.cachedStats = null;
        gs.cachedPlayers = null;
        
        
        int daysFromBegin;
        DateHolder beginDate = null;
        
        // The first pattern expects a time part that the text lacks, so its ParseException leads
        // to the date-only pattern; if that also fails, beginDate stays null.
        try {
            beginDate = new DateHolder(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse("2019.07.16").getTime());
        } catch (Exception e){
            try {
                beginDate = new DateHolder(new SimpleDateFormat("yyyy.MM.dd").parse("2019.07.16").getTime());
            } catch (ParseException ee) {}
        }

        // buildNumber is half the whole days since the start date plus 3088, and 86400000 is the
        // number of milliseconds in a day. For example, 100 elapsed days gives 100 / 2 = 50, and
        // 50 + 3088 = 3138. Without a parsed date the result is 3088.
        if (beginDate != null)
            daysFromBegin = (int) ((((Date) DateHolder.serverNow().value).getTime() - ((Date) beginDate.value).getTime()) / 86400000L) / 2;
        else
            daysFromBegin = 0;
        
        daysFromBegin += 3088;

        PlayerProfile.buildNumber = daysFromBegin;
        
        gs.fingerprintProtection = true;
        gs.firstColorTextId = R.string.term_new_game_red;
        gs.secondColorTextId = R.string.term_new_game_black;
        GameModes.redBlackNames = true;

        gs.enableHints = true;

        gs.swipeMove = true;
        gs.checkLot = true;
 
        GameModes.showNotation = true;
 

        // Input starts in move mode with no selection, target, captures, last move or hint.
        InputState data = new InputState();
        data.mode = BoardInput.Mode.Move;
        data.selectedCell = null;
        data.targetCell = null;
        data.capturedCells = null;
        data.lastMove = null;
        data.hintMove = null;
        data.settings = gs;

        gs.inputState = data;
        
        gs.showTutor = true;

        final ArrayList<PlayerTheme>themes = SkinManager.get(this).playerThemes;

        // Every skin theme is added as a player, and hasPlayers becomes true as soon as at least
        // one theme exists.
        for(int index = 0, count = themes.size(); index < count ; index++)
        {
        	PlayerTheme player =  themes.get(index);

                {
                    gs.hasPlayers = true;
                    gs.players.add(player);
                }
        }

        gs.refGameMode = 1;

        // initializing stays true until the tables and the opening tree are built, and is reset
        // below.
        OnlineGame.initializing = true;

        // kings endgame database: binomial table, offsets and tables
        if (EndgameDatabase.instance == null)
        {
            // The database is built once per process and kept in a static field, so a recreated
            // activity reuses it.
            EndgameDatabase database = new EndgameDatabase();
            int[][] binomials = new int[64][64];
            database.offsets = new int[64][64][12];
            database.maxPieces = 0;
            database.tables = new EndgameDatabase.Table[4][4][4][4];
            // binomials is filled only for n up to 32, and only for k up to 12 or k at least n -
            // 12; other entries stay 0. That is enough because offsets read k of at most 6.
            for (int n = 0; n <= 32; n++)
            {
                for (int k = 0; k <= 12 && k <= n; k++)
                    binomials[n][k] = EndgameDatabase.binomial(n, k);
                for (int k = n; k >= 0 && k >= n - 12; k--)
                    binomials[n][k] = EndgameDatabase.binomial(n, k);
            }
            // offsets[square][squares][pieces] is the running sum of binomials[squares - square -
            // 1][pieces - 1] over all earlier squares, so square 0 always gets 0. With pieces 2
            // and squares 4 the offsets are 0, b[3][1], b[3][1] + b[2][1] and b[3][1] + b[2][1] +
            // b[1][1]. With pieces 0 nothing is added and every offset is 0.
            for (int pieces = 0; pieces < 8; pieces++)
            {
                for (int squares = 0; squares <= 32; squares++)
                {
                    int sum = 0;
                    for (int square = 0; square < squares; square++)
                    {
                        database.offsets[square][squares][pieces] = sum;
                        int restSquares = squares - square - 1;
                        int restPieces = pieces - 1;
                        if (restSquares >= 0 && restPieces >= 0)
                            sum += binomials[restSquares][restPieces];
                    }
                }
            }
            EndgameDatabase.instance = database;
        }

        EndgameDatabase r = EndgameDatabase.instance;
        Context baseContext = getBaseContext();
        // Loads every king-table split for 2 to 4 pieces, with at least one piece per side and
        // each side split into men and kings. A file is named ed/, then the piece count, white
        // men, black men, white kings and black kings, then .ced. One white king against one black
        // man gives ed/20110.ced.
        for (int total = 2; total <= 4; total++)
        {
            for (int whitePieces = 1; whitePieces < total; whitePieces++)
            {
                int blackPieces = total - whitePieces;
                for (int whiteKings = 0; whiteKings <= whitePieces; whiteKings++)
                {
                    int whiteMen = whitePieces - whiteKings;
                    for (int blackKings = 0; blackKings <= blackPieces; blackKings++)
                    {
                        int blackMen = blackPieces - blackKings;
                        EndgameDatabase.Table[][][][] tables = r.tables;
                        if (tables[whiteMen][blackMen][whiteKings][blackKings] == null)
                        {
                            int pieceCount = whiteMen + blackMen + whiteKings + blackKings;
                            String fileName = "ed/" + pieceCount + whiteMen + blackMen + whiteKings + blackKings + ".ced";
                            EndgameDatabase.Table table = new EndgameDatabase.Table();
                            table.data = null;
                            // The slot is filled before reading. A missing asset therefore leaves
                            // a table with null data that is never retried, and maxPieces grows
                            // only for files that load.
                            tables[whiteMen][blackMen][whiteKings][blackKings] = table;
                            try
                            {
                                InputStream stream = baseContext.getAssets().open(fileName);
                                tables[whiteMen][blackMen][whiteKings][blackKings].data = new byte[stream.available()];
                                stream.read(tables[whiteMen][blackMen][whiteKings][blackKings].data);
                                stream.close();
                                if (pieceCount > r.maxPieces)
                                    r.maxPieces = pieceCount;
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        MenDatabase mtwb = MenDatabase.getInstance();
        Context menContext = getBaseContext();
        // Loads men-only tables for 2 to 5 pieces with at least one man per side; the inner check
        // keeps only pairs that add up to total. Two white against one black gives mtw/db21b.dat.
        for (int total = 2; total <= 5; total++)
        {
            for (int white = 1; white < total; white++)
            {
                for (int black = 1; black < total; black++)
                {
                    int pieceCount = white + black;
                    if (pieceCount == total)
                    {
                        MenDatabase.Table[][] tables = mtwb.tables;
                        if (tables[white][black] == null)
                        {
                            String fileName = "mtw/db" + white + black + "b.dat";
                            MenDatabase.Table table = new MenDatabase.Table();
                            table.data = null;
                            tables[white][black] = table;
                            try
                            {
                                InputStream stream = menContext.getAssets().open(fileName);
                                tables[white][black].data = new byte[stream.available()];
                                stream.read(tables[white][black].data);
                                stream.close();
                                if (pieceCount > mtwb.maxPieces)
                                    mtwb.maxPieces = pieceCount;
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                                // Unlike the king tables, a missing men table throws, which ends
                                // onCreate.
                                throw new RuntimeException("File not found " + fileName);
                            }
                        }
                    }
                }
            }
        }

        SelectionData selection = new SelectionData();
        selection.items = null;
        selection.values = null;
        // An index of -1 means nothing is selected.
        selection.selectedIndex = -1;
        gs.selectionData = selection;

        // build the opening tree from the known openings
        OpeningBook book = OpeningBook.INSTANCE;
        // The loaded openings are stored on the book and then merged into its move tree.
        ArrayList openings = (ArrayList) (book.openings = gs.loadOpenings());
        // Each opening with more than one move is walked from the root: a child matching the next
        // move is reused, and a new node is added where none matches. Openings with a common start
        // therefore share nodes, and openings of zero or one move are left out.
        for (int i = 0, count = openings.size(); i < count; i++)
        {
            ArrayList moves = ((OpeningRecord) openings.get(i)).entries;
            if (moves.size() > 1)
            {
                GameNode node = book.root;
                if (moves.size() == 0)
                    continue;
                for (int m = 0, movesCount = moves.size(); m < movesCount; m++)
                {
                    Move step = (Move) moves.get(m);
                    GameNode child = node.findChild(step);
                    if (child == null)
                    {
                        GameNode newNode = new GameNode(step);
                        node.children.add(newNode);
                        node = newNode;
                        continue;
                    }
                    node = child;
                }
            }
        }

        gs.circleMode = true;
        

        gs.boardSize = 12;
        OnlineGame.initializing = false;
        
        NetworkSettings.logging = false;
        
        TitleCategories.useCategories = true;
        TitleCategories.showCategoryInTitle = true;
        
        
        // gameSettings is set only here; the code above uses the local gs.
        gameSettings = gs;
        
        // apply the board frame preference
        boardView.applySettings(gameSettings.preferences.getBoolean("ShowBoardFrame", true)); 
        
        // The online manager starts with an empty avatar buffer of 10000 bytes initial capacity,
        // an empty chat log, no pending moves and a timeout handler bound to this thread's Looper.
        // Its activity, context and loader are set at the end.
        OnlineGame game = new OnlineGame();
        game.loader = null;
        game.activity = null;
        game.session = null;
        game.board = null;
        AvatarBuffer avatarBuffer = new AvatarBuffer();
    	avatarBuffer.name = "";
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream( 10000 );
		avatarBuffer.data = outputStream;

        game.avatarBuffer = avatarBuffer;
        game.opponentStats = null;
        game.rematchProposalSent = false;
        game.drawProposed = false;
        DateHolder chatStore = new DateHolder(4);
        chatStore.value = new java.util.ArrayList();
        game.chatLog = chatStore;
        
        game.moveTimer = null;
        game.gameTimer = null;
        app.jalsabex.OnlineGame.DelayedRunnable statusTask = new app.jalsabex.OnlineGame.DelayedRunnable(game);
        RemoteQueryObserver handlerTask = new RemoteQueryObserver();
        handlerTask.queryExecutor = new Handler();
        handlerTask.liveDataHolder = statusTask;
        game.timeoutHandler = handlerTask;
        game.pendingMoves = new ArrayList();
        game.activity = this;
        game.context = this;
        game.loader = gameSettings;
        
        {
        	// The move timer belongs to the online manager and starts with a fresh stopwatch.
        	GameTimerController moveTimer = new GameTimerController();
        	moveTimer.activity = null;
        	moveTimer.game = game;
        	moveTimer.stopwatch = new Stopwatch();
        	// The move timeout is 60000 ms, i.e. 60 seconds.
        	moveTimer.totalTime = 60000;
           	moveTimer.activity = this;
            game.moveTimer = moveTimer;
        }
        
        {
		// The game timer runs a SharedAction for the manager every period, with the first run at
		// once; the running flag keeps a second schedule from starting.
		PeriodicTimer ss = new PeriodicTimer();
		ss.context = this;
		ss.listener = ss;
		game.gameTimer = ss;
		ss.period = 4000L; // 4 seconds
		ss.action = new SharedAction(game);
		if (ss.running == false)
		{
			ss.running = true;
			ss.timer = new Timer();
			ss.timer.schedule(new PeriodicTimerTask(ss), 0L, ss.period);
		}
		}

        // Cloud saves are created with version 1 only when none exist, but the manager is set as
        // their client every time.
        if (game.cloudSaves == null)
        {
        	CloudSaves saveS = new CloudSaves();
        	saveS.session = null;
        	saveS.loading = false;
        	saveS.version = 1;
        	saveS.saveName = "checkers-v3";
        
        	game.cloudSaves = saveS;
        }
        
        game.cloudSaves.client = game;
            
        this.game = game;
        
        EChBoardView board = boardView;
        // The controller is linked to the board view, the gadget, the timer and counter text views
        // and the online manager. The board view's listener is the controller, and its
        // moveListener is built from it.
        CheckersGame g = new CheckersGame();
        g.secondaryActivity = null;
        g.statusText = null;
        g.engine = null;
        g.soundPlayer = new SoundPlayer(this, gs);
        g.settings = gs;
        g.activity = this;
        g.currentActivity = this;
        g.gameClock = board;
        board.moveListener = new DispatchCallback(g, 7);
        g.board = gadgetView;
        g.scheduler = game;
        g.countdownView = txtTimer;
        g.statusText = txtLeftCounters;
        board.listener = g;
        g.secondaryActivity = this;
        
        // controller, checkersController and game.board all refer to the same
        // object.
        checkersController = g;
        controller = checkersController;
        game.board = checkersController;

        // The start dialog is shown only when auto-login is off; else the saved game comes back and
        // then the login step runs.
        boolean autoLogin = gameSettings.preferences.getBoolean("AutologinKey", false);
        if (!autoLogin)
        	controller.showStartDialog();
        else
        {
        	controller.restoreSavedGame();
        	// Login is posted 500 ms after the restore, on this thread's Looper.
        	new Handler().postDelayed(new Runnable() {
        		@Override
        		public void run() {
        			game.login();
        		}
        	}, 500L);
        }
		
        boardView.updateCellNumbering();
		
        // Hardware volume keys control the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        for(int i = 0, len = buttonIds.length; i < len; i++)
        {
            View currentView;
            currentView = findViewById(buttonIds[i]);
            {
                currentView.setOnClickListener(new GameButtonListener(this));
            }
        }
        // Buttons are first set for the state left by the start dialog or the restore above.
        updateButtonVisibility();
        
        // Billing and ads are set up only for players who are not premium.
        if (gameSettings.isPremium() == false)
        {
            // purchases
            BillingManager purchases = BillingManager.getInstance();
            DraughtsGameLoader purchaseSettings = gameSettings;
            purchases.listener = new Object() {};
            purchases.settings = purchaseSettings;
            purchases.activity = this;
            purchases.productId = "ad_free";
            PendingPurchasesConfig pendingConfig = new PendingPurchasesConfig();
            // The builder gets its listener and pending config right before the checks, so the
            // checks pass and the listener branch picks the client type.
            StoreClientBase.Builder builder = new StoreClientBase.Builder(this);
            builder.pendingConfig = pendingConfig;
            builder.pendingEnabled = true;
            builder.purchasesListener = purchases;
            if (builder.purchasesListener == null)
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (builder.pendingConfig == null)
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            BillingClientImpl client;
            if (builder.purchasesListener != null)
            {
                PendingPurchasesConfig config = builder.pendingConfig;
                BillingManager listener = builder.purchasesListener;
                if (builder.isAlternativeMode())
                    client = new AlternativeStoreClient(config, this, listener, builder);
                else
                    client = new BillingClientImpl(config, this, listener, builder);
            }
            else
            {
                PendingPurchasesConfig config = builder.pendingConfig;
                if (builder.isAlternativeMode())
                    client = new AlternativeStoreClient(config, this, builder);
                else
                    client = new BillingClientImpl(config, this, builder);
            }
            // The connection result goes to an EventLogger bound to the manager and the client.
            client.startConnection(new EventLogger(purchases, client, false));

            AdManager admob = Services.ads();
            admob.init(this);

            admob.loadInterstitial(this, "<INTERSTITIAL_AD_UNIT_ID>");

	        AdManager nag = Services.ads();
	        View anchor = boardView;
	        // An adaptive banner is added under the board when the player is not premium. Its
	        // width is the window width in dp: a 1080-pixel window at density 2.625 gives 411 dp.
	        if (anchor != null && !nag.settings.isPremium())
	        {
	            Context context = anchor.getContext();
	            AdView banner = new AdView(context);
	            banner.setId(R.id.admobMainBanner);
	            BannerSize adSize;
	            // Android 11 and later read the window bounds; older versions fall back to display
	            // metrics.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
	            {
	                int width = (int) (nag.activity.getWindowManager().getCurrentWindowMetrics().getBounds().width()
	                        / nag.activity.getResources().getDisplayMetrics().density);
	                adSize = BannerSize.adaptiveForWidth(nag.activity, width);
	            }
	            else
	            {
	                Display defaultDisplay = nag.activity.getWindowManager().getDefaultDisplay();
	                DisplayMetrics metrics = new DisplayMetrics();
	                defaultDisplay.getMetrics(metrics);
	                float density = metrics.density;
	                int width = (int) (metrics.widthPixels / density);
	                adSize = BannerSize.adaptiveForWidth(nag.activity, width);
	            }
	            banner.setAdSize(adSize);
	            banner.setAdUnitId("<BANNER_AD_UNIT_ID>");
	            // the banner goes right below the board
	            ViewGroup parent = (RelativeLayout) anchor.getParent();
	            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	            params.addRule(RelativeLayout.BELOW, anchor.getId());
	            // The top margin is 10 dp in pixels: at 480 dpi it is 480 / 160 * 10 = 30.
	            params.setMargins(0, (int) (nag.activity.getResources().getDisplayMetrics().densityDpi / 160.0F * 10), 0, 0);
	            parent.addView(banner, params);
	            nag.bannerView = banner;
	            try
	            {
	                BannerRequest.Builder requestBuilder = new BannerRequest.Builder();
	                BannerRequest request = new BannerRequest(requestBuilder);
	                // Errors while requesting the banner are swallowed, so the screen goes on
	                // without an ad.
	                banner.setAdListener(new BannerAdListener(nag, anchor));
	                banner.a(request);
	            }
	            catch (Exception e)
	            {
	            }
	        }
	
	        int playsCount = gameSettings.getPlaysCount();
	        
	        // The share prompt comes on plays 9, 16, 23 and every 7th play after that, when the
	        // app has not been shared and the showShareDialog flag is on. It opens 300 ms later.
	        if (playsCount >= 5 && ((playsCount + 5) % 7) == 0 && gameSettings.preferences.getBoolean("IsAppSharedKey", false)==false && gameSettings.getFlag("showShareDialog"))
	        {
	        	gameSettings.setFlag("showShareDialog",true);
	        	Handler handler = new Handler();
	        	handler.postDelayed(new ShareInviteDialogTask(this,this), 300);
	        }
        }
        
        // A repeating 300 ms countdown drives the startup action; the started check keeps it from
        // starting twice.
        StartupAction startupAction = new StartupAction(this);
        CountdownTimer starter = new CountdownTimer(this);
        starter.duration = 300L;
        starter.repeat = true;
        starter.callback = startupAction;
        if (!starter.started)
            starter.start();

		DraughtsGameLoader escapeSettings = gameSettings;
		// A set EscapeGameKey is charged at startup as an online escape: one loss, 2 coins off and
		// one more escape, plus a history entry, and then the profile and history are saved.
		if (escapeSettings.preferences.getBoolean("EscapeGameKey", false))
		{
			PlayerProfile rating = escapeSettings.getPlayerProfile();
			rating.losses++;
			rating.coins-=2;
			rating.escapes++;
			
			rating.updateRating(rating.ratingText, 0.0F, true); 
			
			// The flag is cleared before saving, so the penalty applies once.
			escapeSettings.setEscapeFlag(false);
			
			SavedGameInfo info = new SavedGameInfo();
			info.PlayerName = "["+escapeSettings.resources.getString(R.string.term_message_escape)+"]";
			info.PlayerELO = 0.0F;
			info.addedCoins = -2;
			// addedELO takes the profile's delta as left by updateRating.
			info.addedELO = escapeSettings.getPlayerProfile().delta;
			info.EndTime = ((Date) DateHolder.now().value).getTime();
			info.addedWinPoints = -1;
			
			escapeSettings.getGameHistory().add(info);
			
			escapeSettings.saveHistory();
			escapeSettings.saveProfile();
			Toast.makeText(EChAppActivity.this, "Online game escape is applied. Don't cheat!", Toast.LENGTH_LONG).show();
		}
    }
    
    /**
     * Ends the billing connection when the client is bound or connected, before the base class
     * destroys the activity.
     */
    @Override
    public final void onDestroy() {
    	
    	BillingManager f = BillingManager.getInstance();
    	BillingClientImpl c = f.client;
    	if (c != null && (c.serviceBound ? true : c.isConnected()))
    		f.client.endConnection();
    	super.onDestroy();
    }
    
    /**
     * Does nothing while a game is started; otherwise it leaves any online game and refreshes the
     * buttons.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        GameScreenBase gameController = checkersController;
        if (gameController != null)
        {
            GameSession current = gameController.currentGame;
            if (current != null && current.status == GameStatus.Started)
                return;
        }

        OnlineGame manager = game;
        if (manager != null)
        {
            manager.leaveGame(false);
            updateButtonVisibility();
        } 
    }

    /**
     * Replays a composed or opening position once. The position comes from memory, else from the
     * ComposedGamePosition preference. Both copies are cleared before use so it does not come
     * back, any online game is left, and then the new game dialog opens.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        DraughtsGameLoader gs = gameSettings;

        SavedBoardGame dialogSavedGame;
        
        if (gs.composedGame == null)
        {
            String composedGamePosition = gs.preferences.getString("ComposedGamePosition", "");
        
            if (StringUtils.isEmpty(composedGamePosition))
                dialogSavedGame = null;
            else
            {
                try {
                    
                    // A string that fails to deserialize is printed and leaves composedGame null,
                    // so nothing is shown.
                    gs.composedGame = (SavedBoardGame)SerializationUtils.deserialize(composedGamePosition);
        
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                dialogSavedGame = gs.composedGame;
            }
        }
        else
        {
            dialogSavedGame = gs.composedGame;
        }
        
        if (dialogSavedGame!= null)
        {
            DraughtsGameLoader current = gameSettings;
            current.composedGame = null;
            current.preferences.edit().putString("ComposedGamePosition", "").commit();
        
            CheckersGame checkers = checkersController;
        
            OnlineGame manager = checkers.scheduler;
            if (manager != null)
                manager.leaveGame(false);
        
            String type = dialogSavedGame.CustomData;
            // Only the Opening type keeps the current color setting; every other type asks for
            // clean colors.
            boolean cleanColorSetting = ( !type.equals("Opening"));
        
            // Without history the position is started through GameStarter. With history the dialog
            // goes through the EventLogger path and always uses clean colors.
            if (StringUtils.isEmpty(dialogSavedGame.History))
                NewGameDialog.show(checkers.activity, checkers.settings,
                        cleanColorSetting, 
                        null,
                        new GameStarter(checkers, dialogSavedGame, cleanColorSetting),
                        null, null
                        );
            else
                NewGameDialog.show(checkers.activity, checkers.settings,
                        true, 
                        new EventLogger(checkers, dialogSavedGame, false), 
                        null, null, null
                        );
        }
    }


    /**
     * Saves a started game to preferences so it can be restored: the single-player flag, the board
     * code, who moves first, the player's color and the serialized history, followed by
     * saveGameState. With no started game it leaves any online game and clears the saved board
     * code. Last, a pending cloud snapshot open gets one close task queued.
     */
    @Override
    public final void onStop()
    {
        super.onStop();
        
        ActivityHelper.hideWaitDialog();
        
        GameSession current;
        GameScreenBase gameController = checkersController;
        
        if (gameController != null && (current = gameController.currentGame) != null && current.status == GameStatus.Started)
        {
            Game.Snapshot currentSettings;
            
            // The snapshot reference is read while holding the session's monitor, as the
            // swap-sides menu code also does.
            synchronized(current)
            {
                currentSettings = current.snapshot;
            }

            App gs = gameSettings;
            
            AppServices.putBooleanPref(gs.preferences, "SavedGameIsSinglePlayer", checkersController.adsEnabled);
                    
            gameSettings.setSavedGameHistory(currentSettings.boardCode);
        
            AppServices.putBooleanPref(gameSettings.preferences, "SavedGameBeginWhites", currentSettings.turn == Color2.WHITE);
  
            gs = gameSettings;
            AppServices.putBooleanPref(gs.preferences, "SavedGameMyCheckersAreWhites", currentSettings.color == Color2.WHITE);

            app.chess.Game history = checkersController.currentGame.history;
            if (history != null)
            {
                App gs2 = gameSettings;
                String strBuff = history.serialize();
                gs2.preferences.edit().putString("ExtentedSavedGameHistory", strBuff).commit();
           }
            
            gameSettings.saveGameState();
        }
        else
        {
            OnlineGame manager = game;
            if (manager != null)
            {
                manager.leaveGame(false);
                updateButtonVisibility();
            }
            gameSettings.setSavedGameHistory("");
        }

        CloudGameClient sss = game;
        if (sss != null) 
        {
            SnapshotSession s2s = sss.cloudSaves.session;
            if (s2s != null)
            {
                SnapshotSession.OpenTask pending = s2s.pendingOpen;
                // pendingClose is set before the task runs, so a later stop does not queue a
                // second close for the same open.
                if (pending != null && s2s.pendingClose == null)
                {
                	SnapshotSession.CloseTask closeTask = s2s.pendingClose = s2s.new CloseTask(pending);
                	s2s.taskQueue.execute(closeTask);
                }
            }
            ActivityHelper.hideWaitDialog();
        }
    }
}
