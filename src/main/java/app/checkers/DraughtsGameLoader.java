/*
 * Supplies a draughts game activity with its data. It rebuilds a saved game into a page holding a
 * board and a parsed history, and reports board dimensions from the current skin. It also builds
 * the opening and puzzle lists the activity offers. Openings are read from a fixed table in
 * OpeningBook, and each notation is parsed against its own fresh board; puzzles are a fixed list
 * written into the code. Both lists are built on first request and stored in inherited caches, so
 * later calls return the same list objects. Parse failures are printed and swallowed, so callers
 * get partial results instead of exceptions.
 */
package app.checkers;

import java.util.ArrayList;
import java.util.List;

import app.game.Debut;
import app.chess.CheckersBoard;
import app.chess.Game;
import notation.NotationParser;
import app.puzzle.Puzzle;
import app.puzzle.solver.BoardAdapter;
import app.puzzle.solver.OpeningBook;
import app.puzzle.solver.OpeningRecord;

import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;

/**
 * Every loader method below depends on members inherited from BoardGameActivity: context for the
 * skin lookup, and openingsCache and puzzlesCache for the built lists.
 */
public final class DraughtsGameLoader extends BoardGameActivity
{
    // The position editor's controller, which the compose screen shows.
    public final GameBoardController composeController = new GameBoardController(this);
    // Steps through the opening that the opening viewer shows.
    public final MoveReplayer replayer = new MoveReplayer();

    /**
     * Parses a saved game to board and list of commands.
     * @param game Saved game
     * @return Struct containing saved game info.
     */
    @Override
    public final SavedGamePage parseSavedGame(SavedBoardGame game) {
    	// A new page is made on every call, and savedGame is set before any parsing, so even a
    	// page whose parsing failed still carries the game it came from.
    	SavedGamePage page = new SavedGamePage();
    	page.savedGame = game;
		try {
			// The board is built first. If its constructor throws, Game.parse never runs, and both
			// boardState and history keep whatever values a new SavedGamePage starts with.
			page.boardState = new CheckersBoard(game.BoardData);
			// If only this parse throws, the page holds a freshly built board next to an unset
			// history, so callers cannot assume the two fields agree.
			page.history = Game.parse(game.History);
    	} catch (Exception ex) {
			// The exception is printed and not rethrown, so the only sign of failure a caller gets
			// is the state of the page's fields.
			ex.printStackTrace();
		}
    	// Returned in every case, whether parsing succeeded or not.
    	return page;
    }

    /**
     * Gets the height of the board
     */
    public final int getBoardHeight() {
    	// Nothing is stored here: each call repeats the skin lookup, so height and width always
    	// reflect whatever skin SkinManager returns at that moment.
    	return SkinManager.get(context).getBoardInfo().height;
    }
    
    /**
     * Gets width of the board
     */
    public final int getBoardWidth() {
    	// Width and height come from the same skin lookup and so describe one board.
    	return SkinManager.get(context).getBoardInfo().width;
    }
    
    /**
     * Builds the opening list on the first call and serves the cached list afterwards, so callers
     * share one list and any change one makes is seen by the next.
     */
    @Override
    @SuppressWarnings("unchecked")
	public final List<Debut> loadOpenings() {
    	// The cast is unchecked; because generics are erased, a wrongly typed value in the cache
    	// would only fail with a ClassCastException where elements are read, not here.
    	if (openingsCache != null)
    		return (List<Debut>)openingsCache;
    	
    	// Nothing reaches the cache until the loop finishes, so an exception escaping the loop
    	// leaves the cache unset and the next call rebuilds from scratch.
    	List<Debut> openings = new ArrayList<Debut>();
    	// The bound is fixed at 85 and the table reads sit outside the try, so a table with fewer
    	// rows throws ArrayIndexOutOfBoundsException out of this method instead of being skipped.
    	for (int i = 0; i < 85; i++) {
    		// Each table row holds the title at index 0 and the notation text at index 1.
    		String title = OpeningBook.openings[i][0];
    		String openingNotation = OpeningBook.openings[i][1];
    		// Records are added to a List<Debut>, so OpeningRecord must be a Debut. The raw
    		// notation text is kept as the description alongside any parsed moves.
    		OpeningRecord record = new OpeningRecord();
    		record.name = title;
    		record.description = openingNotation;
    		// The moves start as null so that a notation that fails to parse still produces a
    		// record. It keeps its name and notation and has no moves.
    		record.entries = null;
    		try {
    			// A new board and adapter for each opening means no two records are parsed against
    			// the same board object.
    			CheckersBoard board = new CheckersBoard();
    			BoardAdapter adapter = new BoardAdapter(board, true);
    			// The moves are only assigned if parsing completes. An exception leaves the null
    			// set above.
    			record.entries = NotationParser.parse(openingNotation, adapter);
    		} catch (Exception ex){
    			// The failure is only printed and the loop moves on, so one bad notation costs
    			// that record its moves without dropping the other openings.
    			ex.printStackTrace();
    		}
    		// Every record is added whether or not parsing worked, so a completed loop yields
    		// exactly 85 entries and entry i always matches table row i.
    		openings.add(record);
    	}
    	// Stored only after all 85 records exist, so the cache never holds a partly built list.
    	openingsCache = openings;
    	return openings;
    }
    
