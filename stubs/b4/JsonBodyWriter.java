// Stand-in for Google Mobile Ads' network log body writer.
package b4;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonBodyWriter {
    void writeBody(JsonWriter writer) throws IOException;
}
