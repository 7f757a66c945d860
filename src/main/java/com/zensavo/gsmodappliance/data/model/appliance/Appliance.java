/*
 * Holds one appliance of the range, with nested group, family and media holders that carry only an
 * id or a thumbnail. Only the id has a setter, so the other values are filled in by outside code,
 * such as the converter behind ApplianceService. The first entry of the domains list is what the
 * presenter and the main fragment group and filter appliances by.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import java.util.List;

/**
 * An appliance of the market's range: its domains (the first is its own), group, family and
 * pictures.
 */
public class Appliance {

    private String id;
    private String name;
    private List<String> domains;
    private ApplianceGroup applianceGroup;
    private ApplianceFamily applianceFamily;
    private List<ApplianceMedia> medias;
    private Boolean connectable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The appliance's own domain, null when it has none.
     */
    public String getFirstDomain() {
        return domains == null || domains.isEmpty() ? null : domains.get(0);
    }

    public ApplianceGroup getApplianceGroup() {
        return applianceGroup;
    }

    public ApplianceFamily getApplianceFamily() {
        return applianceFamily;
    }

    public List<ApplianceMedia> getMedias() {
        return medias;
    }

    public Boolean getConnectable() {
        // A missing flag reads as false, so callers never unbox a null from this getter.
        return connectable != null && connectable;
    }

    public static class ApplianceGroup {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class ApplianceFamily {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class ApplianceMedia {
        private String thumbs;

        public String getThumbs() {
            return thumbs;
        }
    }
}
