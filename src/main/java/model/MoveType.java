package model;

/**
 * Kind of one step: a plain step or a capture (BeatMove).
 */
public enum MoveType
{
	SimpleMove,
	/**
	 * Notation writes these steps with "x", all others with "-".
	 */
	BeatMove
}
