/*
 * Keeps a load state and notifies every registered listener each time that state is assigned.
 * Subclasses share this state-and-listener mechanism and report progress by assigning
 * currentState.
 */
package com.zensavo.cookeat.dependencyloader

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Base class for all loading services
 */
open class AbsLoaderService {
    /**
     * A concurrent queue lets listeners be added or removed while a dispatch is iterating, without
     * a ConcurrentModificationException.
     */
    private val stateListeners : ConcurrentLinkedQueue<DependencyLoaderStateListener> = ConcurrentLinkedQueue()
    var currentState: LoadState = LoadState.NOT_INIT
        set(currentState) {
            field = currentState
            // The value is stored before dispatch, and dispatch runs on every assignment, even
            // when the new state equals the old one.
            dispatchStateChange(field)
        }

    enum class LoadState {
        NOT_INIT,
        LOADING,
        INIT_READY,
        LOCALE_READY,
        ERROR,
        MUST_UPGRADE
    }

    /**
     * Calls listeners in registration order, on the thread that set the state.
     */
    protected fun dispatchStateChange(loadState: LoadState) = stateListeners.forEach { it.onDependenciesLoaded(loadState) }

    fun addLoadStateListener(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        // The contains check keeps a listener from being registered twice, so it is notified once
        // per state change.
        if (!stateListeners.contains(dependencyLoaderStateListener)) {
            stateListeners.add(dependencyLoaderStateListener)
        }
    }

    fun removeLoadStateListener(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        if (stateListeners.contains(dependencyLoaderStateListener)) {
            stateListeners.remove(dependencyLoaderStateListener)
        }
    }
}
