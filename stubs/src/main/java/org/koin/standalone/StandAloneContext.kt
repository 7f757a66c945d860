// Stand-in for Koin 1.x's StandAloneContext: the process-wide container that loaded modules fill.
package org.koin.standalone

import org.koin.dsl.module.Definition
import org.koin.dsl.module.Module

object StandAloneContext {

    private val definitions = HashMap<Class<*>, Definition>()
    private val singles = HashMap<Class<*>, Any>()

    /** Adds the modules' definitions; a type declared again replaces its definition and drops its instance. */
    @Synchronized
    fun loadKoinModules(modules: List<Module>) {
        for (module in modules) {
            for ((type, definition) in module.definitions) {
                definitions[type] = definition
                singles.remove(type)
            }
        }
    }

    /** Returns the instance declared for [type]: the kept one for a single, a new one for a factory. */
    @PublishedApi
    @Synchronized
    internal fun <T : Any> get(type: Class<T>): T {
        val definition = definitions[type]
            ?: throw IllegalStateException("No definition found for type '${type.name}'")
        if (!definition.isSingle) {
            return type.cast(definition.create())
        }
        return type.cast(singles.getOrPut(type) { definition.create() })
    }
}
