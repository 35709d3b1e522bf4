/*
 * Extension helpers for visibility, clicks, text style, the keyboard and text input. Most are
 * one-line wrappers over platform setters. The click throttle keeps its clock inside each
 * listener, and textAndClicks turns a text watcher into an Observable that removes the watcher
 * when disposed.
 */
@file:JvmName("ViewUtils")

package app.support

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import io.reactivex.Observable

/**
 * View helpers: Kotlin calls them as extensions, Java as ViewUtils.x(view, ...).
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE, so the view also gives up its layout space.
    visibility = View.GONE
}

fun View.showIf(condition: Boolean) = if (condition) show() else hide()

fun List<View>.showAll() = forEach { it.show() }

fun List<View>.hideAll() = forEach { it.hide() }

fun View.setOnClick(action: () -> Unit) = setOnClickListener { action() }

/** Clicks closer together than [intervalMs] after the last handled one are dropped. */
fun View.setOnClickListenerWithThrottle(intervalMs: Long = 1000L, action: (View) -> Unit) {
    // The listener captures this value, so each call keeps its own clock. Starting at 0, the first
    // click passes once the device has been up longer than the interval.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With an interval of 1000, clicks at 5000 and 5400 keep only the first. A click at 6100
        // passes, because dropped clicks do not move the clock.
        if (now - lastClick >= intervalMs) {
            lastClick = now
            action(it)
        }
    }
}

/** Sets [text] with [drawable] at the start. */
fun TextView.applyDrawablesAndText(drawable: Drawable?, text: String) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    this.text = text
}

/**
 * Keeps the current typeface family and adds bold.
 */
fun TextView.setSelectedStyle() = setTypeface(typeface, Typeface.BOLD)

/** Bolds [start] to [end] of [text]; the range is clipped to the text. */
fun highlightRange(text: SpannableString, start: Int, end: Int): CharSequence {
    // For text of length 5, a range of 2 to 9 bolds 2 to 5. When start is not below the clipped
    // end, nothing is set.
    val to = end.coerceAtMost(text.length)
    if (start < to) text.setSpan(StyleSpan(Typeface.BOLD), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

fun EditText.setupEditText() {
    imeOptions = EditorInfo.IME_ACTION_SEARCH
    // A single line lets the keyboard show the search action instead of a new-line key.
    isSingleLine = true
}

fun EditText.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The field's text on every change. [clear] empties the field and runs [onClear].
 */
fun EditText.textAndClicks(clear: View, onClear: () -> Unit): Observable<String> =
    Observable.create { emitter ->
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = emitter.onNext(s.toString())
        }
        addTextChangedListener(watcher)
        clear.setOnClickListener {
            // setText fires the watcher, so "" is emitted before onClear runs.
            setText("")
            onClear()
        }
        emitter.setCancellable { removeTextChangedListener(watcher) }
    }
