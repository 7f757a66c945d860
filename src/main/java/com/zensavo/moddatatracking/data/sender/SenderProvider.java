/*
 * Lets the dispatcher obtain senders by type without building them itself.
 */
package com.zensavo.moddatatracking.data.sender;

interface SenderProvider {
	Sender createSender(Sender.TYPE pType);
}
