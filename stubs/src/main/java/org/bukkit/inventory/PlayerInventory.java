// Stand-in for the server API: 36 slots of at most 64 items; slot 0 is the main hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() { return slots; }
    public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0]; }

    /** Fills stacks of the same type, then empty slots; returns what did not fit, keyed by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            Material type = items[i].getType();
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                    if (pass == 1 && slots[slot] == null) slots[slot] = new ItemStack(type, 0);
                    if (slots[slot] == null || slots[slot].getType() != type) continue;
                    int moved = Math.min(amount, 64 - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) leftover.put(i, new ItemStack(type, amount));
        }
        return leftover;
    }
}
