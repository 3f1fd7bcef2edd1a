// Stand-in for play-services' IClientTelemetryService proxy: calls are kept, nothing is sent.
package d5;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class TelemetryService {
    public final List<Integer> calls = new ArrayList<>();

    public Parcel zaa() {
        return Parcel.obtain();
    }

    /**
     * Only records the code; the play-services proxy sends the parcel over Binder.
     */
    public void zad(int code, Parcel data) {
        calls.add(code);
        data.recycle();
    }
}
