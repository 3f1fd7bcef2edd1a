// Stand-in for javax.inject's Provider as used inside datatransport.
package g3;

public interface Provider {
    Object get();
}
