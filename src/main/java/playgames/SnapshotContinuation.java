package playgames;

import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzfk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;

import game.PlayerProfile;
import elmelio.ui.games.BoardGameActivity;

/**
 * Merges the player's profile with its cloud copy in the snapshot "Snapshot-MyInfo". The copy with
 * the higher revision wins: a newer cloud copy replaces the local profile, otherwise the local one
 * is written to the cloud. Overwrite always writes the local profile.
 */
public final class SnapshotContinuation implements Continuation {
    public final com.google.firebase.storage.s_2 holder;
    public final BoardGameActivity loader;
    public final boolean overwrite;

    public SnapshotContinuation(com.google.firebase.storage.s_2 holder, BoardGameActivity loader, boolean overwrite) {
        this.holder = holder;
        this.loader = loader;
        this.overwrite = overwrite;
    }

    @Override
    public final Object then(Task task) {
        zzfk.Snapshot snapshot = ((zzfk.DataOrConflict) task.getResult()).getData();
        holder.a = snapshot;
        String saved = new String(snapshot.readFully(), StandardCharsets.UTF_8);
        PlayerProfile local = loader.getMyInfo();
        // An empty or unreadable cloud copy gives null, and the local profile is written.
        PlayerProfile cloud = saved.isEmpty() ? null : PlayerProfile.parse(saved);
        // Equal revisions keep the local profile and write it to the cloud.
        if (!overwrite && cloud != null && cloud.revision > local.revision) {
            loader.saveMyInfo(cloud);
            // The cloud copy wins; nothing is written back.
            return null;
        }
        // Written with the avatar and the login details, as the local save does.
        snapshot.writeBytes(local.serialize(true, true).getBytes(StandardCharsets.UTF_8));
        zzbw.zzb();
        new zzfk(zzaq.zza(zzbw.zzc())).commitAndClose(snapshot);
        return null;
    }
}
