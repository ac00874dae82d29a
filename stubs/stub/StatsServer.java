/*
 * Stand-in for the stats server that the Fly Buzz plug-in reads, which can't be had here. It answers
 * the plug-in's StatsDecoder with the counts in a plain text file, read again at every request: one
 * line a type, its name then writes, matched takes, takes, reads, matched reads and notify templates.
 *
 * Start: java stubs/stub/StatsServer.java [port, default 4396] [file, default stubs/stats.txt]
 */
package stub;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class StatsServer {

    public static void main(String[] args) throws IOException {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : 4396;
	Path file = Path.of(args.length > 1 ? args[1] : "stubs/stats.txt");
	serve(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), file);
    }

    /** Accepts connections until the server socket closes; each one may carry many requests. */
    public static void serve(ServerSocket server, Path file) {
	System.out.println("Stats stand-in on port " + server.getLocalPort() + ", serving " + file);
	while (!server.isClosed()) {
	    try {
		Socket socket = server.accept();
		new Thread(() -> answer(socket, file)).start();
	    } catch (IOException closed) {
		return;
	    }
	}
    }

    private static void answer(Socket socket, Path file) {
	try (socket) {
	    DataInputStream in = new DataInputStream(socket.getInputStream());
	    DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	    while (true) {
		String typeName = in.readUTF();
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file)) {
		    String[] row = line.trim().split("\\s+");
		    if (row.length == 7 && (typeName.isEmpty() || typeName.equals(row[0]))) {
			rows.add(row);
		    }
		}
		out.writeInt(rows.size());
		for (String[] row : rows) {
		    out.writeUTF(row[0]);
		    for (int i = 1; i < 7; i++) {
			out.writeLong(Long.parseLong(row[i]));
		    }
		}
		out.flush();
	    }
	} catch (EOFException closedByClient) {
	} catch (IOException | RuntimeException exception) {
	    exception.printStackTrace();
	}
    }
}
