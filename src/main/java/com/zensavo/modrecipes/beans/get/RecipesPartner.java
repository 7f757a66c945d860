package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesPartner extends RealmObject {
}
