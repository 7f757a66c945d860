/*
 * Parses a Kibana error body from JSON into a code, a message and a list of item errors, each with
 * type, code, path and message, and keeps the raw JSON alongside. fromJson fills fields in order
 * and stops at the first missing or mistyped key, so later fields keep their defaults.
 */
package com.zensavo.moddatatracking.data.sender.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KibanaErrorObject {

	private int code;

	private String message;
	private JSONObject jsonObject;

	private List<KibanaError> errors;

	public static KibanaErrorObject fromJson(JSONObject jsonObject) {
		KibanaErrorObject mKibanaError = new KibanaErrorObject();

		// A JSONException is printed and swallowed. A body without an errors array still yields
		// code and message, but getKibanaError returns null. One bad item also leaves the list
		// null, because the list is assigned only after the loop.
		try {
			mKibanaError.jsonObject = jsonObject;
			mKibanaError.code = jsonObject.getInt("code");
			mKibanaError.message = jsonObject.getString("message");

			JSONArray errors = jsonObject.getJSONArray("errors");
			List<KibanaError> items = new ArrayList<>();
			for (int i = 0; i < errors.length(); ++i) {
				JSONObject it = errors.getJSONObject(i);
				KibanaError item = new KibanaError();

				item.code = it.getInt("code");
				item.type = it.getString("type");
				item.message = it.getString("message");
				item.path = it.getString("path");

				items.add(item);
			}

			mKibanaError.errors = items;
		} catch (JSONException pE) {
			pE.printStackTrace();
		}

		return mKibanaError;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<KibanaError> getKibanaError() {
		return errors;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	@Override
	public String toString() {
		// Each parsed error is followed by the platform line separator.
		StringBuilder sb = new StringBuilder("KibanaErrorObject{" + "code=" + code + ", message='" + message + '\'' + ", errors=");

		// errors stays null when parsing failed
		if (errors != null) {
			for (KibanaError error : errors) {
				sb.append(error.toString()).append(System.getProperty("line.separator"));
			}
		}

		return sb.toString();
	}

	static class KibanaError {
		String type;

		// error code
		int code;

		String path;

		// the message associated with the error
		String message;


		@Override
		public String toString() {
			return "KibanaError{" + "type='" + type + '\'' + ", code=" + code + ", path='" + path + '\'' + ", message='" + message + '\'' + '}';
		}
	}
}
