/*
 * Presenter that keeps four configurable items (domain, environment, CDN, theme) read from the
 * configuration service. Construction registers it with the view and builds the list, and start
 * shows that list. A change or a reset writes to the service and rebuilds the list only while the
 * view is active.
 */
package com.zensavo.cookeat.configuration.ui

import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem
import com.zensavo.cookeat.utils.Preconditions
import org.koin.standalone.KoinComponent

class ConfigurationPresenter(configurationView: ConfigurationContract.View,
                             private val configurationService: ConfigurationService)
    : ConfigurationContract.Presenter, KoinComponent {

    private val view: ConfigurationContract.View = Preconditions.checkNotNull(configurationView, "configurationView cannot be null!")
    /**
     * Cleared and refilled in place, so the view always receives this same instance.
     */
    private val configurableItems = mutableListOf<ConfigurableItem>()

    override fun start() {
        view.showConfigurableItems(configurableItems)
    }

    override fun onConfigurationChanged(configurableItem: ConfigurableItem, newValue: String) {
        configurationService.updateConfiguration(configurableItem.key, newValue)
        // When the view is inactive no rebuild follows, so this keeps the held item, which the
        // adapter also references, matching the service.
        configurableItem.currentValue = newValue

        if (view.isActive()) {
            loadConfigurableItems()
            view.showConfigurableItems(configurableItems)
        }
    }

    override fun onResetConfigurationClick() {
        configurationService.resetConfiguration()
        if (view.isActive()) {
            loadConfigurableItems()
            view.showConfigurableItems(configurableItems)
        }
    }

    private fun loadConfigurableItems() {
        configurableItems.clear()
        configurableItems.add(
                ConfigurableItem(
                        ConfigurableItem.Key.DOMAIN,
                        "DOMAIN",
                        configurationService.allDomainNames,
                        configurationService.currentDomainName)
        )
        configurableItems.add(ConfigurableItem(ConfigurableItem.Key.ENV,
                "ENVIRONMENT",
                configurationService.allEnvironmentNames,
                configurationService.currentEnvironmentName)
        )
        configurableItems.add(ConfigurableItem(ConfigurableItem.Key.CDN,
                "CDN",
                listOf("true", "false"),
                configurationService.isCdnEnabled.toString())
        )
        configurableItems.add(ConfigurableItem(ConfigurableItem.Key.THEME,
                "THEME",
                configurationService.allBrandKeys,
                configurationService.brandKey)
        )
    }

    /**
     * Must stay below the configurableItems declaration, because initializers run in source order
     * and the list must already exist before it is filled.
     */
    init {
        view.setPresenter(this)
        loadConfigurableItems()
    }
}
