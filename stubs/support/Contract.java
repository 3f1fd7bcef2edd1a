package support;

/** Stand-in for an obfuscated library marker interface; it has no members. */
public interface Contract {
}
