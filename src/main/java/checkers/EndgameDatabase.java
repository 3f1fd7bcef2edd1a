package checkers;

public final class EndgameDatabase
{
	public static EndgameDatabase instance;
	
	public Table[][][][] tables;
	public int[][][] offsets;
	public int maxPieces;
	
	// Binomial coefficient of n over k.
	public static int binomial(int n, int k)
	{
	    // Takes the larger of k and n-k so the product loop is the shorter one.
	    if (k * 2 < n)
	    	k = n - k;

	    // Multiplies and divides in turn, so no step overflows for n up to 32.
	    long result = 1;
	    
	    for (int i = 1; i <= n - k; i++)
	    	result = result * (k + i) / i;

	    // Each division is exact, because after step i result is binomial(k + i, i). Example:
	    // binomial(5, 2) turns k into 3 and gives 4, then 10.
	    return (int) result;
	}
	
	public static final class Table
	{
		public byte[] data;
	}
}
