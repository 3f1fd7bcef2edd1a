package app.chess;

public final class Combinatorics
{
	public static Combinatorics instance;
	
	public Cell[][][][] cellGrid;
	public int[][][] indexTable;
	public int size;
	
	// Binomial coefficient of n over k.
	public static int binomial(int n, int k)
	{
	    // Takes the larger of k and n-k so the product loop is the shorter one.
	    if (k * 2 < n)
	    	k = n - k;

	    int il = 1, ir = 1;
	    
	    for (int i = k + 1; i <= n; i++)
	    	il *= i;
	    
	    for (int i = 2; i <= n - k; i++)
	    	ir *= i;

	    return il / ir;
	}
	
	public final class Cell
	{
		public byte[] bits;
	}
}
