package app.geometry

import c0.g_2

// The rect is only checked for null; it is not stored.
class RectCallbacks(
    rect: g_2 = g_2.e.a(),
    private var startCallback: (() -> Unit)? = null,
    private var endCallback: (() -> Unit)? = null,
    private var updateCallback: (() -> Unit)? = null,
    private var cancelCallback: (() -> Unit)? = null,
)
