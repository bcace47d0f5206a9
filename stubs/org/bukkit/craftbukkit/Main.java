// Part of the stand-in for the Minecraft server: the start command. It loads the plug-ins and reads console lines from standard
// input, one action each (see CraftServer), printing what the clients would be shown.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Main {
    private Main() {
    }

    /** Starts a server in-process with this data folder for GadgetsBox; stop it before starting another. */
    public static CraftServer start(File dataFolder) {
        return CraftServer.start(dataFolder, null);
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = CraftServer.start(new File("plugins", "GadgetsBox"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.isStopped() && (line = in.readLine()) != null;) {
            System.out.println("> " + line);
            server.console(line);
        }
        if (!server.isStopped()) {
            server.stop();
        }
    }
}
