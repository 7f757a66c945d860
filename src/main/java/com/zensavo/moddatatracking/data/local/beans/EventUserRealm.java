/*
 * Holds the user identifiers attached to tracked events as a Realm-persisted object. Gson maps its
 * fields to the JSON keys userid, anonymousid and rcuid. Realm needs the public no-argument
 * constructor.
 */
package com.zensavo.moddatatracking.data.local.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class EventUserRealm extends RealmObject {

	@SuppressWarnings("UnusedDeclaration")
	private static final String USER_ID_KEY = "userid";
	@SuppressWarnings("UnusedDeclaration")
	private static final String RCU_ID_KEY = "rcuid";
	@SuppressWarnings("UnusedDeclaration")
	private static final String ANONYMOUS_ID_KEY = "anonymousid";

	/**
	 * The key constants are read only through these annotations, which is why they are marked as
	 * unused.
	 */
	@SerializedName(USER_ID_KEY)
	private String userId;
	@SerializedName(ANONYMOUS_ID_KEY)
	private String anonymousId;
	@SerializedName(RCU_ID_KEY)
	private String rcuId;

	public EventUserRealm() {
		//Required for Realm
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(final String pUserId) {
		userId = pUserId;
	}

	public String getAnonymousId() {
		return anonymousId;
	}

	public void setAnonymousId(final String pAnonymousId) {
		anonymousId = pAnonymousId;
	}

	public String getRcuId() {
		return rcuId;
	}

	public void setRcuId(final String pRcuId) {
		rcuId = pRcuId;
	}
}
