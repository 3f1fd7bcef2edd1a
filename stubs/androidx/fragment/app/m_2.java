package androidx.fragment.app;

import android.app.Activity;

import java.util.ArrayList;

import androidx.activity.result.a_2;
import androidx.activity.result.d_2;

/**
 * Stand-in for androidx.fragment.app.FragmentActivity under its shrunk name: a plain Activity that
 * also registers permission-result callbacks (v = registerForActivityResult) and hands each
 * request's result to its callback.
 */
public class m_2 extends Activity {
    private final ArrayList<a_2> resultCallbacks = new ArrayList<>();
    private final ArrayList<c.c_2> resultContracts = new ArrayList<>();

    /**
     * The request code is the callback's index, and only permission results reach the callback.
     */
    public final d_2 v(a_2 callback, c.c_2 contract) {
        resultCallbacks.add(callback);
        resultContracts.add(contract);
        return new d_2(this, resultCallbacks.size() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).a(resultContracts.get(requestCode).parse(grantResults));
        }
    }
}
