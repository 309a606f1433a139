// Stand-in for the server API: a few block and item types.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, OAK_LOG,
    PLAYER_HEAD, SKELETON_SKULL, WITHER_SKELETON_SKULL, ZOMBIE_HEAD, CREEPER_HEAD, DRAGON_HEAD
}
