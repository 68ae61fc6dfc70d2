/*
 * An empty interface that adds no members to its implementers.
 */
package app.web;

public interface WebViewHost {
}
