// Stand-in for the server API: a sender that records and prints what it receives; the console
// has every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    private final List<String> received = new ArrayList<>();

    public CommandSender(String name) { this.name = name; }

    public List<String> getReceived() { return received; }
    public boolean hasPermission(String node) { return true; }
    public void sendMessage(String message) { receive(message); }

    protected void receive(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }
}
