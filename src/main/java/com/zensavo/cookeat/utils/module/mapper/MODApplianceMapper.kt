/*
 * Converts the app's market default appliances into the appliance module's UserAppliance map. Each
 * result keeps its source key and carries the appliance id, plus a selected capacity when the
 * market defines one.
 */
package com.zensavo.cookeat.utils.module.mapper

import com.zensavo.cookeat.configuration.service.bean.market.MarketDefaultAppliance
import com.zensavo.gsmodappliance.data.model.appliance.Appliance
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance

object MODApplianceMapper {
  fun applianceLocalToModule(marketDefaultAppliances: Map<String, MarketDefaultAppliance>
  ): Map<String, UserAppliance> {
    return marketDefaultAppliances
        .mapValues {
          val userAppliance = UserAppliance(Appliance().apply {
            id = it.value.id
          })

          val marketApplianceCapacity = it.value.marketDefaultApplianceCapacity
          // With no market capacity, selectedCapacity stays as the UserAppliance constructor set
          // it. Otherwise the quantity is widened to Float because ApplianceCapacity takes a
          // Float.
          if (marketApplianceCapacity != null) {
            userAppliance.apply {
              selectedCapacity = ApplianceCapacity(
                marketApplianceCapacity.quantity.toFloat(),
                marketApplianceCapacity.unit
              )
            }
          }

          userAppliance
        }
  }
}
