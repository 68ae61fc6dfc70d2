/*
 * Declares TagsHost, an empty interface with nothing to implement.
 */
package app.tags;

public interface TagsHost {
}
