package app.geometry

import androidx.compose.ui.geometry.Rect

// The rect is only checked for null; it is not stored.
class RectCallbacks(
    rect: Rect = Rect.Zero,
    private var startCallback: (() -> Unit)? = null,
    private var endCallback: (() -> Unit)? = null,
    private var updateCallback: (() -> Unit)? = null,
    private var cancelCallback: (() -> Unit)? = null,
)
