package app.components;

/** Stand-in for firebase-common's ComponentFactory (renamed): builds a component from the container. */
public interface ExecutorProvider {
    Object getExecutor(ComponentContext container);
}
