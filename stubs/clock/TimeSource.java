// Stand-in for a library clock interface: the current time in milliseconds.
package clock;

public interface TimeSource {
    long getTime();
}
