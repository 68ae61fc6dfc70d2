package timer;

import org.reactivestreams.Subscriber;

/**
 * Defines a method used to notify the scheduler user.
 */
public interface Callback {

	/**
	 * Called with the given message when the event triggers.
	 */
	void onEvent(Subscriber msg);
}
