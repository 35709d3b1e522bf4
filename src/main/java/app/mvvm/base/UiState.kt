package app.mvvm.base

/**
 * Generic class used to produce and consume UI states.
 */
abstract class UiState<V>
