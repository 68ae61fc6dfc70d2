/*
 * Returns position unchanged whatever kind holds, so position 3 maps to 3.
 */
package callbacks

/**
 * Maps a pager position onto the same indicator dot, for pagers that show each page once.
 */
class PageCallback(val kind: Int) : (Int) -> Int {
    override fun invoke(position: Int): Int = position
}
