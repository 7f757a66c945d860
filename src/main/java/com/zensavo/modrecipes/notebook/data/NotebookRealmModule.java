/*
 * Declares, as a Realm library module, the five model classes that make up the notebook Realm
 * schema; NotebookApi.getRealmModule() returns an instance of it.
 */
package com.zensavo.modrecipes.notebook.data;

import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookIdentifier;
import com.zensavo.modrecipes.notebook.data.bean.NotebookMedia;
import com.zensavo.modrecipes.notebook.data.bean.NotebookResourceMedia;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = {
        Notebook.class,
        NotebookIdentifier.class,
        NotebookResourceMedia.class,
        NotebookMedia.class,
        Notebooks.class
})
public class NotebookRealmModule {}
