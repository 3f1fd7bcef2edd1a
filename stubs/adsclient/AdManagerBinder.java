// Stand-in for Google Mobile Ads' remote ad manager.
package adsclient;

import android.os.RemoteException;

public class AdManagerBinder {
    public boolean destroyed;

    public void destroy() throws RemoteException {
        destroyed = true;
    }
}
