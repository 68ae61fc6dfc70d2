/*
 * A marker type for row tap behaviour, plus a stateless singleton that does nothing.
 */
package app.ui.click

/**
 * What a menu item row does when it is tapped; rows start with [NoopClickHandler].
 */
interface ClickHandler

object NoopClickHandler : ClickHandler
