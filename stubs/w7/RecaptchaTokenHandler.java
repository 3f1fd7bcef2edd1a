// Stand-in for firebase-auth's reCAPTCHA call wrapper: runs the guarded call with the token.
package w7;

import java.util.function.Function;

public final class RecaptchaTokenHandler {
    public final Function<String, Object> call;

    public RecaptchaTokenHandler(Function<String, Object> call) {
        this.call = call;
    }

    public Object verify(String recaptchaToken) {
        return call.apply(recaptchaToken);
    }
}
