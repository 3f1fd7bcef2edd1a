/*
 * Handles menu choices by string resource id, not by position. A choice is tested in turn against
 * three if chains: the general actions, the unlock and chat or online items, then stats, settings,
 * timer, compose, save, load, openings and compositions. Branches read and change the owner
 * activity's settings, controller and online manager, and open dialogs, product queries or new
 * screens. The two activities given to the constructor are used apart: owner opens dialogs and
 * intents, and appActivity handles chat and the openings dialog.
 */
package elmelio.echeckers;

import actions.SharedAction;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.checkers.CheckersGame;
import app.checkers.DraughtsGameLoader;
import app.checkers.OnlineGame;
import app.checkers.AppServices;

import billing.ProductQuery;
import app.async.callbacks.BillingClientImpl;

import core.ActivityHost;

import categories.TitleCategories;


import com.google.android.gms.internal.play_billing.zzbt;

import app.puzzle.Puzzle;

import app.util.App;
import core.Services;

import app.zallelix.OnlineGamesHistoryDialog;

import app.chess.GameSession;
import app.game.Game;
import app.puzzle.solver.OpeningRecord;
import app.game.Debut;
import app.game.Color2;

import util.DensityUtil;
import common.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import menu.MenuDialog;
import menu.OnMenuItemClickListener;

import elmelio.ui.games.BuiltInSavedGame;
import elmelio.ui.games.CompositionLevelListener;
import elmelio.ui.games.CompositionsMenu;
import elmelio.ui.games.OpeningButtonListener;
import elmelio.ui.games.OpeningsDialog;
import elmelio.ui.games.SavedBoardGame;

import billing.BillingManager;

import app.jalsabex.PersonalInfoDialog;
import game.PlayerProfile;
import app.jalsabex.TurnOffTimerClickListener;

import save.SaveGameCallback;

import unlock.UnlockCodeCallback;

import gamelist.ConfirmDialog;
import gamelist.TextInputDialog;
import gamelist.DialogDismissListener;
import gamelist.GameItemView;
import gamelist.RenameDialog;
import gamelist.ResetStatsListener;

/**
 * A new listener is created for each menu shown by EChAppActivity.showMenu.
 */
public final class MenuItemListener implements OnMenuItemClickListener {
	
	public final EChAppActivity owner;
	public final EChAppActivity appActivity;

	public MenuItemListener(EChAppActivity owner, EChAppActivity appActivity) {
		this.owner = owner;
		this.appActivity = appActivity;
	}

	/**
	 * menuItem, the row position, is not read; only menuItemText picks the branch.
	 */
	@Override
	public final void onMenuItemClick(int menuItem, int menuItemText) {
            
            final EChAppActivity activity = this.owner;

        if (menuItemText == R.string.term_menu_games_history)
            {
            OnlineGamesHistoryDialog.showOnlineGamesHistory(activity, activity.gameSettings, false);
            }
        else if (menuItemText == R.string.term_button_stats_reset)
            {
        	activity.game.resetStats();
            }
        else if (menuItemText == R.string.term_button_swap_sides)
            {
            // Swap sides stores the current position as a saved game with the player's color
            // flipped, records the new color in settings, stores the history and calls
            // startGame(false). Nothing happens without a current game.
            CheckersGame data = activity.controller;
            
            GameSession current = data.currentGame;
            if (current != null)
            	{
            	    Game.Snapshot currentSettings;
            	    synchronized (current)
                    {
                    	currentSettings = current.snapshot;
                    }

                    App gs = data.settings;

                    AppServices.putBooleanPref(gs.preferences, "SavedGameIsSinglePlayer", data.adsEnabled);
                    data.settings.setSavedGameHistory(currentSettings.boardCode);
                    AppServices.putBooleanPref(data.settings.preferences, "SavedGameBeginWhites", currentSettings.turn == Color2.WHITE);
                    // sides are swapped: the opponent's color becomes ours
                    AppServices.putBooleanPref(data.settings.preferences, "SavedGameMyCheckersAreWhites", currentSettings.color == Color2.BLACK);
                                
                    // setPlaysWhite gets true exactly when the player was black, matching the
                    // flipped preference above.
                    data.settings.setPlaysWhite(currentSettings.color == Color2.BLACK);

                    app.chess.Game history = data.currentGame.history;
                    if (history != null)
                    {
                        App gs2 = data.settings;
                        
                        String strBuff = history.serialize();
                        
                        gs2.preferences.edit().putString("ExtentedSavedGameHistory", strBuff).commit();
                    } 
                        
                    try
                    {
                    	data.startGame(false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    } 
                }

            }
        else if (menuItemText == R.string.term_button_chat)
            {
            appActivity.btnChat_Click(null);
            }
        else if (menuItemText == R.string.term_menu_vip) 
        {
            // Queries the details of the single in-app product, but only when the billing client
            // is bound or connected and the player is not premium; the results go to
            // ProductDetailsListener. The checks below require a non-null id, a non-empty list and
            // one product type other than play_pass_subs.
            BillingManager purchases = BillingManager.getInstance();
	        BillingClientImpl client = purchases.client;
	        if (client != null && (client.serviceBound ? true : client.isConnected()) && !purchases.settings.isPremium())
	            {
	            ArrayList productList = new ArrayList<>();

	            ProductQuery.Product.Builder prodT = new ProductQuery.Product.Builder();
	            String productId = prodT.productId = purchases.productId;
	            prodT.productType = "inapp";
	            if (productId == null)
	                throw new IllegalArgumentException("Product id must be provided.");
	            productList.add(new ProductQuery.Product(prodT));

	            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
	            if (productList.isEmpty())
	                throw new IllegalArgumentException("Product list cannot be empty.");
	            HashSet productTypes = new HashSet<>();
	            for (Object item : productList)
	            {
	                ProductQuery.Product product = (ProductQuery.Product) item;
	                if (!"play_pass_subs".equals(product.productType))
	                    productTypes.add(product.productType);
	            }
	            if (productTypes.size() > 1)
	                throw new IllegalArgumentException("All products should be of the same product type.");
	            if ((queryBuilder.productList = zzbt.zzj(productList)) == null)
	                throw new IllegalArgumentException("Product list must be set to a non empty list.");
	            ProductQuery query = new ProductQuery(queryBuilder);
	            purchases.client.queryProductDetails(query, new com.google.firebase.storage.ProductDetailsListener(purchases));
	            }
            
            // Buttons refresh whether or not the query ran.
            activity.updateButtonVisibility();
            
            }

        String[] unlockCodes = {"UNLOCK_CODE"};
        if (StringUtils.isEmpty("UNLOCK_CODE"))
            unlockCodes = null;

        // The unlock dialog opens only when there is at least one code; UnlockCodeCallback checks
        // what is entered.
        if (menuItemText == R.string.term_message_enter_unlock_code)
            {
            if (unlockCodes != null && unlockCodes.length != 0)
                TextInputDialog.showInput(activity, R.string.term_message_enter_unlock_code, new UnlockCodeCallback(activity, unlockCodes, activity));
            }
        else if (menuItemText == R.string.term_menu_enable_chat)
            {
            // The chat items write IsChatEnabledKey, which updateButtonVisibility reads for the
            // chat button.
            activity.gameSettings.preferences.edit().putBoolean("IsChatEnabledKey", true).commit();
            activity.updateButtonVisibility();
            }
        else if (menuItemText == R.string.term_menu_enable_chat)
            {
            activity.gameSettings.preferences.edit().putBoolean("IsChatEnabledKey", true).commit();
            activity.updateButtonVisibility();
            }
        else if (menuItemText == R.string.term_menu_disable_chat)
            {
            activity.gameSettings.preferences.edit().putBoolean("IsChatEnabledKey", false).commit();
            activity.updateButtonVisibility();
            }
         else if (menuItemText == R.string.term_online_about_me)
            	{
        	OnlineGame manager = activity.game;
        	if (manager != null)
        		manager.showSettings();
            	}
         else if (menuItemText == R.string.term_online_about_opponent)
         	{
     		OnlineGame game = activity.game;
     		if (game != null)
     		    {
		    	// The opponent dialog needs stored opponent stats. Its VIP button shows only for
		    	// VIP opponents, and the dialog is shown only while the host activity is not
		    	// finishing.
		    	PlayerProfile oppsettings = game.opponentStats;
		    	if (oppsettings != null)
		    	    {
		    		// Show player dialog
		    		Dialog oppInfoDialog = PersonalInfoDialog.createPersonalInfoDialog(false, game, game.loader, oppsettings, null, game.opponent);
		    		View button = oppInfoDialog.findViewById(R.id.btnVip);
		    		if (oppsettings.isVip) 
		    			button.setVisibility(View.VISIBLE);
		    		
		    		((TextView)oppInfoDialog.findViewById(R.id.title)).setText(R.string.term_online_about_opponent);
		    		Activity hostActivity = game.activity;
		    	    if (hostActivity != null && hostActivity.isFinishing() == false)
		    			oppInfoDialog.show();
		    	    }    
     		    }
         	}
         else if (menuItemText == R.string.term_online_leaderboard)
         	{
        	OnlineGame manager = activity.game;
        	if (manager != null)
        		manager.showLeaderboards();
         	}
        else if (menuItemText == R.string.term_menu_recommend_friend)
            {
            activity.shareApp();
            }
        else if (menuItemText == R.string.term_button_review)
            {
            activity.btnReview_Click(null);
            }
        else if (menuItemText == R.string.term_button_review)
            {
            activity.btnReview_Click(null);
            }
        else if (menuItemText == R.string.term_button_stats_reset)
        	{
        	activity.game.resetStats();
           	}
        else if (menuItemText == R.string.term_setting_developer)
            {
            activity.btnDeveloper_Click(null);
            }                 

        if (menuItemText == R.string.term_menu_stats)
            {
            activity.btnStats_Click(null);
            }    
        else if (menuItemText == R.string.term_button_settings)
            {
            activity.btnSettings_Click(null);
            }
        else if (menuItemText == R.string.term_menu_bluetooth)
            {
            activity.game.onStartConnection();
            }
        else if (menuItemText == R.string.term_menu_turn_off_timer)
            {
        	OnlineGame manager = activity.game;
        	// Turning off the timer asks for confirmation, and only while the move timer runs.
        	if (manager != null && manager.moveTimer.running)
        	    {
    			ConfirmDialog.show(manager.activity, R.string.term_menu_turn_off_timer, R.string.term_message_approve_turn_off_timer, 
    								R.string.term_button_yes, R.string.term_button_cancel, new TurnOffTimerClickListener(manager),null);
        	    }
            }
        else if (menuItemText == R.string.term_menu_my_game_position)
            {
            // The composition screen opens after an interstitial, through ComposeBoardCallback.
            Services.ads().showInterstitialThen(new ComposeBoardCallback(this));
            }
        else if (menuItemText == R.string.term_menu_save_game)
            {
        	CheckersGame dataGame = activity.checkersController;
            
            // If toSavedGame returns null, nothing opens. The last category is preselected
            // only while it still exists.
            SavedBoardGame dialogSavedGame = dataGame.toSavedGame();
            if (dialogSavedGame != null)
            {
                EChAppActivity hostActivity = dataGame.activity;
                DraughtsGameLoader gs = dataGame.settings;
                List<String> categories = gs.getCategories();
                String lastCategory = gs.preferences.getString("SavedGamesLastCategoryKey2", null);
                String category = gs.getCategories().contains(lastCategory) ? lastCategory : null;
                // The title goes through TitleCategories.stripCategory before it is offered, and
                // SaveGameCallback stores the result.
                RenameDialog.showRenameDialog(hostActivity, TitleCategories.stripCategory(dialogSavedGame.Title), category, categories,
                        new SaveGameCallback(dialogSavedGame, gs, hostActivity), new SharedAction(gs));
            }
            }
        else if (menuItemText == R.string.term_menu_load_game)
            {
            // Lists saved games by category, then the games with no category; built-in games are
            // skipped inside category groups. An empty list shows a single message row instead.
            // The header shows the total count of saved games.
            DraughtsGameLoader gs = activity.gameSettings;
            ActivityHost loadAction = new ActivityHost(activity, activity);
            List list = gs.getSavedGames();
            GameItemView dialog = new GameItemView(activity, R.layout.load_board_game_dialog, R.drawable.back_toolbar_transparent);
            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.LoadGamePanel);
            if (list.size() == 0)
            {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView view = new TextView(activity);
                view.setLayoutParams(params);
                view.setTextColor(-12053741);
                view.setBackgroundColor(570425344);
                int padding = (int) DensityUtil.dpToPx(3.0F, activity);
                view.setPadding(padding, padding, padding, padding);
                view.setText(R.string.term_choose_game_no_games);
                layout.addView(view);
            }
            else
            {
                for (Object item : gs.gamesByCategory.entrySet())
                {
                    Map.Entry entry = (Map.Entry) item;
                    // Only categories holding at least one game get a header row.
                    if (entry.getValue() != null && ((List) entry.getValue()).size() > 0)
                    {
                        GameItemView.addInfoRow(activity, layout, (String) entry.getKey());
                        for (SavedBoardGame game : (List<SavedBoardGame>) entry.getValue())
                        {
                            if (!(game instanceof BuiltInSavedGame))
                                GameItemView.addGameRow(activity, activity, gs, list, game, dialog, layout, loadAction);
                        }
                    }
                }
                // games without a category
                GameItemView.addInfoRow(activity, layout, gs.resources.getString(R.string.term_menu_no_category));
                for (SavedBoardGame game : (List<SavedBoardGame>) list)
                {
                    // A game belongs to this group when getCategory finds no category in its
                    // title.
                    if (TitleCategories.getCategory(game.Title) != null)
                        continue;
                    GameItemView.addGameRow(activity, activity, gs, list, game, dialog, layout, loadAction);
                }
            }
            CheckBox box = (CheckBox) dialog.findViewById(R.id.chShowWorldCups);
            ((TextView) dialog.findViewById(R.id.title))
                    .setText(gs.resources.getString(R.string.term_choose_game_header) + " (" + list.size() + ")");
            ((Button) dialog.findViewById(R.id.dialogButtonCancel)).setOnClickListener(new DialogDismissListener(dialog));
            ((Button) dialog.findViewById(R.id.dialogButtonReset)).setOnClickListener(new ResetStatsListener(dialog, gs));
            dialog.show();
            }
        else if (menuItemText == R.string.term_menu_openings)
            {
        	DraughtsGameLoader gs = activity.gameSettings;
    		DebutActivityCallback openingCallback = new DebutActivityCallback(this);
    		List<Debut> openings = gs.loadOpenings();
    		// Each opening becomes a button with a bold number and name above its description;
    		// OpeningButtonListener gets the dialog, the opening and the DebutActivityCallback.
    		OpeningsDialog dialog = new OpeningsDialog(appActivity, R.layout.game_debutes_dialog, R.drawable.back_toolbar_transparent);
    		dialog.selectedOpening = null;
    		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.DebutesPanel);
    		ArrayList<OpeningRecord> openingList = (ArrayList) openings;
    		// Openings are numbered from 1. Native names are used when
    		// the settings ask for them.
    		int number = 1;
    		for (int i = 0, size = openingList.size(); i < size; i++)
    		{
    			OpeningRecord opening = openingList.get(i);
    			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			params.setMargins(4, 4, 4, 2);
    			Button button = new Button(appActivity);
    			button.setLayoutParams(params);
    			button.setTextColor(-12053741);
    			button.setGravity(Gravity.LEFT);
    			button.setBackgroundResource(R.drawable.menu_dialog_button);
    			int padding = (int) DensityUtil.dpToPx(3.0F, appActivity);
    			button.setPadding(padding, padding, padding, padding);
    			button.setText(Html.fromHtml("<b>" + number + ". "
    					+ (gs.useNativeNames() ? opening.getLocalName() : opening.getName()) + "</b><br>" + opening.description));
    			button.setOnClickListener(new OpeningButtonListener(dialog, layout, button, gs, opening, appActivity, openingCallback));
    			layout.addView(button);
    			number++;
    		}
    		((Button) dialog.findViewById(R.id.dialogButtonCancel)).setOnClickListener(new elmelio.ui.games.DialogDismissListener(dialog));
    		dialog.show();
            }        
        else if (menuItemText == R.string.term_menu_solve_composition)
            {
            // Counts puzzles per level as total and solved, and lists level items only when the
            // levels form an unbroken range.
            DraughtsGameLoader gs = activity.gameSettings;

    		MenuDialog levelDialog = new MenuDialog(activity);
    	
    		levelDialog.setTitle(R.string.term_menu_solve_composition);
    	
    		Hashtable<Integer, CompositionsMenu.PacketCounter> packetCounters = new Hashtable();
    		
    		{
        		ArrayList<Puzzle> allComposition = (ArrayList) gs.loadPuzzles();
    	    	for (Puzzle composition : allComposition)
    	    		{
    	            int index = composition.level;
    	    
    	            if (packetCounters.containsKey(index) == false)
    	            	{
    	                CompositionsMenu.PacketCounter pc = new CompositionsMenu.PacketCounter();
    	                pc.total = 1;
    	                if (composition.solved) pc.solved = 1;
    	                packetCounters.put(index, pc);
    	            	}
    	            else
    	            	{
    	                CompositionsMenu.PacketCounter pc = packetCounters.get(index);
    	                pc.total++;
    	                if (composition.solved) pc.solved++;
    	            	}
    	    		}
    		
    		}
    	
    		// min and max start at 1, so the range always includes level 1. Levels 2 and 3 give
    		// min 1 and max 3, a range of 3 against 2 keys, so there are no items and no dialog.
    		// Levels 1, 2 and 3 give 3 against 3 and are all listed.
    		int max = 1, min = 1;
    		for (int i : packetCounters.keySet())
    			{
    			min = Math.min(i, min);
    			max = Math.max(i, max);
    			}
    
    		int nonEmptyPacketsCount = max - min + 1;
    	
    		// levels are listed only when there is no gap between them
    		if (packetCounters.size() == nonEmptyPacketsCount)
    	    {
    	    	for (int i = min; i <= max; i++)
    	    		{
    	    		if (packetCounters.get(i) != null)
    	    	    {
    	    		// Levels 1 to 5 get Roman labels and higher levels get none; each item shows
    	    		// total then solved, for example 12/4.
    	    		levelDialog.addTextItem(
    	    		(i==1?"[I]":(i==2?"[II]":(i==3?"[III]":(i==4?"[IV]":(i==5?"[V]":""))))) +
    			       
    	    		" " + gs.resources.getString(R.string.term_stats_level) + "("
    	        	+ packetCounters.get(i).total
    	        	+ "/"
    	        	+ packetCounters.get(i).solved
    	        	+ ")",true);
    	    	    }
    	        		}
    	        
    	        // A level 0 item follows with its count, then a continue item;
    	        // CompositionLevelListener receives max and min along with the choice.
    	        int size = CompositionsMenu.getLevelCompositions(gs, 0).size();
    	        levelDialog.addTextItem("[*] " + gs.resources.getString(R.string.term_stats_level) + "("
    			        + size
    			        + ")",false);    			
    	    
        	    levelDialog.addTextItem(gs.resources.getString(R.string.term_button_continue), true);
        		
        		levelDialog.display(new CompositionLevelListener(max, min, activity, gs));

    	    	}

            }
    }

    
}
