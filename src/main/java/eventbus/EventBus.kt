/*
 * A process-wide map from topic to subscribers, with at most one callback per owner and topic.
 * subscribe and unsubscribe change it under the object's lock, and post hands delivery to the main
 * looper. Every receiver gets the same Event, so Event.dispatch lets only the first one act.
 */
package eventbus

import android.os.Handler
import android.os.Looper

/**
 * Topic-based bus. Subscribers are keyed by owner; posted events reach every subscriber of the topic
 * on the main thread.
 */
object EventBus {
    private val topics = HashMap<String, LinkedHashMap<Any, (Event) -> Unit>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Synchronized
    fun subscribe(topic: String, owner: Any, callback: (Event) -> Unit) {
        // Subscribing again with the same owner replaces its callback and keeps its place in the
        // order.
        topics.getOrPut(topic) { LinkedHashMap() }[owner] = callback
    }

    @Synchronized
    fun unsubscribe(topic: String, owner: Any) {
        topics[topic]?.remove(owner)
    }

    /** Delivered on the main thread to the topic's subscribers at that moment (a screen resumed meanwhile gets it). */
    fun post(topic: String, event: Event) {
        mainHandler.post {
            // The receivers are copied under the lock and called outside it, so a callback may
            // subscribe or unsubscribe without disturbing this loop.
            val receivers = synchronized(this) { topics[topic]?.values?.toList().orEmpty() }
            receivers.forEach { it(event) }
        }
    }
}
