// Stand-in for the server API: a few sounds.
package org.bukkit;

public enum Sound { ENTITY_ITEM_PICKUP, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING }
