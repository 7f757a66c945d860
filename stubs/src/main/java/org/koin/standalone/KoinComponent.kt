// Stand-in for Koin 1.x's KoinComponent (org.koin.standalone): get() and by inject() for any class.
package org.koin.standalone

/** Marks a class that resolves its dependencies from the container. */
interface KoinComponent

/** Resolves [T] now. */
inline fun <reified T : Any> KoinComponent.get(): T = StandAloneContext.get(T::class.java)

/** Resolves [T] on first use. */
inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = lazy { StandAloneContext.get(T::class.java) }
