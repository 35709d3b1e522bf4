package app.mvvm.base

/**
 * Class used to notify about the loading state.
 *
 * @param data optional data attached to the loading state.
 */
data class LoadingState<V>(val data: V? = null) : UiState<V>()
