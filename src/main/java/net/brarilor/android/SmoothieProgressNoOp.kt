/*
 * A progress callback that discards every value it receives.
 */
package net.brarilor.android

internal object SmoothieProgressNoOp : (Int) -> Unit {
    override fun invoke(progressInMillis: Int) = Unit
}