    /**
     * Builds the puzzle list on the first call and serves the cached list afterwards. There are 89
     * entries in three numbered groups: 1000 to 1052, 2000 to 2019 and 3000 to 3015.
     */
    @Override
    @SuppressWarnings("unchecked")
	public final List<Puzzle> loadPuzzles()
    {
    	// Same unchecked cached-list pattern as loadOpenings; a wrongly typed cache value fails
    	// only when elements are read.
    	if (puzzlesCache != null)
    		return (List<Puzzle>)puzzlesCache;
    	
    	// Entries are appended in the order written, and that is the order callers see. There is
    	// no try here, so an exception from any PuzzleEntry constructor escapes and leaves the
    	// cache unset.
    	List<Puzzle> puzzles = new ArrayList<Puzzle>();
    	// In every entry the thousands digit of the first number equals the second argument. The
    	// third argument is a semicolon-separated list of steps, each two square numbers joined by
    	// '-' or 'x'; the fourth is a board string, which here is 64 characters long.
    	puzzles.add(new PuzzleEntry(1000, 1, "17-14;10x26;30x14;9x18;19x1",
    			"___b____b_b______b_b_b_b____b____w_b_w_w__w___w__w_____w__w_w___"));
    	puzzles.add(new PuzzleEntry(1001, 1, "20-16;11x20;22-17;13x22;25x4",
    			"_b____________b______b__b___b__________w__w______w___w__w_______"));
    	puzzles.add(new PuzzleEntry(1002, 1, "19-16;11x20;15-11;8x22;26x1",
    			"___b______b___b__b___b____b_w______w_w______w______w________w___"));
    	puzzles.add(new PuzzleEntry(1003, 1, "32-27;13x29;27x4",
    			"______________b_________b_____b__w____________b__w__________w_w_"));
    	// This board string mixes upper-case 'B' and 'W' with the lower-case letters the other
    	// entries here use, so board parsing must accept both cases.
    	puzzles.add(new PuzzleEntry(1004, 1, "10-6;27x20;6-1",
    			"___________________w__________b_______________w______B______W___"));
    	puzzles.add(new PuzzleEntry(1005, 1, "15-11;8x15;23-18;15x22;26x1",
    			"___b_b____b___b___________b_w_______________w______w______w_w___"));
    	puzzles.add(new PuzzleEntry(1006, 1, "18-15;11x18;26-23;19x26;31x6",
    			"___________________b_b__b_____b____w_b_b___________w_w__w___w___"));
    	puzzles.add(new PuzzleEntry(1007, 1, "21-17;14x21;18-14;9x18;22x8",
    			"___b_b__b________b___b_b__b________w____w_w______w________w_w_w_"));
    	puzzles.add(new PuzzleEntry(1008, 1, "15-10;6x15;22-17;13x22;25x4",
    			"_____b____b___b__b______b___w___________w_w______w______w_______"));
    	puzzles.add(new PuzzleEntry(1009, 1, "13-9;6x13;22-17;13x22;25x4",
    			"_____b____b___b_________w___b_____________w______w______w_______"));
    	// The step list matches entry 1001 but the board string differs, so steps alone do not
    	// identify a puzzle; the first number does, and it is unique within the list.
    	puzzles.add(new PuzzleEntry(1010, 1, "20-16;11x20;22-17;13x22;25x4",
    			"___b__________b______b__b___b__________w__w______w___w__w_______"));
    	puzzles.add(new PuzzleEntry(1011, 1, "15-11;8x15;22-17;13x22;25x2",
    			"____________b_b_________b___w_b___________w______w______w_______"));
    	puzzles.add(new PuzzleEntry(1012, 1, "20-16;11x20;19-15;10x19;17x1",
    			"___b_b____b________b_b__w_b______w___w_ww____________w__________"));
    	puzzles.add(new PuzzleEntry(1013, 1, "17-14;10x17;25-22;18x25;29x6",
    			"_________________b_b_____________w_b_b___________w_w____w_______"));
    	puzzles.add(new PuzzleEntry(1014, 1, "14-10;7x14;15-11;8x22;26x1",
    			"________b_b_b_b__b______b_w_w______w________w______w________w___"));
    	puzzles.add(new PuzzleEntry(1015, 1, "22-18;15x22;24x15;10x19;26x1",
    			"_____b____b________b______b_b_b______b__w_w_w_w____w___w____w___"));
    	puzzles.add(new PuzzleEntry(1016, 1, "14-9;5x14;22-17;13x22;26x3",
    			"_b______b_b_b___________b_w_____________w_w________w________w___"));
    	puzzles.add(new PuzzleEntry(1017, 1, "13-9;6x13;22-17;13x22;26x3",
    			"________b_b_b___________w_b____________bw_w________w________w___"));
    	puzzles.add(new PuzzleEntry(1018, 1, "17-14;10x17;23-19;16x23;26x1",
    			"________b_b________b___b____b_b__w__________w_w____w______w___w_"));
    	puzzles.add(new PuzzleEntry(1019, 1, "16-11;7x16;23-19;16x23;26x1",
    			"___b_b____b_b_b_____________b_w_____________w_w____w____w_w_____"));
    	puzzles.add(new PuzzleEntry(1020, 1, "14-10;6x15;23-19;16x23;27x4",
    			"___b______b___b________b__w___b_____________w_w______w________w_"));
    	// Same step list as 1020 on a different board string, another case where only the number
    	// tells two entries apart.
    	puzzles.add(new PuzzleEntry(1021, 1, "14-10;6x15;23-19;16x23;27x4",
    			"_b_b_b__b_b_b_b________b__w___b__w_____bw___w_w______w_w____w_w_"));
    	puzzles.add(new PuzzleEntry(1022, 1, "18-15;11x18;27-24;20x27;32x5",
    			"___b_b______b____b___b_____________w___b_____________w_w__w_w_w_"));
    	puzzles.add(new PuzzleEntry(1023, 1, "11-8;4x18;27-24;20x27;32x7",
    			"_______bb_b________b_w______w________w_b_____________w________w_"));
    	puzzles.add(new PuzzleEntry(1024, 1, "19-16;12x19;27-24;20x27;32x7",
    			"_b___________________b_b_____________w_b_____________w_w______w_"));
    	puzzles.add(new PuzzleEntry(1025, 1, "18-14;9x18;27-23;18x27;32x7",
    			"_________________b___b_b___________w_b_____________w_w________w_"));
    	puzzles.add(new PuzzleEntry(1026, 1, "19-15;11x27;20x4",
    			"_b_b_b____b_b_b__b_b_b_b______b__w___w_ww___w______w___ww_w_w_w_"));
    	puzzles.add(new PuzzleEntry(1027, 1, "14-9;5x14;23-19;16x23;27x2",
    			"________b_b_____________b_w___b_____________w________w________w_"));
    	puzzles.add(new PuzzleEntry(1028, 1, "16-11;7x16;24-19;15x24;27x4",
    			"___b_b______b_b___________b_b_w____b________w_w______w____w_w_w_"));
    	puzzles.add(new PuzzleEntry(1029, 1, "24-19;15x24;22x15;11x18;27x4",
    			"___b_b________b______b____b_b_b____b______w_w_w__w___w____w_w_w_"));
    	puzzles.add(new PuzzleEntry(1030, 1, "19-15;10x19;14-9;5x14;17x3",
    			"_b_____bb___b______b___bw_w______w___w__w____________w__________"));
    	puzzles.add(new PuzzleEntry(1031, 1, "18-14;9x25;30x7",
    			"_________________b_b____b________b_w______w________w______w_____"));
    	puzzles.add(new PuzzleEntry(1032, 1, "19-15;10x26;31x6",
    			"_________________b_b_b___________b_w_w______w_______________w___"));
    	puzzles.add(new PuzzleEntry(1033, 1, "18-15;11x18;23x5",
    			"____________b____b_b_b___________b_w____b___w________w____w_w___"));
    	puzzles.add(new PuzzleEntry(1034, 1, "17-14;9x27;31x8",
    			"_________________b___b________b__w___b______w______w________w___"));
    	puzzles.add(new PuzzleEntry(1035, 1, "15-11;8x22;26x1",
    			"_____b____b___b__b________b_w______w________w______w________w___"));
    	puzzles.add(new PuzzleEntry(1036, 1, "9-6;1x19;23x7",
    			"_b_____b______b__w___b______w____b_w________w______w____________"));
    	puzzles.add(new PuzzleEntry(1037, 1, "20-16;12x19;27-23;19x26;31x6",
    			"_______b_________b_____b_________b_____w_____________w______w___"));
    	puzzles.add(new PuzzleEntry(1038, 1, "18-15;11x18;19-16;12x26;31x6",
    			"___b_____________b_b_b_bb_b________w_w______w________w__w_w_w___"));
    	puzzles.add(new PuzzleEntry(1039, 1, "19-15;10x19;27-24;20x27;31x8",
    			"_b___b______b______b_b_b___________w_w_b_________w___w_bw_w_w_w_"));
    	puzzles.add(new PuzzleEntry(1040, 1, "18-15;10x19;27-24;20x27;31x8",
    			"_____b__b__________b_b_b___________w___b__w______w___w_w____w___"));
    	puzzles.add(new PuzzleEntry(1041, 1, "13-9;5x14;23-18;14x23;26x3",
    			"________b___b_b____b____w_____b_____________w______w______w___w_"));
    	puzzles.add(new PuzzleEntry(1042, 1, "28-24;19x28;14-10;7x23;26x3",
    			"_b_b________b_b_________b_w___b____w_b_____________w___w__w_w_w_"));
    	puzzles.add(new PuzzleEntry(1043, 1, "31-26;5x14;22-18;14x23;26x3",
    			"___b____b_____b__w____________b___________w_______________w_w___"));
    	puzzles.add(new PuzzleEntry(1044, 1, "15-11;8x15;23-19;16x23;26x3",
    			"_b_____b____b_b________b____w_b_____________w_w____w____w_w_____"));
    	puzzles.add(new PuzzleEntry(1045, 1, "17-14;10x17;23-19;16x23;26x3",
    			"____________b______b___b____b_b__w__________w_w____w______w_____"));
    	puzzles.add(new PuzzleEntry(1046, 1, "17-14;10x17;28-24;19x28;26x3",
    			"_b________b_b______b________b____w___b______b______w___w__w_w_w_"));
    	puzzles.add(new PuzzleEntry(1047, 1, "23-18;14x23;21x14;10x17;26x3",
    			"___b________b______b____b_b_b____b______w_w_w____w_w______w_w___"));
    	puzzles.add(new PuzzleEntry(1048, 1, "18-14;9x18;22x8",
    			"___b_b___________b___b_b___________w______w______w__________w_w_"));
    	puzzles.add(new PuzzleEntry(1049, 1, "21-17;14x21;18-14;9x18;22x8",
    			"_b_b_b___________b___b_b__b________w____w_w_w____w___w____w_____"));
    	puzzles.add(new PuzzleEntry(1050, 1, "14-10;6x24;18-14;9x18;22x8",
    			"___b_b__b_b______b___b_b__w________w_w____w______w__________w_w_"));
    	puzzles.add(new PuzzleEntry(1051, 1, "14-9;5x14;22-17;13x22;26x1",
    			"___b_b__b_b_____________b_w_____________w_w________w________w___"));
    	puzzles.add(new PuzzleEntry(1052, 1, "19-15;10x19;22-17;13x22;26x1",
    			"_____b____b________b____b_b__________w__w_w________w________w___"));
    	// The second group starts here. Numbering restarts at 2000 with second argument 2, and
    	// these step lists run longer than those in the first group.
    	puzzles.add(new PuzzleEntry(2000, 2, "14-9;5x14;20-16;11x20;23-18;14x23;27x4",
    			"___b_b__b_____b______b____w_b__________w__w_w________w________w_"));
    	puzzles.add(new PuzzleEntry(2001, 2, "9-6;2x9;12-8;3x19;27-23;19x26;31x6",
    			"___b_b_bb________w___w_w______w__b___________________w______w___"));
    	puzzles.add(new PuzzleEntry(2002, 2, "13-9;6x13;19-16;12x19;27-23;19x26;31x6",
    			"________b_b___b____b___bw_b________b_w__w____________w__w_w_w___"));
    	puzzles.add(new PuzzleEntry(2003, 2, "14-9;5x14;28-24;19x28;22-18;14x23;26x3",
    			"_b_b____b_b___b_________w_w___b______b_b__w________w_w_w__w___w_"));
    	puzzles.add(new PuzzleEntry(2004, 2, "20-16;11x20;13-9;6x22;23-18;14x23;27x4",
    			"_b_b_b__b_b___b____b_b__w_b_b____w_____ww___w________w_ww___w_w_"));
    	puzzles.add(new PuzzleEntry(2005, 2, "18-15;11x18;19-16;12x19;26-23;19x26;31x6",
    			"_____b_____________b_b_b___________w_w_____________w________w___"));
    	puzzles.add(new PuzzleEntry(2006, 2, "17-14;10x17;18-15;11x18;26-22;18x25;30x5",
    			"___b_____________b_b_b___________w_w_______________w______w_____"));
    	puzzles.add(new PuzzleEntry(2007, 2, "13-9;6x13;15-11;8x15;21-17;13x22;25x2",
    			"_____b_b__b_b_b_________w___w_b_________w________w______w___w___"));
    	puzzles.add(new PuzzleEntry(2008, 2, "27-24;20x27;32x16;11x20;13-9;6x22;25x2",
    			"_b___b____b_b________b__w___b____w___b_b_________w___w_ww_w___w_"));
    	puzzles.add(new PuzzleEntry(2009, 2, "22-17;14x21;19-15;11x18;27-24;20x27;32x5",
    			"_____b______b____b___b____b__________w_b__w__________w_w__w___w_"));
    	puzzles.add(new PuzzleEntry(2010, 2, "20-16;11x20;21-17;14x21;27-24;20x27;32x7",
    			"_b_____b___________b_b__b_b________b___ww__________w_w____w_w_w_"));
    	puzzles.add(new PuzzleEntry(2011, 2, "13-9;5x14;16-11;7x16;23-18;14x23;26x3",
    			"_b_b___bb___b_b_________w___w_w_____________w______w______w_____"));
    	puzzles.add(new PuzzleEntry(2012, 2, "18-15;10x19;12-8;4x11;27-24;20x27;31x8",
    			"_______bb___b______b___w___________w___b_____________w_w____w___"));
    	puzzles.add(new PuzzleEntry(2013, 2, "20-16;11x20;19-15;10x19;22-17;13x22;26x1",
    			"_____b____b_b______b_b__b_b__________w_ww_w________w________w___"));
    	puzzles.add(new PuzzleEntry(2014, 2, "27-24;20x27;32x16;11x20;22-17;13x22;25x4",
    			"___b_b____b_b_b______b__b___b________b_bw_w______w_w_w_ww_w_w_w_"));
    	puzzles.add(new PuzzleEntry(2015, 2, "20-16;12x19;24x6;2x9;22-17;13x22;26x3",
    			"___b___bb___b______b___bb_b____________ww_w_w_w____w___w____w___"));
    	// Nine steps, the longest step list in the second group; the others there have seven.
    	puzzles.add(new PuzzleEntry(2016, 2, "14-9;6x13;27-24;20x27;32x16;11x20;21-17;13x22;25x2",
    			"_b___b____b_b________b____w_b________b_bw________w___w_ww_w___w_"));
    	puzzles.add(new PuzzleEntry(2017, 2, "13-9;6x13;27-24;20x27;32x23;11x20;21-17;13x22;25x4",
    			"___b_b____b_b_b______b__w___b_w________bw________w___w__w___w_w_"));
    	puzzles.add(new PuzzleEntry(2018, 2, "19-16;11x27;32x7;3x10;13-9;6x13;22-17;13x22;25x4",
    			"_b___b____b___b____b_b__w___b______b_w____w___w__w_____ww_____w_"));
    	puzzles.add(new PuzzleEntry(2019, 2, "14-9;5x14;17x10;6x15;20-16;11x20;22-17;13x22;25x4",
    			"_b_b_b__b_b___b______b__b_w______w_____ww_w______w______w_____w_"));
    	// The third group starts here. Numbering restarts at 3000 with second argument 3; step
    	// lists here run from 9 to 13 steps.
    	puzzles.add(new PuzzleEntry(3000, 3, "12-8;3x12;20-16;11x20;19-15;10x19;22-17;13x22;26x3",
    			"_b___b_bb___b______b_b_wb_b__________w_ww_w________w______w_w_w_"));
    	puzzles.add(new PuzzleEntry(3001, 3, "21-17;14x21;19-15;10x19;23x16;12x19;18-14;9x18;22x8",
    			"_b_b______b_b____b_b_b_b__b________w_w_ww_w_w____w_w______w_____"));
    	// Thirteen steps, as in 3004 and 3007, the most any entry in this list has.
    	puzzles.add(new PuzzleEntry(3002, 3, "18-15;11x18;21-17;13x22;26x17;14x21;23x7;2x11;19-16;12x19;27-24;20x27;31x8",
    			"___b____b________b_b_b_bb_b________w_w_bw___w______w_w_w__w_w___"));
    	puzzles.add(new PuzzleEntry(3003, 3, "21-17;14x21;19-15;10x19;23x16;12x19;18-14;9x18;26-23;19x26;31x8",
    			"_b_b____b___b____b_b_b_b__b________w_w_ww___w______w____w_w_w___"));
    	puzzles.add(new PuzzleEntry(3004, 3, "18-15;11x18;21-17;13x22;26x17;14x21;23x7;2x11;19-16;12x19;27-24;20x27;32x7",
    			"_b_b___b_________b_b_b_bb_b________w_w_bw___w______w_w_ww___w_w_"));
    	puzzles.add(new PuzzleEntry(3005, 3, "21-17;14x21;18-15;11x18;23x7;2x11;19-16;12x19;27-24;20x27;32x7",
    			"_b_b____b_b___b__b_b_b_b__b________w_w_bw_w_w____w___w_ww_w___w_"));
    	puzzles.add(new PuzzleEntry(3006, 3, "20-16;12x19;26-23;19x26;30x7;3x10;13-9;6x13;21-17;13x22;25x4",
    			"_b___b____b___b____b___bw___b______b___ww________w_w_w__w_w_____"));
    	// Unlike the other 13-step entries, this list contains a '-' step after the first capture.
    	puzzles.add(new PuzzleEntry(3007, 3, "22-18;15x22;24x15;11x18;31-27;6x15;27-23;18x27;25x4;27-31;32-27;31x24;28x19",
    			"_b_b_b____b___b__b_w_b_b____b________b_w__w___w__w_____ww_w_w_w_"));
    	puzzles.add(new PuzzleEntry(3008, 3, "20-16;11x20;27-24;20x27;31x15;10x19;17x10;6x15;22-17;13x22;25x4",
    			"_b______b_b___b____b_b_bb_b______w___b_ww_w______w___w_ww___w_w_"));
    	puzzles.add(new PuzzleEntry(3009, 3, "20-16;11x20;22-18;15x22;24x15;10x19;17x10;6x15;25x4",
    			"_b_b______b___b__b_b_b_bw_b_b____w___b_ww_w___w__w___w_ww_____w_"));
    	puzzles.add(new PuzzleEntry(3010, 3, "22-18;15x22;24x15;11x18;30-25;6x15;27-23;18x27;25x4",
    			"_b_b_b____b___b____w_b_b____b________b____w___w______w_ww_w_w_w_"));
    	puzzles.add(new PuzzleEntry(3011, 3, "27-24;19x28;20-16;11x20;13-9;6x22;30-25;10x17;25x4",
    			"___b____b_b_b_b____b_b__w_w_b____w___b_ww____________w__w_w_w_w_"));
    	puzzles.add(new PuzzleEntry(3012, 3, "19-15;10x19;23x16;12x19;18-14;9x18;26-23;18x27;31x8",
    			"___b________b____b_b_b_bb__________w_w_wb___w______w____w_w_w___"));
    	puzzles.add(new PuzzleEntry(3013, 3, "22-17;10x19;17x10;6x15;28-24;19x28;23-19;15x24;27x4",
    			"_b_b_b____b___b__b_b___b__b_w_b_________w_w_w______w_w_w__w_w_w_"));
    	puzzles.add(new PuzzleEntry(3014, 3, "17-14;10x17;9-6;2x9;18-15;11x18;25-22;18x25;29x6",
    			"___b_b_bb________w_b_b___________w_w_____________w_w____w_______"));
    	// Last entry; the third group ends at 3015, giving 16 entries in that group and 89 in all.
    	puzzles.add(new PuzzleEntry(3015, 3, "22-17;14x21;19-16;12x19;24x15;11x18;27-24;20x27;32x5",
    			"_______b______b__b___b_b__b__________w_b__w___w______w_w__w___w_"));
    	
    	// Stored only after every entry was created, so a failed constructor above never leaves a
    	// partial list in the cache.
    	puzzlesCache = puzzles;
    	// The same list object stored in the cache, so later calls and this caller share it.
    	return puzzles;
    }
}
