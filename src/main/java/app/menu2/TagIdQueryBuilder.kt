/*
 * Builds a LIKE clause that matches the id anywhere in tagIds; for example, 12 gives tagIds LIKE
 * "%12%".
 */
package app.menu2

object TagIdQueryBuilder : Function1<Number, String> {
    override fun invoke(id: Number): String {
        val suffix = id.toLong()
        return """tagIds LIKE "%$suffix%""""
    }
}
