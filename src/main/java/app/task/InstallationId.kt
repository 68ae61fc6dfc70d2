/*
 * Holds an installation ID and its auth token as a value type: equality and hashing use both
 * nullable fields, and toString prints both.
 */
package app.task

import app.support.appendWithChar

class InstallationId(fid: String?, authToken: String?) {
    /** Returns the Firebase Installations ID. */
    val fid: String? = fid

    /** Returns the Firebase Installations auth token for the Firebase installation. */
    val authToken: String? = authToken
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InstallationId) {
            return false
        }
        if (fid != other.fid) {
            return false
        }
        return authToken == other.authToken
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an instance with both fields null hashes to 31 * 0 + 0 = 0.
        var result = fid?.hashCode() ?: 0
        result = 31 * result + (authToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("FirebaseInstallationId(fid=")
        sb.append(fid)
        sb.append(", authToken=")
        return sb.appendWithChar(authToken, ')')
    }


}
