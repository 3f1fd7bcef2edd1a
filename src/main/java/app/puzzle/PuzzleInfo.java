/*
 * Holds one text value and has no behaviour of its own.
 */
package app.puzzle;

public final class PuzzleInfo {

    public String text;
}
