/*
 * Gathers unrelated callbacks behind one class that implements several single-method interfaces,
 * each method reading the shared target field as the object it works on. Only accept branches on
 * kind: kind 2 sends telemetry, and any other kind, including the 6 set by the FIDO constructor,
 * starts a FIDO credential registration. The other methods ignore kind and rely on the caller
 * having stored the right target type: a billing proxy activity, a puzzle solver, a checkers game,
 * a counter map, a LoginCallbackAdapter or a recaptcha handler. A wrong pairing surfaces as a
 * ClassCastException when the method runs.
 */
package app.async.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Map;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import elmelio.echeckers.R;

public final class DispatchCallback implements androidx.activity.result.a_2, com.google.android.gms.common.api.internal.o_2,
        javax.inject.Provider, app.chess.LineSearch, app.util.ValueCallback, Continuation {
    public final int kind;
    /**
     * Not final, so it may be set after construction; each method casts it to the type it expects.
     */
    public Object target;

    public DispatchCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.b;
        // responseCode comes from the result intent, so it is read before the receiver is notified
        // with it and with the intent's extras.
        int responseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.B;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.a;
        // -1 is Activity.RESULT_OK; a result other than OK or a non-zero billing code is logged,
        // but the activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 2: {
                d5.TelemetryClient client = (d5.TelemetryClient) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                com.google.android.gms.common.api.a_2 api = d5.TelemetryApi.API;
                d5.TelemetryService service = (d5.TelemetryService) client.getService();
                TelemetryData telemetryData = (TelemetryData) this.target;
                // Writes the TelemetryData into a parcel obtained from the service and sends it as
                // call 1, then completes the task with null without waiting for a reply.
                Parcel parcel = service.zaa();
                zac.zac(parcel, telemetryData);
                service.zad(1, parcel);
                taskCompletionSource.setResult(null);
                return;
            }
            // Completing the task is left to RegisterCallback, which holds the source.
            default: {
                zzp client = (zzp) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                p5.RegisterCallback callback = new p5.RegisterCallback(taskCompletionSource);
                ((zzs) client.getService()).zzc(callback, (PublicKeyCredentialCreationOptions) this.target);
                return;
            }
        }
    }

    @Override
    public app.chess.Line bestLine(int depth) throws Exception {
        app.puzzle.solver.Solver solver = (app.puzzle.solver.Solver) this.target;
        // A depth of 0 or less is rejected before any board access.
        if (depth <= 0) {
            throw new Exception("Depth should be > 0");
        }
        app.chess.PlayerState playerState = solver.player;
        app.game.Color2 color = playerState.color;
        app.puzzle.solver.BoardAdapter boardAdapter = playerState.session.moveRules;
        ArrayList moves = boardAdapter.movesFor(color);
        app.chess.LineChoice choice;
        // With no legal moves for the player's colour, a fresh LineChoice is returned through the
        // fallback below.
        if (moves.size() == 0) {
            choice = new app.chess.LineChoice();
        } else {
            moves.size();
            new app.util.Stopwatch().resumeFrom(0L);
            choice = new app.chess.LineChoice(Integer.MIN_VALUE);
            Iterator iterator = moves.iterator();
            if (iterator.hasNext()) {
                boardAdapter.makeMove((app.chess.Line) iterator.next());
                // The exhaustive search is no longer supported.
                throw new RuntimeException("Obsolete");
            }
        }
        // Prefers first; when it is null, second is returned, and it may itself be null.
        app.chess.Line best = choice.first;
        return best != null ? best : choice.second;
    }

    /**
     * Plays the upgrade sound by loading it and passing the handle to play.
     */
    @Override
    public void onValue(Object obj) {
        ui.SoundPlayer soundPlayer = ((app.checkers.CheckersGame) this.target).soundPlayer;
        soundPlayer.play(soundPlayer.load(R.raw.sound_upgrade));
    }

    /**
     * Counts events per colour and suffix in the Map held in target. A missing key starts at 1 and
     * each later call adds 1, so three calls with the same colour and suffix leave 3. The read and
     * the write are separate steps, not one atomic update.
     */
    public void incrementCounter(app.game.Color2 color, String suffix) {
        String key = color.key() + suffix;
        Map hashtable = (Map) this.target;
        if (hashtable.containsKey(key)) {
            hashtable.put(key, Integer.valueOf(((Integer) hashtable.get(key)).intValue() + 1));
            return;
        }
        hashtable.put(key, 1);
    }

    /**
     * Builds a new ReportListener on each call from the Context held by a LoginCallbackAdapter
     * target.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((LoginCallbackAdapter) this.target).value;
        return new f3.ReportListener(context, new BluetoothService(), new compat.util.CommonUtils());
    }

    @Override
    public final Object then(Task task) {
        w7.RecaptchaTokenHandler handler = (w7.RecaptchaTokenHandler) this.target;
        // A failed token task is not propagated: the error is logged and verification goes ahead
        // with the placeholder "NO_RECAPTCHA" token.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            com.google.android.gms.common.internal.m_2.i(exception);
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage()
                    + "\n\n Failing open with a fake token.");
            return handler.verify("NO_RECAPTCHA");
        }
        return handler.verify((String) task.getResult());
    }

    /**
     * General form used for most kinds, binding target directly.
     */
    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchCallback(p5.FidoApiClient client, PublicKeyCredentialCreationOptions options) {
        this.kind = 6;
        this.target = options;
    }

    /**
     * Sets kind 1 with a fresh ConcurrentHashMap as target, which is the map shape
     * incrementCounter works on.
     */
    public DispatchCallback() {
        this.kind = 1;
        this.target = new ConcurrentHashMap<>();
        new AtomicInteger(0);
    }
}
