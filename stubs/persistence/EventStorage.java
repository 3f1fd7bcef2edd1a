// Stand-in for datatransport's EventStore: the events waiting for upload, kept in memory.
package persistence;

import java.util.ArrayList;
import java.util.List;

public final class EventStorage {
    public final List<Object> pending = new ArrayList<>();
}
