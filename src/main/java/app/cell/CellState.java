package app.cell;

/**
 * Mark state of a board cell. The views and controllers name the marks None, Possible, Selected
 * and Exclusive; MarkerDrawable switches on the constants below, which those names stand for.
 */
public enum CellState {
    /**
     * The aliases below are fields, not constants. values() lists only these six, and switch
     * labels must use these names.
     */
    NOT_MARKED,
    MARKED,
    MARKED_BLACK_AREA,
    MARKED_WHITE_AREA,
    MARKED_WRONG,
    MARKED_BLACK;

    /** Unmarked cell: not drawn over the board. */
    public static final CellState None = NOT_MARKED;
    /** Chosen source and its targets: yellow frame over the square. */
    public static final CellState Selected = MARKED;
    /** Other movable pieces: white frame only. */
    public static final CellState Possible = MARKED_WHITE_AREA;
    /** Last move or hint: thin black frame over the square. */
    public static final CellState Exclusive = MARKED_WRONG;
}
