/*
 * A Debut subclass that adds a raw list of entries; the list is null until something assigns it.
 */
package app.chess;

import app.game.Debut;
import java.util.ArrayList;

public abstract class MoveListBase extends Debut
{
	// Fields
	public ArrayList entries;
}
