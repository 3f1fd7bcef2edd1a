/*
 * Holds a layout rectangle, a state int and an extras Bundle, and when run passes them unchanged
 * to onActivityLayout on the host's b field.
 */
package n;

import android.os.Bundle;

public final class f implements Runnable {
	public final g_2 host;

	public final int left;
	public final int top;
	public final int right;
	public final int bottom;
	public final int state;
	public final Bundle extras;

	public f(final g_2 host, final int left, final int top, final int right, final int bottom,
			final int state, final Bundle extras) {
		this.host = host;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.state = state;
		this.extras = extras;
	}

	public void run() {
		// Arguments go in constructor order: left, top, right, bottom, state, then extras.
		this.host.b.onActivityLayout(this.left, this.top, this.right, this.bottom, this.state, this.extras);
	}
}
