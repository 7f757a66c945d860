/*
 * Holds the module settings from the generic builder and adds a domain string, which the builder
 * carries into the config it builds.
 */
package com.zensavo.cookeat.addons.optigrill.program.api

import com.zensavo.modcore.GSModuleConfig

class ProgramModuleConfig(builder: ProgramBuilder) : GSModuleConfig(builder) {
    var domain: String = builder.domain

    class ProgramBuilder(baseUrl: String, sourceSystem: String, market: String, lang: String, apiKey: String, domain: String) : GSModuleConfig.GenericBuilder<ProgramBuilder>(baseUrl, sourceSystem, market, lang, apiKey) {
        var domain: String = domain

        override fun build(): ProgramModuleConfig {
            return ProgramModuleConfig(this)
        }

        /**
         * Returns the concrete builder, so inherited builder calls keep the ProgramBuilder type.
         */
        override fun getThis(): ProgramBuilder {
            return this
        }
    }
}
