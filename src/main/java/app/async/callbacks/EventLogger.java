/*
 * Serves as a shared callback class whose two fields, target and delegate, mean different things
 * depending on the constructor. Its roles are a preference reader and writer over WorkDatabase, a
 * billing event logger over a LoggingHelper and zzis client info, a color-choice handler for a
 * saved checkers game, a billing setup listener for a BillingManager, and an install starter. Each
 * method casts the fields to the types its role needs, so calling a method on an instance built
 * for another role fails with a ClassCastException. The logging methods build a zzji entry and
 * pass it to LoggingHelper.log, catching any Throwable.
 */
package app.async.callbacks;

import adslogging.InstallHandler;
import adslogging.TaskStatus;
import adsruntime.AdsServices;
import adsutil.DeviceHandler;
import adsutil.DeviceUtils;
import adsutil.InstallRequest;

import android.content.Context;
import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import billing.BillingManager;

import app.game.Color2;

import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zziq;
import com.google.android.gms.internal.play_billing.zzis;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzjg;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.gms.internal.play_billing.zzjo;

import encoding.ProtoTransformer;

import java.util.Set;

import app.checkers.CheckersGame;

import elmelio.echeckers.R;
import elmelio.ui.games.ColorChooseListener;
import elmelio.ui.games.SavedBoardGame;

import preferences.PreferenceEntry;
import preferences.PreferenceEntryInsertAdapter;

import purchasequery.PurchasesResultHandler;

import ui.BaseDialog;

import sqlstore.BoundQuery;
import sqlstore.Database;

import transportcct.LogDestination;
import transportdata.PayloadEncoding;
import transportruntime.TransportChannel;
import transportruntime.TransportContext;
import transportruntime.TransportFactory;
import transportruntime.TransportService;

public final class EventLogger implements OnlineInfoSettingsListener, InstallHandler, BillingStateListener, ColorChooseListener {
    public Object target;
    public final Object delegate;

    /**
     * Sets up the preference role used by getPreferenceLong and updateEntity. The insert adapter
     * is built over the same database that the queries run against.
     */
    public EventLogger(WorkDatabase workDatabase) {
        this.target = workDatabase;
        this.delegate = new PreferenceEntryInsertAdapter(workDatabase);
    }

