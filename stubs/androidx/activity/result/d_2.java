package androidx.activity.result;

/**
 * Stand-in for androidx.activity.result.ActivityResultLauncher: z(input) launches the request
 * it was registered for (see androidx.fragment.app.m_2.v).
 */
public final class d_2 {
    public final androidx.fragment.app.m_2 activity;
    public final int requestCode;

    public d_2(androidx.fragment.app.m_2 activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Unlike the real launcher, this always requests one permission, so the input must be a
     * String.
     */
    public final void z(Object input) {
        activity.requestPermissions(new String[]{(String) input}, requestCode);
    }
}
