package app.components;

/** Stand-in for firebase-common's ComponentContainer (renamed): what a component factory is given. */
public interface ComponentContext {
}
