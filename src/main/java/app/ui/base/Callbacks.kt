package app.ui.base

/** A switch's change handler. */
typealias ActionCallback = (Boolean) -> Unit

/** A button's click handler. */
typealias ClickAction = () -> Unit
