package listener;

/**
 * Marks the host activity that the home tabs' fragments attach to (BaseNavActivity); the
 * fragments check for it in onAttach.
 */
public interface MainInteractionListener {
}
