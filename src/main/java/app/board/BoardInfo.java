package app.board;

import elmelio.ui.games.GameSkin;

/**
 * A board skin: drawable ids of the frame, squares and figures, and the colours of the piece
 * gadget.
 */
public class BoardInfo extends GameSkin
{
	public enum BorderStyle { WITH_BORDER, NO_BORDER }

	/**
	 * A board is drawn with a border unless a skin says otherwise.
	 */
	public BorderStyle borderStyle = BorderStyle.WITH_BORDER;
	/** Cells across and down. */
	public int width = 8;
	public int height = 8;
	public int frameResourceId;
	/** Light square, dark square, dark square when disabled and when lit. */
	public int firstBitmapId;
	public int secondBitmapId;
	public int disabledBitmapId;
	public int lightBitmapId;
	/** Colour of the board outline. */
	public int numberingStyle;

	/**
	 * "Upper" means king: these are the man and king drawables of each side.
	 */
	public int whitePiece;
	public int whiteUpperPiece;
	public int blackPiece;
	public int blackUpperPiece;

	/**
	 * The colours are ARGB ints, for example 0xFFD42020 in SkinManager.
	 */
	public int whiteColor;
	public int blackColor;
	public int whiteBorderColor;
	public int blackBorderColor;
}
