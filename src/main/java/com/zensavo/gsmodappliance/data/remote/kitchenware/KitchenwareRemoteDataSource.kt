/*
 * Kitchenware data source backed by a Retrofit service, where getKitchenware is the only operation
 * with a body. Every other override throws UnsupportedOperationException. getKitchenware sends the
 * language and market from the ApplianceApi singleton's module configuration together with the
 * optional filters. It then reports the asynchronous result through the caller's
 * KitchenwareListCallback, and nothing is cached.
 */
package com.zensavo.gsmodappliance.data.remote.kitchenware

import com.zensavo.gsmodappliance.api.ApplianceApi
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource
import com.zensavo.gsmodappliance.data.model.appliance.Appliance
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware
import com.zensavo.gsmodappliance.util.EnumKitchenwareType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KitchenwareRemoteDataSource : KitchenwareDataSource {
  override fun getAllKitchenware(): List<Kitchenware> = throw UnsupportedOperationException()

  override fun getKitchenware(
    applianceGroupId: String?,
    isSelectable: Boolean?,
    type: EnumKitchenwareType?,
    callback: KitchenwareDataSource.KitchenwareListCallback
  ) {
    // Language and market are read from the shared ApplianceApi instance at call time, so each
    // request uses whatever configuration it holds then.
    with(ApplianceApi.getInstance()) {
      service
          .syncKitchenware(
              moduleConfiguration.lang,
              moduleConfiguration.market,
              applianceGroupId,
              isSelectable,
              type?.value
          )
          .enqueue(object : Callback<List<Kitchenware>> {

            // Retrofit calls this for every HTTP response. A non-2xx status and a missing body
            // both end in onFailure with the same exception message.
            override fun onResponse(call: Call<List<Kitchenware>>, response: Response<List<Kitchenware>>) {
              val body = response.body()
              if (response.isSuccessful && body != null) {
                callback.onSuccess(body)
              } else {
                callback.onFailure(Exception("The body response is null"))
              }
            }

            // Network errors and exceptions raised while building the request or reading the
            // response arrive here and are forwarded unchanged.
            override fun onFailure(call: Call<List<Kitchenware>>, t: Throwable) {
              callback.onFailure(t)
            }
          })
    }
  }

  override fun getKitchenwareByKey(key: String, applianceGroupId: String): Kitchenware =
      throw UnsupportedOperationException()

  override fun syncKitchenwareFromAppliances(
    appliances: List<out Appliance>,
    kitchenwareSyncFromApplianceCallback: KitchenwareDataSource.KitchenwareSyncFromApplianceCallback
  ) {
    throw UnsupportedOperationException()
  }

  override fun removeKitchenware(kitchenware: List<out Kitchenware>): Unit =
      throw UnsupportedOperationException()


  override fun saveKitchenware(
    kitchenware: List<out Kitchenware>,
    kitchenwareSaveCallback: KitchenwareDataSource.KitchenwareSaveCallback
  ): Unit = throw UnsupportedOperationException()

  override fun clearCache() {
    throw UnsupportedOperationException()
  }
}
