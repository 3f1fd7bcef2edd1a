/*
 * Plain holder for one chat line, its sender and its text, plus a fixed public list of blocked
 * words.
 */
package app.jalsabex;

import common.StringUtils;

public final class ChatMessage {
	public static final String[] BLOCKED_WORDS = new String[]{
			"fuck", "пидар", "соси", "саси", "хуй", "урод", "ебал", "ебать", "ебан",
			"хуев", "блядин", "сука", "сучар", "сучк", "\u043fi\u0434\u0430\u0440", "долбоеб", "дебил",
			"тупой", "пиздец"
	};

	public String sender;
	public String message;

	@Override
	public final String toString() {
		// A blank sender gives the bare message; otherwise the result is "sender: message".
		return StringUtils.isBlank(this.sender) ? this.message : this.sender + ": " + this.message;
	}
}
