package org.cocos2dx.lib;

import java.util.Locale;

/**
 * Stand-in for the Cocos2d-x engine's Java helper: only the member this project calls.
 */
public class Cocos2dxHelper {
	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
