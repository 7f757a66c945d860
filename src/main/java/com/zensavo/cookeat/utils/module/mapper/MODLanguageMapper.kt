/*
 * Translates the app's MarketRoot configuration into the language selector's bean types.
 * marketLocalToModule builds one Market per market entry and fills its default appliances,
 * authorized appliances and available languages through the private helpers, wrapping each result
 * in a RealmList. secondaryMarketLocalToModule builds one SecondaryMarket per secondary-market
 * entry. Market map keys are dropped, while default-appliance map keys are kept as each
 * DefaultAppliance's domain.
 */
package com.zensavo.cookeat.utils.module.mapper

import com.zensavo.cookeat.configuration.service.bean.market.MarketDefaultAppliance
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.languageselector.api.beans.AuthorizedAppliance
import com.zensavo.languageselector.api.beans.AvailableLang
import com.zensavo.languageselector.api.beans.DefaultAppliance
import com.zensavo.languageselector.api.beans.Market
import com.zensavo.languageselector.api.beans.SecondaryMarket
import io.realm.RealmList

object MODLanguageMapper {

  fun marketLocalToModule(marketRoot: MarketRoot): List<Market> {
    return marketRoot.markets.entries
        .mapTo(ArrayList<Market>()) { (_, value) ->
          Market().apply {
            name = value.name
            // Each helper list is spread into the RealmList vararg constructor, so every RealmList
            // is a new unmanaged list holding the mapped items in the source iteration order.
            defaultAppliance = RealmList(*defaultAppliancesLocalToModule(value.marketDefaultAppliances).toTypedArray())
            authorizedAppliance = RealmList(*authorizedAppliancesLocalToModule(value.coachingAuthorizedAppliances).toTypedArray())
            defaultLang = value.defaultLang
            availableLang = RealmList(*availableLangLocalToModule(value.availableLang).toTypedArray())
          }
        }
  }

  private fun defaultAppliancesLocalToModule(marketDefaultAppliances: Map<String, MarketDefaultAppliance>): List<DefaultAppliance> {
    return marketDefaultAppliances.entries.mapTo(ArrayList<DefaultAppliance>()) {
      val id = it.value.id
      DefaultAppliance().apply {
        // The map key becomes the domain, so within one market each domain is paired with exactly
        // one appliance id.
        domain = it.key
        applianceId = id
      }
    }
  }

  private fun authorizedAppliancesLocalToModule(marketAuthorizedAppliances: List<String>): List<AuthorizedAppliance> {
    // Each string becomes one AuthorizedAppliance in the same order, and duplicate strings are
    // kept as separate entries.
    return marketAuthorizedAppliances.mapTo(ArrayList<AuthorizedAppliance>()) {
      AuthorizedAppliance().apply { value = it }
    }
  }

  private fun availableLangLocalToModule(availableLangs: List<String>): List<AvailableLang> {
    return availableLangs.mapTo(ArrayList<AvailableLang>()) {
      AvailableLang().apply { name = it }
    }
  }

  fun secondaryMarketLocalToModule(marketRoot: MarketRoot): List<SecondaryMarket> {
    // One SecondaryMarket is built per entry: the map goes from the reference (primary) market to
    // the secondary one. An empty map gives an empty list.
    return marketRoot.secondaryMarkets.entries.mapTo(ArrayList<SecondaryMarket>()) {
      val referenceMarket = it.key
      SecondaryMarket().apply {
        name = it.value
        setReferenceMarket(referenceMarket)
      }
    }
  }
}
