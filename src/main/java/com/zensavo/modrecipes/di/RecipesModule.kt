/*
 * Koin definitions for the recipes notebook API and the presenters.
 */
package com.zensavo.modrecipes.di

import com.zensavo.modrecipes.notebook.data.NotebookApi
import com.zensavo.modrecipes.notebook.list.NotebookListContract
import com.zensavo.modrecipes.notebook.list.NotebookListPresenter
import com.zensavo.modrecipes.uiblock.UIBlockContract
import com.zensavo.modrecipes.uiblock.UIBlockPresenter
import org.koin.dsl.module.module

val modRecipesModule = module {
    // One shared instance for the whole container.
    single<NotebookApi> { NotebookApi.getInstance() }

    // Each request builds a new presenter, and get() resolves its constructor argument from this
    // container.
    factory<NotebookListContract.Presenter> { NotebookListPresenter(get()) }

    // Also a new instance on each request.
    factory<UIBlockContract.Presenter> { UIBlockPresenter() }
}
