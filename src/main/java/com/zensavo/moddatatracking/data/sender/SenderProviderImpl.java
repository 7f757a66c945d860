/*
 * Supplies senders by delegating to SenderFactory with the context and module config captured at
 * construction, so every sender it creates shares them.
 */
package com.zensavo.moddatatracking.data.sender;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.DataTrackingModuleConfig;

public class SenderProviderImpl implements SenderProvider {

	private Context mContext;
	private DataTrackingModuleConfig mModuleConfig;

	public SenderProviderImpl(@NonNull Context context, @NonNull DataTrackingModuleConfig config) {
		mContext = context;
		mModuleConfig = config;
	}

	@Override
	public Sender createSender(Sender.TYPE pType) {
		return SenderFactory.create(pType, mContext, mModuleConfig);
	}
}
