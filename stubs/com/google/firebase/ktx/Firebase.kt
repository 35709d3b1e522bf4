package com.google.firebase.ktx

/** Stand-in for the Firebase Kotlin entry point; the service extensions hang off it. */
object Firebase
