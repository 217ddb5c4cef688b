/*
 * Another name for InitialState, the status before capabilities are read.
 */
package app.model

typealias CapabilitiesPending = InitialState
