package listener;

/**
 * Marker for the activities that host the navigation fragments (they check for it on attach).
 */
public interface MainInteractionListener {
}
