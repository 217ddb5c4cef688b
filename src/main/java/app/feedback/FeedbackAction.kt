/*
 * Two parameterless actions the history page sends.
 */
package app.feedback

/** 历史页发给 presenter 的动作。 */
sealed interface FeedbackAction {
    data object OpenHistory : FeedbackAction
    data object RequestHistory : FeedbackAction
}
