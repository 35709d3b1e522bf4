/*
 * A payload plus a handled flag; after dispatch has run one block, further calls do nothing.
 */
package eventbus

/**
 * One event on the bus. [dispatch] runs its block only for the first receiver that handles it.
 */
class Event(var handled: Boolean = false, val data: Any) {
    fun dispatch(block: () -> Unit) {
        if (!handled) {
            handled = true
            block()
        }
    }
}
