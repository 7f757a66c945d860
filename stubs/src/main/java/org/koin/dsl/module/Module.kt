// Stand-in for Koin 1.x's module DSL: module { single { } factory { } } with get() inside definitions.
package org.koin.dsl.module

import org.koin.standalone.StandAloneContext

/** How to build the instance of one declared type, and whether to keep it. */
@PublishedApi
internal class Definition(val isSingle: Boolean, val create: () -> Any)

/** A set of definitions, each found by the type it is declared for. */
class Module {

    @PublishedApi
    internal val definitions = LinkedHashMap<Class<*>, Definition>()

    /** Declares [T]; the container builds it on its first lookup and then keeps it. */
    inline fun <reified T : Any> single(noinline create: () -> T) {
        definitions[T::class.java] = Definition(true, create)
    }

    /** Declares [T]; the container builds a new one on every lookup. */
    inline fun <reified T : Any> factory(noinline create: () -> T) {
        definitions[T::class.java] = Definition(false, create)
    }

    /** Resolves [T] from the container, for use inside a definition. */
    inline fun <reified T : Any> get(): T = StandAloneContext.get(T::class.java)
}

/** Builds a module from the definitions declared in [body]. */
fun module(body: Module.() -> Unit): Module = Module().apply(body)
