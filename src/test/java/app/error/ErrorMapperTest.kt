/*
 * Checks how ErrorMapper turns failures into a title and a message taken from app resources. It
 * covers the app's own ApiError codes, an error entry sent by the server, and any other exception.
 */
package app.error

import app.network.ApiError
import app.network.ApiErrorCode
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.utils.ResourceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ErrorMapperTest {
    private val mapper = ErrorMapper(ResourceManager(RuntimeEnvironment.getApplication()))

    @Test
    fun theAppsOwnErrorCodesGetTheirOwnTexts() {
        // Built from an IOException, with no server entries.
        val state = mapper.map(ApiError(ApiErrorCode.NO_INTERNET_CONNECTION, IOException()))
        assertEquals("Нет подключения к интернету", state.title)
        // An empty list of server errors with status 403 leaves the code's own text.
        assertEquals("Аккаунт заблокирован", mapper.map(ApiError(ApiErrorCode.CUSTOMER_BLOCKED, emptyList(), 403, null)).title)
    }

    @Test
    fun theServersErrorEntryWinsOverTheGeneralTexts() {
        val entry = ErrorJson().apply { title = "Ресторан закрыт"; description = "Откроется в 10:00" }
        // When an entry is present, its title and description become the state's title and
        // message.
        val state = mapper.map(ApiError(ApiErrorCode.CLOSED, listOf(entry), 422, null))
        assertEquals("Ресторан закрыт", state.title)
        assertEquals("Откроется в 10:00", state.message)
    }

    @Test
    fun anyOtherFailureGetsTheGeneralTexts() {
        // A plain exception that is not an ApiError falls back to the general texts.
        val state = mapper.map(IllegalStateException())
        assertEquals("Что-то пошло не так", state.title)
        assertEquals("Попробуйте ещё раз чуть позже", state.message)
    }
}
