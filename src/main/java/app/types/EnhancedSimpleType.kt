/*
 * Wraps a SimpleType so that it reports itself as definitely not-null and never marked nullable,
 * while other queries go to the delegate. Operations that rebuild the type wrap their result again
 * so the marker survives. Asking for a nullable version is the exception, because it drops the
 * wrapper. prepareReplacement strips nullability from a substituted type and reapplies the wrapper
 * only where the substitute was definitely not-null.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.NotNullTypeParameter as DefinitelyNotNullMarker
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory as FlexibleTypes
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import typesystem.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

class EnhancedSimpleType(
    private val delegate: SimpleType
) : DelegatingSimpleType(), DefinitelyNotNullMarker {

    override fun getDelegate(): SimpleType = delegate

    override fun isDefinitelyNotNullType(): Boolean = true

    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType {
        return EnhancedSimpleType(delegate)
    }

    override fun isMarkedNullable(): Boolean = false

    override fun makeNullableAsSpecified(nullable: Boolean): SimpleType {
        if (!nullable) {
            // Already non-nullable, so the same instance serves.
            return this
        }
        
        // Returned bare, because a nullable type cannot keep the definitely-not-null marker.
        val nullableVersion = delegate.makeNullableAsSpecified(true)
        return nullableVersion
    }

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType {
        val replacedDelegate = delegate.replaceAttributes(newAttributes)
        return EnhancedSimpleType(replacedDelegate)
    }

    override fun prepareReplacement(replacement: KotlinType): UnwrappedType {
        val unwrapped = replacement.unwrap()
        
        if (!TypeUtils.isDefinitelyNotNull(unwrapped) && !TypeUtils.isNullable(unwrapped)) {
            return unwrapped
        }
        
        // A nullable simple type comes back non-nullable and bare, while a definitely-not-null one
        // is rewrapped so it keeps the marker.
        if (unwrapped is SimpleType) {
            val resultingType = unwrapped.makeNullableAsSpecified(false)
            
            if (TypeUtils.isDefinitelyNotNull(unwrapped)) {
                return EnhancedSimpleType(resultingType)
            }
            return resultingType
        }
        
        if (unwrapped is FlexibleType) {
            // Each bound is treated on its own like a simple type, then the two are rejoined and
            // the original annotations are reattached.
            val lowerUnwrapped = unwrapped.lowerBound
            val newLower = 
                lowerUnwrapped.makeNullableAsSpecified(false)
            
            val finalNewLower = if (TypeUtils.isDefinitelyNotNull(lowerUnwrapped)) {
                EnhancedSimpleType(newLower)
            } else {
                newLower
            }
            
            val upperUnwrapped = unwrapped.upperBound
            val newUpper = upperUnwrapped.makeNullableAsSpecified(false)
            
            val finalNewUpper = if (TypeUtils.isDefinitelyNotNull(upperUnwrapped)) {
                EnhancedSimpleType(newUpper)
            } else {
                newUpper
            }
            
            val flexibleType = FlexibleTypes.flexibleType(finalNewLower, finalNewUpper)
            
            return KotlinTypeFactory.wrapWithAnnotations(
                flexibleType, 
                KotlinTypeFactory.getAnnotations(unwrapped)
            )
        }
        
        // Any unwrapped type that is neither simple nor flexible ends here with
        // IllegalStateException.
        throw IllegalStateException("Incorrect type: $unwrapped".toString())
    }
}
