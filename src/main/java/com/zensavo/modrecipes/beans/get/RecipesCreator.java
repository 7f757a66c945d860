/*
 * Realm object for a recipe's creator, known only by a nickname that can be read and set.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesCreator extends RealmObject {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
