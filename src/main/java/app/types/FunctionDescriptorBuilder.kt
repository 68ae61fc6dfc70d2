/*
 * Acts as a function on a FunctionScope that records qualifier sets for firstName and name and
 * then sets a return entry, with mode picking one of six fixed recipes built from the
 * DEFAULT_QUALIFIERS, RETURN_QUALIFIERS and FORCE_FLEXIBILITY presets.
 */
package app.types

class FunctionDescriptorBuilder(
    val firstName: String,
    val name: String,
    val mode: Int
) : (FunctionScope) -> Unit {

    override fun invoke(p1: FunctionScope) {
        val scope = p1
        
        when (mode) {
            // Modes 0 to 3 each add firstName with the defaults first and end by setting the
            // return for firstName.
            0 -> {
                val defaults = TypeQualifierPresets.DEFAULT_QUALIFIERS
                scope.add(firstName, defaults)
                val returnQualifiers = TypeQualifierPresets.RETURN_QUALIFIERS
                scope.add(name, defaults, defaults, returnQualifiers, returnQualifiers)
                scope.setReturn(firstName, returnQualifiers)
            }
            1 -> {
                val defaults = TypeQualifierPresets.DEFAULT_QUALIFIERS
                scope.add(firstName, defaults)
                // Unlike the other modes, name gets only three qualifier sets here, all of them
                // defaults.
                scope.add(name, defaults, defaults, defaults)
                scope.setReturn(firstName, defaults)
            }
            2 -> {
                val defaults = TypeQualifierPresets.DEFAULT_QUALIFIERS
                scope.add(firstName, defaults)
                val returnQualifiers = TypeQualifierPresets.RETURN_QUALIFIERS
                // Same as mode 0, except that the third set for name forces flexibility.
                scope.add(name, defaults, defaults, TypeQualifierPresets.FORCE_FLEXIBILITY, returnQualifiers)
                scope.setReturn(firstName, returnQualifiers)
            }
            3 -> {
                val defaults = TypeQualifierPresets.DEFAULT_QUALIFIERS
                scope.add(firstName, defaults)
                val forceFlexType = TypeQualifierPresets.FORCE_FLEXIBILITY
                // firstName is added a second time, now forcing flexibility, after the defaults
                // entry.
                scope.add(firstName, forceFlexType)
                val returnQualifiers = TypeQualifierPresets.RETURN_QUALIFIERS
                scope.add(name, defaults, forceFlexType, forceFlexType, returnQualifiers)
                scope.setReturn(firstName, returnQualifiers)
            }
            4 -> {
                // From this mode on, only firstName is added, and the return entry goes to name
                // with the defaults followed by forced flexibility.
                val forceFlexType = TypeQualifierPresets.FORCE_FLEXIBILITY
                scope.add(firstName, forceFlexType)
                scope.setReturn(name, TypeQualifierPresets.DEFAULT_QUALIFIERS, forceFlexType)
            }
            else -> {
                // Any mode outside 0 to 4, negatives included, lands here; it differs from mode 4
                // only in giving firstName the return qualifiers.
                scope.add(firstName, TypeQualifierPresets.RETURN_QUALIFIERS)
                scope.setReturn(name, TypeQualifierPresets.DEFAULT_QUALIFIERS, TypeQualifierPresets.FORCE_FLEXIBILITY)
            }
        }
    }
}
