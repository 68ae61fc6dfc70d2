/*
 * An empty interface that declares no methods or constants.
 */
package app.notifications;

public interface NotificationsHost {
}
