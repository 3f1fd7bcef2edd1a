package elmelio.ui.games;

/**
 * The header of a game record in PDN: one tag per known field.
 */
public final class PgnExport {
	public String event, site, date, white, black, result;

	/**
	 * Null fields are left out, so a record with no fields gives an empty string.
	 */
	private static void tag(StringBuilder text, String name, String value) {
		if (value != null)
			text.append('[').append(name).append(" \"").append(value).append("\"]\n");
	}

	@Override
	public String toString() {
		// Tags are written in this fixed order.
		StringBuilder text = new StringBuilder();
		tag(text, "Event", event);
		tag(text, "Site", site);
		tag(text, "Date", date);
		tag(text, "White", white);
		tag(text, "Black", black);
		tag(text, "Result", result);
		return text.toString();
	}
}
