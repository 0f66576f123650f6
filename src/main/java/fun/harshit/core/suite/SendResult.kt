package `fun`.harshit.core.suite

/** What became of one batch handed to an [OutboxRunner]'s sender. */
sealed class SendResult {
    /** Every record went through; the batch leaves the outbox. */
    data object Ok : SendResult()

    /** Nothing went through; the batch stays queued and is tried again after a pause. */
    data object Retry : SendResult()

    /** Only the records with these keys went through; the rest stay queued. */
    data class Partial(val keys: Set<String>) : SendResult()

    /** The server refused the records with these keys; they are dropped and not sent again. */
    data class Reject(val keys: Set<String>) : SendResult()
}
