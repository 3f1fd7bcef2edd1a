/*
 * Holds piece counts; chipCount 3 and queenCount 1 print as "Ch3;Q1", and blackCount is not
 * printed.
 */
package app.chess;

import java.util.Random;

public class PieceCount
{
	// Fields
	public int blackCount = 0;
	public int chipCount = 0;
	public int queenCount = 0;
	static
	{
		new Random();
	}
	// Methods
	@Override
	public final String toString()
	{
		return "Ch" + chipCount + ";Q" + queenCount;
	}
}
