/*
 * An interface with no members, usable only as a type.
 */
package app.activity;

public interface ActivityHolder {
}
