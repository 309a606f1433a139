// Stand-in for the server API: a world of blocks that records the items dropped in it.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public List<ItemStack> getDroppedItems() { return droppedItems; }
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z)); }

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item);
        System.out.println("[" + name + "] drop " + item + " at " + location);
    }
}
