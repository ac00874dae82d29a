/*
 * Fetches stats beans over a socket to the host and port held in the plug-in preferences, and
 * decodes them with one decoder instance. The first full fetch opens the socket, and later calls
 * reuse it. stop closes it.
 */
package com.ellaren.fly.buzz;

import com.ellaren.fly.buzz.preferences.FlyBuzzPreferences;
import com.ellaren.fly.stats.StatsBean;
import com.ellaren.fly.stats.StatsDecoder;

import java.io.IOException;
import java.net.Socket;

public class StatsSource implements IStatsSource {

	private final StatsDecoder statsDecoder = new StatsDecoder();
	private Socket socket;

	public void stop() {
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		} catch (IOException exception) {
			Activator.log("Problem closing socket", exception);
		}
	}

	public StatsBean[] getStats() {
		if (socket == null) {
			initialiseSocket();
		}
		if (socket != null) {
			return statsDecoder.stats(socket);
		}
		// When no connection could be made, the result is a single bean whose type name carries an
		// error message naming the target host and port.
		StatsBean bean = new StatsBean();
		bean.setTypeName("Unable to get stats from " + FlyBuzzPreferences.getHost() + ":" + FlyBuzzPreferences.getPort());
		return new StatsBean[] { bean };
	}

	/**
	 * Uses the socket as it stands, so it relies on an earlier getStats() having connected. It
	 * never opens one itself.
	 */
	public StatsBean getStats(final StatsBean old) {
		return statsDecoder.stats(socket, old.getTypeName());
	}

	private void initialiseSocket() {
		try {
			socket = new Socket(FlyBuzzPreferences.getHost(), FlyBuzzPreferences.getPort());
		} catch (Exception exception) {
			socket = null;
			Activator.log("Unable to get stats", exception);
		}
	}
}
