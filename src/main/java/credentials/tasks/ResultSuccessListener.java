/*
 * Forwards a Play services task result unchanged to a stored Kotlin lambda, cast to a
 * SuccessHandler for selector 0 or to a ResultHandler for any other selector. The lambda passed to
 * the constructor must be of the type that matches the selector, or onSuccess fails with
 * ClassCastException.
 */
package credentials.tasks;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Lambda;

import handlers.ResultHandler;

public final class ResultSuccessListener implements OnSuccessListener {
    public final int switching_field;
    public final Lambda delegate;

    public ResultSuccessListener(Lambda lambda, int i) {
        this.switching_field = i;
        this.delegate = lambda;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {

        Lambda fragment_lambda = this.delegate;
        switch (this.switching_field) {
            case 0:
                SuccessHandler handler = (SuccessHandler) fragment_lambda;
                handler.invoke(obj);
                return;
            default:
                ResultHandler autofill_result_handler = (ResultHandler) fragment_lambda;
                // the read only makes sure HiddenActivity is initialized
                int i = HiddenActivity.DEFAULT_VALUE;
                autofill_result_handler.invoke(obj);
                return;
        }
    }
}
