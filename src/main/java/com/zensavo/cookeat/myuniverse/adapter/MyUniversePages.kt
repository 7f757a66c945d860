/*
 * Lists the My Universe tabs. Each constant builds its own page-load analytics event through the
 * abstract getPageLoadEvent, and both share the ACCOUNT category but use different page names.
 */
package com.zensavo.cookeat.myuniverse.adapter

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent

enum class MyUniversePages {

    NOTEBOOK {
        override fun getPageLoadEvent(): GSPageLoadEvent {
            return GSPageLoadEvent("ACCOUNT", "Account_My_Universe")
        }
    },

    MY_CREATION {
        override fun getPageLoadEvent(): GSPageLoadEvent {
            return GSPageLoadEvent("ACCOUNT", "Account_My_Creations")
        }
    };

    abstract fun getPageLoadEvent(): GSPageLoadEvent
}
