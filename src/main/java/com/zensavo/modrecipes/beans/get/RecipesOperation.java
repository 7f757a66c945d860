/*
 * Realm object for an operation, holding a program and a list of parameters, both read through
 * getters.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesOperation extends RealmObject {

    private RecipesProgram program;
    private RealmList<RecipesParameter> parameters;

    public RecipesProgram getProgram() {
        return program;
    }

    public RealmList<RecipesParameter> getParameters() {
        return parameters;
    }
}
