/*
 * A function object that ignores its argument and returns what repository.logout returns.
 */
package app.repository

import app.data.TelegramAuthRepository as AuthRepository

/**
 * Kind 3 signs the user out once the stored credentials are cleared; the value it gets is not
 * used.
 */
class AuthRepositoryAction(
        private val repository: AuthRepository,
        private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // The when has only an else branch, so every kind reaches logout.
        return when (kind) {
            else -> repository.logout()
        }
    }
}
