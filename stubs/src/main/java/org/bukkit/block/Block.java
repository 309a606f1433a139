// Stand-in for the server API: a block that drops one item of its own type.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final Location location;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) { this.location = new Location(world, x, y, z); }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public Location getLocation() { return location.clone(); }
    public Collection<ItemStack> getDrops() { return type == Material.AIR ? List.of() : List.of(new ItemStack(type, 1)); }
    public Collection<ItemStack> getDrops(ItemStack tool) { return getDrops(); }
}
