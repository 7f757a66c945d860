/*
 * Maps a sender type to a new concrete sender built from the context and module config. Each call
 * returns a fresh instance.
 */
package com.zensavo.moddatatracking.data.sender;

import android.content.Context;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.data.sender.googleanalytics.GAEventSender;
import com.zensavo.moddatatracking.data.sender.kibana.KibanaSender;
import com.zensavo.moddatatracking.data.sender.sebanalytics.SebAnalyticsSender;

public class SenderFactory {

	private SenderFactory() {
	}

	public static Sender create(Sender.TYPE pType, Context pContext, DataTrackingModuleConfig pConfig) {
		switch (pType) {
			case KIBANA:
				return new KibanaSender(pContext, pConfig);
			case SEBANA:
				return new SebAnalyticsSender(pContext, pConfig);
			case GOOGLEANA:
				return new GAEventSender(pContext, pConfig);
			// Not reached for the three current constants. A constant added to TYPE without a case
			// here is reported to DataTrackingApi and then throws IllegalArgumentException.
			default:
				DataTrackingApi.getInstance().onErrorOccurred(
						new Throwable("Creation of an SenderCallback must match with the supported sender types"));
				throw new IllegalArgumentException("Creation of an SenderCallback must match with the supported sender types");
		}
	}

}