    public EventLogger(Context context, zzis clientInfo) {
        LoggingHelper helper;
        this.delegate = helper = new LoggingHelper();
        // Any Throwable while obtaining the transport, including the encoding check below, sets
        // initializationFailed so that LoggingHelper.log drops entries instead of failing. target
        // is set after the try either way.
        try {
            TransportService.initialize(context);
            TransportFactory factory = TransportService.getInstance().newFactory(LogDestination.DEFAULT);
            PayloadEncoding encoding = new PayloadEncoding("proto");
            ProtoTransformer transformer = new ProtoTransformer();
            Set supported = (Set) factory.supportedEncodings;
            // The factory must list the "proto" encoding. Otherwise the IllegalArgumentException
            // thrown here is caught below, and logging stays disabled for this instance.
            if (!supported.contains(encoding)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                        encoding, supported));
            }
            helper.transport = new TransportChannel<>((TransportContext) factory.transportContext, encoding, transformer, (TransportService) factory.runtime);
        } catch (Throwable t) {
            helper.initializationFailed = true;
        }
        this.target = clientInfo;
    }

    /**
     * Unlike the two-argument Object constructor, this one stores the first argument as delegate
     * and the second as target.
     */
    public EventLogger(Object object, Object callerInfo, boolean k) {
        this.delegate = object;
        this.target = callerInfo;
    }

    public EventLogger(Object object, Object webViewClientCapability) {
        this.target = object;
        this.delegate = webViewClientCapability;
    }

    @Override
    public void onColorChosen(Color2 color) {
        final SavedBoardGame part = (SavedBoardGame)this.target;
        final CheckersGame controller = (CheckersGame)this.delegate;
        // MyColorIsWhite is true only for Color2.WHITE. IsSinglePlayer comes from the stored
        // preference and defaults to true when the key is absent.
        part.MyColorIsWhite = (color == Color2.WHITE);
        part.IsSinglePlayer = controller.settings.preferences.getBoolean("IsSinglePlayer", true);
        try {
            controller.loadGame(part);
        }
        catch (Exception ex) {
            BaseDialog.showMessage(controller.secondaryActivity, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
        }
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.a_2 result) {
        BillingManager manager = (BillingManager)this.delegate;
        // A zero in result.a stores the client on the manager; any other value clears
        // manager.client.
        if (result.a == 0) {
            BillingClientImpl billingClientImpl = (BillingClientImpl)this.target;
            manager.client = billingClientImpl;
            // isConnected() is consulted only when serviceBound is false.
            if (billingClientImpl.serviceBound ? true : billingClientImpl.isConnected()) {
                BillingClientImpl client = manager.client;
                PurchasesResultHandler handler = new PurchasesResultHandler(manager);
                // executeAsync receives the QueryCallable, 30000L, a QueryTimeoutRunnable for the
                // same handler, and the client's UI handler and executor. When it returns null,
                // the code logs MISSING_RESULT_FROM_EXECUTE_ASYNC and hands the handler zzbt.zzk()
                // itself, so the handler still receives a result.
                if (BillingClientImpl.executeAsync(new QueryCallable(client, handler), 30000L,
                        new QueryTimeoutRunnable(client, handler, 0), client.getUiHandler(), client.getExecutor()) == null) {
                    client.logResult(9, client.getServiceResult(), zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                    handler.onResult(zzbt.zzk());
                }
            }
            return;
        }
        manager.client = null;
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager)this.delegate).client = null;
    }

    public Long getPreferenceLong(String key) {
        final Database database = (Database)this.target;
        // The single placeholder is bound at index 1 to key. A missing row and a SQL NULL in
        // long_value both yield null.
        final BoundQuery query = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");

        query.bindString(1, key);

        database.assertNotMainThread();
        final Cursor cursor = database.query(query);

        try {
            Long value;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getLong(0);
            } else {
                value = null;
            }

            return value;
        }

        finally {
            cursor.close();

            query.release();
        }
    }

    public void updateEntity(PreferenceEntry entry) {
        final Database database = (Database)this.target;
        database.assertNotMainThread();

        database.beginTransaction();

        try {
            ((PreferenceEntryInsertAdapter)this.delegate).insert(entry);

            // This step is reached only when insert does not throw, so a failed insert is never
            // marked successful before endTransaction runs.
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    /**
     * Builds a new zzhx from event with the flag applied to its details. With latencyMillis 0 the
     * stored client info is sent as is; otherwise a version with latencyMillis set through zzo is
     * sent. target itself stays unchanged.
     */
    public void logEventWithFlag(zzhx event, long latencyMillis, boolean flag) {
        try {
            zzhv eventBuilder = (zzhv)event.zzm();
            zzja detailsBuilder = (zzja)event.zzB().zzm();
            detailsBuilder.zza(flag);
            eventBuilder.zzn(detailsBuilder);
            zzhx flaggedEvent = (zzhx)eventBuilder.zze();

            zzis info;
            if (latencyMillis == 0L) {
                info = (zzis)this.target;
            } else {
                zziq infoBuilder = (zziq)((zzis)this.target).zzm();
                infoBuilder.zzo(latencyMillis);
                info = (zzis)infoBuilder.zze();
            }

            this.dispatchLog(flaggedEvent, info);
        }

        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Unlike logEventWithFlag, this writes count into target permanently, so later log calls carry
     * it too, while latency applies only to this entry. For example, count 3 with latency 0 sends
     * the updated target, and every later logEvent also reports count 3.
     */
    public void logEventWithCountAndFlag(zzhx event, int count, long latencyMillis, boolean flag) {
        try {
            zziq countBuilder = (zziq)((zzis)this.target).zzm();
            countBuilder.zzm(count);
            this.target = (zzis)countBuilder.zze();

            zzhv eventBuilder = (zzhv)event.zzm();
            zzja detailsBuilder = (zzja)event.zzB().zzm();
            detailsBuilder.zza(flag);
            eventBuilder.zzn(detailsBuilder);
            final zzhx flaggedEvent = (zzhx)eventBuilder.zze();

            zzis info;
            if (latencyMillis == 0L) {
                info = (zzis)this.target;
            }

            else {
                zziq infoBuilder = (zziq)((zzis)this.target).zzm();
                infoBuilder.zzo(latencyMillis);
                info = (zzis)infoBuilder.zze();
            }

            this.dispatchLog(flaggedEvent, info);
        }

        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Uses the same count and latency handling as logEventWithCountAndFlag, but sends event
     * without touching its flag.
     */
    public void logEventWithCount(zzhx event, int count, long latencyMillis) {
        try {
            zziq countBuilder = (zziq)((zzis)this.target).zzm();
            countBuilder.zzm(count);
            zzis info = (zzis)countBuilder.zze();
            this.target = info;

            if (latencyMillis != 0L) {
                zziq infoBuilder = (zziq)info.zzm();
                infoBuilder.zzo(latencyMillis);
                info = (zzis)infoBuilder.zze();
            }

            this.dispatchLog(event, info);
        }

        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void logEvent(zzhx event) {
        try {
            this.dispatchLog(event, (zzis)this.target);
        }
        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Sends purchaseInfo through zzo alongside the stored client info, where dispatchLog sends an
     * event through zza.
     */
    public void logPurchaseEvent(zzjo purchaseInfo) {
        try {
            LoggingHelper helper = (LoggingHelper)this.delegate;
            zzjg builder = zzji.zzc();
            builder.zzn((zzis)this.target);
            builder.zzo(purchaseInfo);
            helper.log((zzji)builder.zze());
        }

        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void dispatchLog(zzhx event, zzis clientInfo) {
        // A null event is dropped silently, with no entry and no note.
        if (event == null) {
            return;
        }

        try {
            zzjg builder = zzji.zzc();
            builder.zzn(clientInfo);
            builder.zza(event);
            final zzji logEntry = (zzji)builder.zze();
            ((LoggingHelper)this.delegate).log(logEntry);
        }

        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Mirrors dispatchLog, but attaches the extension through zzl instead of an event through zza.
     */
    public void logWithExtension(zzib extension, zzis clientInfo) {
        if (extension == null) {
            return;
        }
        try {
            zzjg builder = zzji.zzc();
            builder.zzn(clientInfo);
            builder.zzl(extension);
            ((LoggingHelper)this.delegate).log((zzji)builder.zze());
        }

        catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public TaskStatus startInstall(String referrer) {
        DeviceHandler handler = DeviceUtils.handler;
        DeviceUtils deviceUtils = AdsServices.INSTANCE.deviceUtils;
        Context context = (Context)this.target;
        String value = (String)this.delegate;
        // target supplies the Context and delegate a String value. SUCCESS is returned once
        // start() returns, without checking any outcome.
        new InstallRequest(context, value, referrer, null).start();
        return TaskStatus.SUCCESS;
    }
}
