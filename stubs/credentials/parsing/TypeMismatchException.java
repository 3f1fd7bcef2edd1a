// Stand-in for androidx.credentials' FrameworkClassParsingException.
package credentials.parsing;

public final class TypeMismatchException extends Exception {
}
