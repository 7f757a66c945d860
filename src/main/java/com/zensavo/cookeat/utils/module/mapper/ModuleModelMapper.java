/*
 * Converts appliance-module models into recipes-module beans. User appliances map one to one onto
 * recipe Appliance beans. The kitchenware catalogue is first filtered to items in an appliance
 * group the user owns, and each kept item is then marked selected when a matching user kitchenware
 * exists. The two public methods are independent, and the private lookup serves only the
 * kitchenware mapping.
 */
package com.zensavo.cookeat.utils.module.mapper;

import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareMedias;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.RecipesApplianceCapacity;
import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModuleModelMapper {

    private ModuleModelMapper() {
        // No instance
    }

    /**
     * Returns null for null input, and otherwise a new list with one bean per user appliance in
     * input order; an empty input gives an empty list.
     */
    public static List<Appliance> transformToRecipesAppliances(List<UserAppliance> userAppliances) {
        if (userAppliances == null) return null;
        List<Appliance> recipesAppliances = new ArrayList<>();
        for (UserAppliance userAppliance : userAppliances) {
            com.zensavo.gsmodappliance.data.model.appliance.Appliance appliance = userAppliance.getAppliance();
            Appliance recipesAppliance = new Appliance();
            recipesAppliance.setId(appliance.getId());
            // Each appliance must have a group here, because its id is read without a null check.
            recipesAppliance.setGroupId(appliance.getApplianceGroup().getId());
            recipesAppliance.setDomain(appliance.getFirstDomain());
            recipesAppliance.setName(appliance.getName());
            String imageUrl = null;
            // Only the first media's thumbnail is used, so medias [a, b] give a's thumbs; with no
            // medias the image URL stays null.
            if (appliance.getMedias() != null && !appliance.getMedias().isEmpty()) {
                imageUrl = appliance.getMedias().get(0).getThumbs();
            }
            recipesAppliance.setImageUrl(imageUrl);
            recipesAppliance.setConnectable(appliance.getConnectable());

            ApplianceCapacity userCapacity = userAppliance.getSelectedCapacity();
            // Without a selected capacity the bean's capacity is left unset rather than given an
            // empty one.
            if (userCapacity != null) {
                recipesAppliance.setSelectedCapacity(new RecipesApplianceCapacity()
                        .setQuantity(userCapacity.getQuantity())
                        .setUnit(userCapacity.getUnit()));
            }

            recipesAppliances.add(recipesAppliance);
        }
        return recipesAppliances;
    }

    public static List<com.zensavo.modrecipes.beans.Kitchenware> transformKitchenwareToRecipesKitchenware(List<Kitchenware> kitchenwares, List<UserKitchenware> userKitchenwares, List<UserAppliance> userAppliances) {
        // Collects the distinct group ids of the user's appliances; two appliances in the same
        // group add that group once.
        Set<String> applianceGroups = new HashSet<>();
        for (UserAppliance userAppliance : userAppliances) {
            applianceGroups.add(userAppliance.getAppliance().getApplianceGroup().getId());
        }

        List<com.zensavo.modrecipes.beans.Kitchenware> recipesKitchenwares = new ArrayList<>();
        for (Kitchenware kitchenware : kitchenwares) {
            // Kitchenware from a group the user has no appliance in is dropped, e.g. groups {A}
            // keep only kitchenware whose group is A.
            if (!applianceGroups.contains(kitchenware.getApplianceGroup())) {
                continue;
            }
            com.zensavo.modrecipes.beans.Kitchenware recipesKitchenware = new com.zensavo.modrecipes.beans.Kitchenware();
            recipesKitchenware.setKey(kitchenware.getKey());
            recipesKitchenware.setApplianceGroup(kitchenware.getApplianceGroup());
            recipesKitchenware.setSelectable(kitchenware.isSelectable());
            recipesKitchenware.setName(kitchenware.getTranslatedName());

            // Every media of the kitchenware is copied in the same order, with its cover flag and
            // both image sizes.
            RealmList<RecipesResourceMedia> medias = new RealmList<>();
            for (KitchenwareMedias kitchenwareMedia : kitchenware.getMedias()) {
                RecipesResourceMedia recipesResourceMedia = new RecipesResourceMedia();
                recipesResourceMedia.setIsCover(kitchenwareMedia.getIsCover());

                RecipesMedia recipesMedia = new RecipesMedia();
                recipesMedia.setOriginal(kitchenwareMedia.getMedia().getOriginal());
                recipesMedia.setThumbnail(kitchenwareMedia.getMedia().getThumbnail());

                recipesResourceMedia.setMedia(recipesMedia);
                medias.add(recipesResourceMedia);
            }

            recipesKitchenware.setResourceMedias(medias);

            // A kitchenware counts as selected when the user list holds a match, and only then is
            // the owning appliance id copied.
            UserKitchenware selectedKitchenware = getUserKitchenwareFromKitchenware(kitchenware, userKitchenwares);

            boolean isSelected = selectedKitchenware != null;
            recipesKitchenware.setSelected(isSelected);
            if (isSelected) {
                recipesKitchenware.setApplianceId(selectedKitchenware.getApplianceId());
            }

            recipesKitchenwares.add(recipesKitchenware);
        }
        return recipesKitchenwares;
    }

    @Nullable
    private static UserKitchenware getUserKitchenwareFromKitchenware(Kitchenware kitchenware, List<UserKitchenware> userKitchenwares) {
        for (UserKitchenware userKitchenware : userKitchenwares) {
            if (userKitchenware.getKitchenwareId().equalsIgnoreCase(kitchenware.getKey()) && userKitchenware.getApplianceGroup().equalsIgnoreCase(kitchenware.getApplianceGroup())) {
                return userKitchenware;
            }
        }
        return null;
    }
}
