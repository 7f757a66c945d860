// Stand-in for Koin 1.x's KoinJavaComponent: get(Class) and inject(Class) for Java callers.
package org.koin.java.standalone

import org.koin.standalone.StandAloneContext

object KoinJavaComponent {

    /** Resolves [clazz] now. */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = StandAloneContext.get(clazz)

    /** Resolves [clazz] on first use. */
    @JvmStatic
    fun <T : Any> inject(clazz: Class<T>): Lazy<T> = lazy { StandAloneContext.get(clazz) }
}
