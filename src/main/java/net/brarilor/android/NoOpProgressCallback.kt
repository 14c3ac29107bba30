/*
 * Supplies a progress callback that discards every progress value it receives.
 */
package net.brarilor.android

object NoOpProgressCallback : (Int) -> Unit {
    override fun invoke(progressInMillis: Int) {
    }
}
