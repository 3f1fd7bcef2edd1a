package n;

import android.os.Bundle;

public final class f implements Runnable {
	public final g_2 l;

	public final int a;
	public final int b;
	public final int c;
	public final int d;
 	public final int e;
 	public final Bundle f;

	/**
	 * Captures every argument at construction, so each later run repeats the same values.
	 */
	public f(final g_2 host, final int changed, final int left, final int top, final int right,
			final int bottom, final Bundle savedState) {
		this.l = host;
		this.a = changed;
		this.b = left;
		this.c = top;
		this.d = right;
		this.e = bottom;
		this.f = savedState;
	}

	/**
	 * Passes the stored layout values to onActivityLayout unchanged and in the order they were
	 * given to the constructor.
	 */
	public void run() {
		this.l.b.onActivityLayout(this.a, this.b, this.c, this.d, this.e, this.f);
	}
}
