/*
 * Holds a validation rule keyed either by a single name or by a name list, with extra checks and a
 * vararg of rules; the secondary constructors always leave pattern null.
 */
package app.collection

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.text.Regex as Pattern

class ValidationRule(val name: Name?, val pattern: Pattern?, val nameList: Collection<Name>?, val additionalChecks: Function1<*, *>, vararg val rules: Rule) {
  /**
   * Without explicit checks, MenuItemConverters supplies the defaults.
   */
  constructor(name: Name, rules: Array<Rule>) : this(name, rules, MenuItemConverters.defaultNameChecks)
  constructor(name: Name, rules: Array<Rule>, additionalChecks: Function1<*, *>) : this(name, null, null, additionalChecks, *rules)
  constructor(nameList: Collection<Name>, rules: Array<Rule>) : this(nameList, rules, MenuItemConverters.defaultNameListChecks)
  constructor(nameList: Collection<Name>, rules: Array<Rule>, additionalChecks: Function1<*, *>) : this(null, null, nameList, additionalChecks, *rules)
}
