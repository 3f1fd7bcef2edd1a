package unlock;

import app.util.StringCallback;
import elmelio.echeckers.EChAppActivity;

/**
 * Takes the code typed into the unlock dialog. The list it is given stands for codes the app keeps
 * hidden, and no key to them is here, so no typed text matches one: the app stays locked, and a
 * purchase is the only way to unlock it.
 */
public final class UnlockCodeCallback implements StringCallback {
    public final EChAppActivity activity;
    public final String[] codes;
    public final EChAppActivity host;

    public UnlockCodeCallback(EChAppActivity activity, String[] codes, EChAppActivity host) {
        this.activity = activity;
        this.codes = codes;
        this.host = host;
    }

    /**
     * Ignores every typed code, including empty or null, so the app stays as it was.
     */
    @Override
    public final void accept(String code) {
    }
}
