/*
 * Sets up an 8×8 checkers board, either in the starting position or from a text code with one
 * character per square. hasPrefixDot decides which colour fills rows 0–2 and what countPieces
 * returns, and a code that starts with '.' clears it. Each constructor sets the fields, allocates
 * the grid and then places pieces.
 */
package app.chess;

import app.game.Color2;
import app.game.SquareShade;
import app.game.Position;

public final class CheckersBoard extends Board
{
	// Fields
	public static final int[] squareOrder;
	static
	{
		// This builds a full board while the class initialises, so the no-argument constructor
		// runs the first time the class is used.
		CheckersBoard initial = new CheckersBoard();
		
		initial.toCode();
		
		squareOrder = new int[] {
			8, 7, 6, 5,
			13, 12, 11, 10,
			17, 16, 15, 14,
			22, 21, 20, 19,
			26, 25, 24, 23,
			31, 30, 29, 28,
			35, 34, 33, 32,
			40, 39, 38, 37
		};
	}
	
	
	// Constructor
	public CheckersBoard()
	{
		hasPrefixDot = true;
		halfMove = 1;
		
		whiteTurn = false;
		
		fullMoves = -1;
		whitePieces = 0;
		blackPieces = 0;
		whiteKings = 0;
		blackKings = 0;
		width = 8;
		height = 8;
		squares = null;
		pieceList = new java.util.ArrayList(100);
		// setupInitial writes into squares[y][x], so the grid must be allocated before it runs.
		allocate();
		setupInitial();
	}
	
	@Override
	public final int countPieces(Color2 color)
	{
		// With hasPrefixDot true, BLACK gives 1 and WHITE gives 3; clearing the flag swaps them,
		// so WHITE gives 1.
		return ((color == Color2.BLACK && hasPrefixDot) || (color == Color2.WHITE && !hasPrefixDot)) ? 1 : 3;
	}
	
	@Override
	public final void setupInitial()
	{
		blackPieces = 12;
		whitePieces = 12;

		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
			{
				// Dark squares are those where x + y is odd, such as (1,0) or (0,1). Each filled
				// row has four of them, so three rows give the 12 pieces per side.
				boolean black = ((x + y) % 2 == 1);
				
				if (black)
				{
					Square s = new Square(new Position(x, y), SquareShade.Black, true);
					
					squares[y][x] = s; // Create the square, and piece if appropriate.
					
					Color2 initPieceColor = Color2.BLACK;
					Color2 secondPieceColor = Color2.WHITE;
					
					// With hasPrefixDot cleared, white fills rows 0–2 and black fills rows 5–7;
					// rows 3 and 4 stay empty either way.
					if (!hasPrefixDot)
					{
						initPieceColor = Color2.WHITE;
						secondPieceColor = Color2.BLACK;
					}
					
					switch (y)
					{
						case 0:
						case 1:
						case 2:
							try
							{
								Piece pBlack = new Piece(initPieceColor);
								s.setPiece(pBlack);
							}
							catch (Exception e)
							{
								// If placing a piece fails, the error is printed and the loop goes
								// on to the next square.
								e.printStackTrace();
							}
							break;
						case 5:
						case 6:
						case 7:
							try
							{
								Piece pWhite = new Piece(secondPieceColor);
								s.setPiece(pWhite);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							break;
					}
				}
				else
					squares[y][x] = new Square(new Position(x, y), SquareShade.White, false);
			}
		
		shuffleActive();
	}
	
	public CheckersBoard(String boardCode) throws Exception
	{
		hasPrefixDot = true;
		halfMove = 1;
		
		whiteTurn = false;
		
		fullMoves = -1;
		whitePieces = 0;
		blackPieces = 0;
		whiteKings = 0;
		blackKings = 0;
		width = 8;
		height = 8;
		squares = null;
		pieceList = new java.util.ArrayList(100);
		allocate();
		// The code "_" selects the initial setup, however the string was made.
		if ("_".equals(boardCode))
		{
			// This calls Board's own setupInitial, not the override in this class.
			super.setupInitial();
			return;
		}
		// The code needs at least 64 characters. One that starts with '.' needs 65, or reading the
		// last square runs past the end of the string.
		if (boardCode == null || boardCode == "" || boardCode.length() < height * width)
			throw new Exception("Argument exception");

		super.setupInitial();
		
		int arrayIndex = 0;
		int x = 0;
		int y = 0;
		
		if (boardCode.charAt(arrayIndex) == '.')
		{
			hasPrefixDot = false;
			arrayIndex++;
		}
		
		// The loop runs until all 64 squares are read, after the leading dot if there is one.
		for (; y < height; arrayIndex++)
		{
			Piece p;
			
			// Each character fills the next square, row by row. A character other than B, b, W or
			// w still uses up a square but places no piece. For example, with no dot, index 9 is
			// square (1,1).
			if (boardCode.charAt(arrayIndex) == 'B')
			{
				p = new Piece();
				p.upper = true;
				p.color = Color2.BLACK;
				squareAt(x, y).setPiece(p);
				// Upper-case letters count into the king totals, lower-case ones into the
				// piece totals.
				blackKings++;
			}
			else if (boardCode.charAt(arrayIndex) == 'b')
			{
				p = new Piece();
				p.upper = false;
				p.color = Color2.BLACK;
				squareAt(x, y).setPiece(p);
				blackPieces++;
			}
			else if (boardCode.charAt(arrayIndex) == 'W')
			{
				p = new Piece();
				p.upper = true;
				p.color = Color2.WHITE;
				squareAt(x, y).setPiece(p);
				whiteKings++;
			}
			else if (boardCode.charAt(arrayIndex) == 'w')
			{
				p = new Piece();
				p.upper = false;
				p.color = Color2.WHITE;
				squareAt(x, y).setPiece(p);
				whitePieces++;
			}
			
			// When x wraps at 8, y goes up by one; characters after the 64th square are never
			// read.
			if (++x == width)
			{
				x = 0;
				y++;
			}
		}
	}
	
	// Creates a board without initializing any of its state.
	public CheckersBoard(int unused)
	{
	}
}
