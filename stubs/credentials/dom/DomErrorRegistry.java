// Stand-in for androidx.credentials' DomError registry (its code is read only).
package credentials.dom;

public final class DomErrorRegistry {
    public static int code;
}
