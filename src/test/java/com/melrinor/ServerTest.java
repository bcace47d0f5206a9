package com.melrinor;

import java.io.File;
import java.util.List;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server stand-in with GadgetsBox in a fresh data folder before each test, as the
 * start command does, and stops it after.
 */
public abstract class ServerTest {

	/**
	 * A new folder for each test, so no config or data carries over.
	 */
	@TempDir
	File folder;
	protected CraftServer server;

	@BeforeEach
	void startServer() {
		server = Main.start(new File(folder, "GadgetsBox"));
	}

	@AfterEach
	void stopServer() {
		// A test may already have stopped the server with the stop command.
		if (!server.isStopped()) {
			server.stop();
		}
	}

	/** Runs console lines one by one and gives back all they printed. */
	protected String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			// Output is kept in the order printed, one line each.
			List<String> printed = server.console(line);
			for (String p : printed) {
				out.append(p).append('\n');
			}
		}
		return out.toString();
	}
}
