package com.swarmconnect;

/**
 * Stand-in for the signed-in Swarm user.
 */
public class SwarmActiveUser extends SwarmUser {
	SwarmActiveUser(int userId, String username) {
		super(userId, username);
	}
}
