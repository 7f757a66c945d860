package com.zensavo.modrecipes.core;

/**
 * The view side of a contract: it gets its presenter, and tells whether it can still be updated.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    boolean isActive();
}
