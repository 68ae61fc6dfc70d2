/*
 * An empty interface that declares no members and requires no methods of its implementers.
 */
package app.ui.editprofile;

public interface EditProfileHost {
}
