package signin;

import app.async.callbacks.LoginCallbackAdapter;
import app.base.GameConfig;
import app.base.SignInListener;
import elmelio.echeckers.EChAppActivity;
import menu.MenuDialog;
import menu.OnMenuItemClickListener;

/**
 * The kind of account picked in the sign-in menu, in the order the menu lists them: Play Games,
 * Google, guest. Play Games and Google both sign in with the Google account the credential manager
 * hands back, whose id token then signs in to Firebase (LoginCallbackAdapter); a guest signs in
 * to Firebase anonymously.
 */
public final class SignInChoiceListener implements OnMenuItemClickListener {
    public final EChAppActivity activity;
    public final MenuDialog menu;

    public SignInChoiceListener(EChAppActivity activity, MenuDialog menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public final void onMenuItemClick(int position, int textId) {
        GameConfig config = activity.config;
        // Position 2 is the guest: it signs in to Firebase anonymously and requests no credential.
        if (position == 2) {
            config.accountType = GameConfig.AccountType.Anonymous;
            config.auth.signInAnonymously().addOnCompleteListener(new SignInListener(config));
            return;
        }
        // Position 0 is Play Games; any other position that reaches here is recorded as Google.
        config.accountType = position == 0 ? GameConfig.AccountType.GoogleGames : GameConfig.AccountType.Google;
        // The account type is set before the request, so the callback finds it already in config.
        p0.CredentialManager.create(activity).getCredential(activity, activity.webClientId, new LoginCallbackAdapter(config));
    }
}
