/*
 * Holds a fixed table of named checkers openings, each given as its moves in numbered-square
 * "from-to" notation joined by semicolons. Rows are grouped by first move. Each group opens with a
 * capitalised name whose sequence is that single move, and every row after it starts with the same
 * move. First moves all leave squares 9 to 12, and in every longer row the second move leaves one
 * of squares 21 to 24.
 */
package app.puzzle.solver;

/**
 * Declares no constructor and no methods; it only carries the static table below for other code to
 * read.
 */
public final class OpeningBook
{
    /**
     * Each inner array has exactly two entries: index 0 is the display name and index 1 the move
     * list, so the move count is the number of semicolon-separated parts, e.g. "9-13;22-18;6-9"
     * gives three. Sequences can be prefixes of one another. "10-15;23-18" (Kelso Cross) begins
     * both "The Goatgetter" and "Strickland's Cross", and each heading row prefixes its whole
     * group, so one played line may match several rows. The field is final but its arrays are not,
     * so rows can still be changed.
     */
    public static final String[][] openings = {
        { "EDINBURGH", "9-13" },
        { "Dreaded Edinburgh", "9-13;22-18;6-9" },
        { "Edinburgh Single", "9-13;22-18;11-15" },
        { "The Garter Snake", "9-13;23-19;10-15" },
        { "The Henderson", "9-13;22-18;10-15" },
        { "The Inferno", "9-13;22-18;10-14" },
        { "The Twilight Zone", "9-13;24-20;11-16" },
        { "The Wilderness", "9-13;22-18;11-16" },
        { "The Wilderness II", "9-13;23-18;11-16" },
        { "DOUBLE CORNER", "9-14" },
        { "Double Corner Dyke", "9-14;22-17;11-15;25-22;15-19" },
        { "Double Cross", "9-14;23-18;14-23" },
        { "Pluto", "9-14;22-18;14-17" },
        { "The Rattlesnake", "9-14;23-19;10-15" },
        { "DENNY", "10-14" },
        { "The Black Hole", "10-14;22-17;9-13" },
        { "Denny Dodger", "10-14;22-17;11-15" },
        { "Diabolical Denny", "10-14;23-19;7-10" },
        { "Fraser's Inferno", "10-14;22-18;7-10" },
        { "Gemeni I", "10-14;22-17;11-16" },
        { "The Nemesis", "10-14;24-19;6-10" },
        { "The Rattlesnake II", "10-14;24-19;11-15" },
        { "The Virginia", "10-14;23-19;11-15" },
        { "KELSO", "10-15" },
        { "Gemeni II", "10-15;23-19;11-16" },
        { "The Goatgetter", "10-15;23-18;6-10" },
        { "Kelso Cross", "10-15;23-18" },
        { "Kelso Single", "10-15;22-18;15-22" },
        { "The Nutcracker", "10-15;22-17;9-14" },
        { "The Octopus", "10-15;21-17;7-10" },
        { "The Skull Cracker", "10-15;22-17;15-19" },
        { "Strickland's Cross", "10-15;23-18;7-10" },
        { "The Tyne", "10-15;21-17;9-13" },
        { "OLD FAITHFUL", "11-15" },
        { "Alma", "11-15;23-19;8-11;22-17;3-8" },
        { "Ayrshire Lassie", "11-15;24-20;8-11;28-24" },
        { "Black Doctor", "11-15;23-19;8-11;22-17;9-13;17-14;10-17;19-10;7-14" },
        { "Boston", "11-15;22-17;9-13;17-14" },
        { "Centre", "11-15;23-19;8-11;22-17;15-18" },
        { "Crescent Cross", "11-15;23-18;8-11;26-23" },
        { "Cross", "11-15;23-18;8-11" },
        { "Cross Choice", "11-15;23-18;9-14" },
        { "Defiance", "11-15;23-19;9-14;27-23" },
        { "Douglas", "11-15;22-17;8-11;17-13;4-8;25-22" },
        { "Dyke", "11-15;22-17;15-19" },
        { "Fife", "11-15;23-19;9-14;22-17;5-9" },
        { "Glasgow", "11-15;23-19;8-11;22-17;11-16" },
        { "Laird & Lady", "11-15;23-19;8-11;22-17;9-13;17-14;10-17;21-14" },
        { "Laird & Lady Refused", "11-15;23-19;8-11;22-17;9-13;25-22" },
        { "Maid of the Mill", "11-15;22-17;8-11;17-13;15-18" },
        { "Montrose Cross", "11-15;23-18;15-19" },
        { "Nailor", "11-15;23-19;8-11;26-23" },
        { "Old Fourteenth", "11-15;23-19;8-11;22-17;4-8" },
        { "Old Paraffin", "11-15;24-20;8-11;27-24" },
        { "Pioneer", "11-15;22-17;8-11;25-22;11-16" },
        { "Ryan's Cross", "11-15;23-18;12-16" },
        { "27-20 Second Double Corner", "11-15;24-19;15-24;27-20" },
        { "Second Double Corner", "11-15;24-19;15-24;28-19" },
        { "26-17 Single Corner", "11-15;22-18;15-22;25-18" },
        { "Slip Cross", "11-15;23-18;8-11;27-23;11-16;18-11;16-20" },
        { "Souter", "11-15;23-19;9-14;22-17;6-9" },
        { "Switcher", "11-15;21-17;9-13;25-21;8-11" },
        { "Tillicoultry", "11-15;23-19;8-11;22-18" },
        { "Wagram", "11-15;22-17;9-13;24-20;13-22" },
        { "Waterloo", "11-15;23-18;8-11;18-14" },
        { "Whilter", "11-15;23-19;9-14;22-17;7-11" },
        { "Whilter Exchange", "11-15;23-19;7-11;22-18" },
        { "White Dyke", "11-15;22-17;8-11;17-14" },
        { "Will-o'-the-Wisp", "11-15;23-19;9-13" },
        { "BRISTOL", "11-16" },
        { "The Black Widow", "11-16;23-19;16-23" },
        { "Bristol Cross", "11-16;23-18;16-20" },
        { "The Cheetah", "11-16;22-18;10-15" },
        { "The Jaywalker", "11-16;24-19;8-11;22-18;4-8;26-22;16-20" },
        { "The Manchester", "11-16;23-18;7-11" },
        { "Millbury", "11-16;22-18;8-11" },
        { "Oliver's Twister", "11-16;21-17;8-11" },
        { "Paisley", "11-16;24-19;8-11;22-18" },
        { "The Shark", "11-16;21-17;10-14" },
        { "White Doctor", "11-16;22-18;10-14;25-22;8-11;24-20;16-19;23-16;14-23;26-19" },
        { "The Wilderness Companion", "11-16;22-17;9-13" },
        { "DUNDEE", "12-16" },
        { "Bonnie Dundee", "12-16;24-20;8-12" },
        { "Minotaur", "12-16;21-17;9-14" },
        { "The Skunk", "12-16;24-20;10-15" }
    };
}
