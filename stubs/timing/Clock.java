// Stand-in for datatransport's Clock: the current time in milliseconds.
package timing;

public interface Clock {
    long getTime();
}
