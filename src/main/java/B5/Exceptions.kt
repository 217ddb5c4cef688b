/*
 * Names Kotlin's NoWhenBranchMatchedException, which an exhaustive when throws on no match.
 */
package B5

typealias B_2 = NoWhenBranchMatchedException
