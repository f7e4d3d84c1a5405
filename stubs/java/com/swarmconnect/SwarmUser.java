package com.swarmconnect;

/**
 * Stand-in for a Swarm game service user.
 */
public class SwarmUser {
	public int userId;
	public String username;
	public int points;

	SwarmUser(int userId, String username) {
		this.userId = userId;
		this.username = username;
	}
}
