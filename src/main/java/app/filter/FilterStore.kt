/*
 * Process-wide holder: store swaps in the caller's own list, and current returns that same list
 * object.
 */
package app.filter

/** Holds the option list the filter screen is showing. */
object FilterStore {
    private var options = ArrayList<String>()

    fun store(list: ArrayList<String>) {
        options = list
    }

    fun current(): ArrayList<String> = options
}
