package com.ellaren.fly.stats;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

/**
 * Asks the stats server over an open socket, which stays open for the next request. The request is
 * a type name, empty for all types; the reply is a count of rows, then each row's type name and its
 * six counts.
 */
public class StatsDecoder {

    public StatsBean[] stats(Socket socket) {
	return request(socket, "");
    }

    /**
     * Returns null when the server does not know the type.
     */
    public StatsBean stats(Socket socket, String typeName) {
	StatsBean[] beans = request(socket, typeName);
	return beans.length == 0 ? null : beans[0];
    }

    private StatsBean[] request(Socket socket, String typeName) {
	try {
	    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
	    out.writeUTF(typeName);
	    out.flush();
	    DataInputStream in = new DataInputStream(socket.getInputStream());
	    StatsBean[] beans = new StatsBean[in.readInt()];
	    for (int i = 0; i < beans.length; i++) {
		StatsBean bean = new StatsBean();
		bean.setTypeName(in.readUTF());
		bean.writes = in.readLong();
		bean.matchedTakes = in.readLong();
		bean.totalTakes = in.readLong();
		bean.totalReads = in.readLong();
		bean.matchedReads = in.readLong();
		bean.notifyTemplates = in.readLong();
		beans[i] = bean;
	    }
	    return beans;
	} catch (IOException exception) {
	    throw new UncheckedIOException("Unable to read stats", exception);
	}
    }
}
