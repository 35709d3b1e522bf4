package com.rentavik.idi.utils

/** App-wide constants. */
object AppConstants {
    /** Log tag. */
    const val TAG = "VeldaVexApp"
}
