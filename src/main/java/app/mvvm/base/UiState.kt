package app.mvvm.base

/**
 * Generic class used to produce and consume UI states.
 */
sealed class UiState<V>
