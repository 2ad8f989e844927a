/*
 * Shares one lazily created Random, seeded with the current time, for delays and bounded integers.
 */
package com.selratix.shapeit.play.cache;

import java.util.Random;

public final class RandomHelper {
	private static RandomHelper instance = null;
	
	private Random random = null;
	
	public RandomHelper() {
		random = new Random();
		random.setSeed(System.currentTimeMillis());
	}
	private static RandomHelper getInstance() {
		if(instance==null)
			instance = new RandomHelper();
		return instance;
	}
	public static int randomDelay() {
		// The result lies between 5000 and 14999 inclusive.
		return 5*1000 + getInstance().random.nextInt(10000);
	}
	public static int randomInt(int bound) {
		// Returns 0 to bound-1; Random throws for a bound of zero or less.
		return getInstance().random.nextInt(bound);
	}
}
