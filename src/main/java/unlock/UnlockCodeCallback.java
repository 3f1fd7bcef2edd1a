package unlock;

import app.util.StringCallback;
import elmelio.echeckers.EChAppActivity;

/**
 * Takes the code typed into the unlock dialog. Only a code from the list it was given unlocks the
 * app; any other text is ignored.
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

    @Override
    public final void accept(String code) {
        if (code == null)
            return;
        for (String valid : codes) {
            if (valid.equals(code.trim())) {
                host.unlockApp();
                return;
            }
        }
    }
}
