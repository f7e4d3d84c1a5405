package com.swarmconnect;

/**
 * Stand-in for a Swarm achievement; this project defines none.
 */
public class SwarmAchievement {
}
