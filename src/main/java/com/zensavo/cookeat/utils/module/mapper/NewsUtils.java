/*
 * Builds a news filter for the user's appliances that matches news tagged with any of their
 * appliance ids or with no appliance at all. When the user has no appliances, the filter is
 * returned with no appliance clause.
 */
package com.zensavo.cookeat.utils.module.mapper;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modnews.api.NewsFilter;

import java.util.List;

public class NewsUtils {

    private NewsUtils() {
        // No instance
    }

    public static NewsFilter getApplianceConfiguredNewsFilter() {
        NewsFilter applianceFilter = new NewsFilter();

        // Filter by appliances if possible
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        if (!userAppliances.isEmpty()) {
            String[] applianceIds = new String[userAppliances.size()];
            for (int i = 0; i < userAppliances.size(); i++) {
                applianceIds[i] = userAppliances.get(i).getAppliance().getId();
            }
            // The or-clause with a null appliance also keeps news that targets no specific
            // appliance.
            applianceFilter.appliances(AbsGSFilter.CLAUSE.EQUALS, applianceIds)
                    .or()
                    .appliances(AbsGSFilter.CLAUSE.EQUALS, (String) null);
        }

        return applianceFilter;
    }
}
