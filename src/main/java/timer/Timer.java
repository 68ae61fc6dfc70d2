package timer;

/**
 * Defines behavior of a scheduled event timer.
 */
public interface Timer {

	/**
	 * Cancels the task scheduled by this instance.
	 */
	void cancel();

	/**
	 * Sets the delay until this event triggers.
	 *
	 * @param millis
	 *            - the delay before this event triggers.
	 */
	void setDelay(long millis);
}
