package n;

import android.os.Bundle;

public final class c_2 implements Runnable {
	public final g_2 c;
	public final int a;
	public final Bundle b;

	public c_2(final int event, final Bundle extras, final g_2 host) {
		this.c = host;
		this.a = event;
		this.b = extras;
	}

	/**
	 * Forwards the stored event and extras to the host's b callback when run.
	 */
	public void run() {
		this.c.b.onNavigationEvent(this.a, this.b);
	}
}
