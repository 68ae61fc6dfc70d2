package timer;

import H6.Message2;

/**
 * Defines a method used to notify the scheduler user.
 */
public interface Callback {

	/**
	 * Called with the given message when the event triggers.
	 */
	void onEvent(Message2 msg);
}
