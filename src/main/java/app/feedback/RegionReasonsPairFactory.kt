package app.feedback

import com.telvavik.deliveryguru.data.api.models.Region

/**
 * Reference to the [Pair] constructor, used to combine the region with its feedback reasons.
 */
class RegionReasonsPairFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Casts only; a null region or null reasons list passes into the Pair unchanged.
     */
    override operator fun invoke(region: Any?, reasons: Any?): Any? {
        return Pair(region as Region?, reasons as List<*>?)
    }

    companion object {
        /**
         * Shared instance for the two-argument Pair constructor, used to zip region and reasons.
         */
        @JvmField
        val INSTANCE = RegionReasonsPairFactory(2, Pair::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 0)
    }
}
