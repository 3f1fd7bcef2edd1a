package t8;

/** Stand-in for the protobuf encoder's ProtoEnum: an enum value with its wire number. */
public interface c_2 {
    int a();
}
