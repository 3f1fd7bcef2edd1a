package app.game;

/**
 * A named opening.
 */
public abstract class Debut
{
	// Fields
	public String name;
}
