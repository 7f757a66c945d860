package com.zensavo.cookeat.base;

/**
 * The presenter side of a contract; start() loads what the view shows.
 */
public interface BasePresenter {

    void start();
}
