package com.feiwo;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which no registry serves: it shows no ad.
 */
public class Aby {

	public static void AnzInt(Context context, String appId) {
	}
}
