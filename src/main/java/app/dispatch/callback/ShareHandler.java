package app.dispatch.callback;

/**
 * Marker type for the share handler a DispatchBuilder is given; it declares no methods.
 */
public interface ShareHandler {
}
