package app.game;

/**
 * A named opening.
 */
public abstract class Debut
{
	// Fields
	public String name;

	public final String getName()
	{
		// Null until name is assigned.
		return name;
	}

	// The openings carry no names in other languages, so the local name is the name.
	public final String getLocalName()
	{
		return name;
	}
}
