package h3;

/** Stand-in for the transport runtime's ClientMetrics, the root message the protobuf encoder writes. */
public final class a_2 {
}
