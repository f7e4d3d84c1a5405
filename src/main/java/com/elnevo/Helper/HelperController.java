/*
 * Hands helpers the main activity that DirtRace.onCreate stored, which is null until onCreate
 * runs.
 */
package com.elnevo.Helper;

import com.elnevo.DriftRace.DirtRace;

public class HelperController {
	public static DirtRace getMainActivity() {
		return DirtRace.activityDirtRace;
	}
}
