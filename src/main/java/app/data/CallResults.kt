package app.data

import common.CallResult

/**
 * Whether a call's value passes check; a failed call or one without a value is checked as null.
 */
fun <T> CallResult<T>.checkIfTrue(check: (T?) -> Boolean): Boolean = check(successOr(null))
