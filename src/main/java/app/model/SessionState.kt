/*
 * Another name for SessionStateMsg; both names denote the same type.
 */
package app.model

typealias SessionState = SessionStateMsg
