// Stand-in for the billing logger's Transformer from a log record to its payload; the stand-in
// transport keeps records as they are.
package encoding;

public final class ProtoTransformer {
    public Object apply(Object record) {
        return record;
    }
}
