package net.brarilor.android.model

/**
 * The message of an error the server sent, empty when it sent none.
 */
data class Error(
    val message: String
)
