/*
 * Calls a supplier block and checks or adjusts its result according to kind. Kind 0 casts the
 * result to ViewModelStoreOwner. Kind 1 casts it to a list and turns an SSLPeerUnverifiedException
 * from block into an empty list. Kind 2 requires a preferences_pb file. Kind 3 returns h() when
 * the result is a j_2. Any other kind passes the result to W0.
 */
package app.checkout.payment

import androidx.lifecycle.ViewModelStoreOwner
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import r8.j_2
import r8.n_2

class ProviderFunction(
    @JvmField val kind: Int, @JvmField val block: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return block() as ViewModelStoreOwner
            1 -> return try {
                block() as List<*>
            } catch (ex: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
            2 -> {
                val file = block() as File
                val fileExtension = file.name
                    .substringAfterLast('.', missingDelimiterValue = "")
                check(fileExtension == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                return file
            }
            3 -> {
                val scheduler = block() as n_2
                return when (scheduler) {
                    is j_2 -> scheduler.h()
                    else -> scheduler
                }
            }
            else -> return h7.j_2.W0(block() as Iterable<*>)
        }
    }
}
