package com.zensavo.cookeat.dependencyloader

/**
 * Used to notify the listener of a change of the loading state.
 */
interface DependencyLoaderStateListener {
    /**
     * Called on every state assignment, so the same state may be delivered more than once.
     */
    fun onDependenciesLoaded(loaderState: AbsLoaderService.LoadState)
}
