/*
 * An empty interface with no members, so implementing it requires nothing.
 */
package app.modifiers;

public interface ModifiersHost {
}
