// Stand-in for the server API: a few particles.
package org.bukkit;

public enum Particle { HAPPY_VILLAGER, CLOUD, FLAME }
