package com.zensavo.moddatatracking.data.local;

import com.zensavo.moddatatracking.data.local.beans.EventContextRealm;
import com.zensavo.moddatatracking.data.local.beans.EventFlagRealm;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.data.local.beans.EventUserRealm;

/**
 * The schema of the tracking database (datatracking_realm.realm).
 */
@io.realm.annotations.RealmModule(library = true, classes = {EventRealm.class, EventContextRealm.class,
        EventFlagRealm.class, EventParamRealm.class, EventSenderRealm.class, EventUserRealm.class})
public class RealmModule {
}
