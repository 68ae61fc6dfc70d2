/*
 * Empty interface; implementing it requires no methods of a class.
 */
package app.chat;

public interface ChatHost {
}
