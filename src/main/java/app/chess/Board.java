package app.chess;

import app.game.Color2;
import app.game.SquareShade;
import app.game.Position;
import java.util.ArrayList;

/**
 * Grid of squares, indexed squares[y][x] from the top-left, with its piece counts (whitePieces and
 * blackPieces count men, whiteKings and blackKings count kings) and draw countdown.
 */
public abstract class Board
{
	// Fields
	public boolean hasPrefixDot;
	public int halfMove;
	public boolean whiteTurn;
	public int fullMoves;
	public int whitePieces;
	public int blackPieces;
	public int whiteKings;
	public int blackKings;
	public int width;
	public int height;
	public Square[][] squares;
	public ArrayList<Square> pieceList;
	
	// Methods
	public abstract int countPieces(Color2 color);
	
	public final void allocate()
	{
		// The new grid holds only nulls, so setupInitial must run before any squareAt.
		squares = new Square[height][width];
	}
	
	/**
	 * Fills the grid with empty squares, the dark ones (x plus y odd) playable.
	 */
	public void setupInitial()
	{
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
			{
				// For example (1,0) is dark and playable, while (0,0) is light.
				boolean dark = (x + y) % 2 == 1;
				squares[y][x] = new Square(new Position(x, y), dark ? SquareShade.Black : SquareShade.White, dark);
			}
		
		shuffleActive();
	}
	
	/**
	 * Rebuilds pieceList: the playable squares, row by row.
	 */
	public final void shuffleActive()
	{
		// The list is reused, so callers holding it see the rebuilt contents.
		if (pieceList == null)
			pieceList = new ArrayList<Square>(100);
		pieceList.clear();
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				if (squares[y][x].playable)
					pieceList.add(squares[y][x]);
	}
	
	/**
	 * 64 characters row by row: '_' empty, 'b'/'w' men, 'B'/'W' kings; a leading '.' when white
	 * starts at the top.
	 */
	public final String toCode()
	{
		// The dot is written when hasPrefixDot is false, which is when white starts at the top.
		// With the flag true the code is exactly 64 characters.
		StringBuilder code = new StringBuilder(hasPrefixDot ? "" : ".");
		
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
			{
				Piece p = squares[y][x].piece;
				
				if (p == null)
					code.append('_');
				else if (p.color == Color2.BLACK)
					code.append(p.upper ? 'B' : 'b');
				else
					code.append(p.upper ? 'W' : 'w');
			}
		
		return code.toString();
	}
	
	public final String getState()
	{
		return toCode();
	}
	
	public final String serialize()
	{
		return toCode();
	}
	
	public final Square squareAt(int x, int y)
	{
		// The grid is indexed y first. An off-board cell throws ArrayIndexOutOfBoundsException, so
		// check with isOnBoard first.
		return squares[y][x];
	}
	
	public final Square squareAt(Position p)
	{
		return squares[p.y][p.x];
	}
	
	public final Square figureAt(Position p)
	{
		return squareAt(p);
	}
	
	public final boolean isOnBoard(Position p)
	{
		return p.x >= 0 && p.y >= 0 && p.x < width && p.y < height;
	}
	
	public final boolean isPlayable(Position p)
	{
		// The && stops squareAt from being called off the board.
		return isOnBoard(p) && squareAt(p).playable;
	}
}
