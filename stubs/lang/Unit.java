// Stand-in for an R8-renamed copy of kotlin.Unit: the one value of a function that returns nothing.
package lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
