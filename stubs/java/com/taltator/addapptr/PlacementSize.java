package com.taltator.addapptr;

/**
 * Stand-in for the ad service's placement sizes that this project asks for.
 */
public enum PlacementSize {
	Banner320x53, Fullscreen
}
