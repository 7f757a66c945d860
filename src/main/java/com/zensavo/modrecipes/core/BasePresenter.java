package com.zensavo.modrecipes.core;

/**
 * The presenter side of a contract; start() loads what the view shows.
 */
public interface BasePresenter {

    void start();
}
