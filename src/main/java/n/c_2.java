/*
 * Holds an event code and its extras Bundle, and when run passes both to onNavigationEvent on the
 * host's b field.
 */
package n;

import android.os.Bundle;

public final class c_2 implements Runnable {
	public final g_2 host;
	public final int event;
	public final Bundle extras;

	public c_2(final int event, final Bundle extras, final g_2 host) {
		this.host = host;
		this.event = event;
		this.extras = extras;
	}

	public void run() {
		this.host.b.onNavigationEvent(this.event, this.extras);
	}
}
