package com.zensavo.gsmodnavigation.service;

/**
 * Told of every navigation the NavigationManager makes: the name of the Activity it starts from
 * and the name of the Activity (or the URI when none matches) it goes to.
 */
public interface NavigationFlowListener {

    void onBeforeActivityStarted(String from, String to);

    void onAfterActivityStarted(String from, String to);
}
