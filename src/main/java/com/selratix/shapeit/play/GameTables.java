/*
 * Static screen sizes and integer lookup tables. Two of the tables differ in length from the rest:
 * scoreThresholds has six entries and levelSpeeds has eight, against four in the others. Callers
 * must bound their indices by each array's own length.
 */
package com.selratix.shapeit.play;

public final class GameTables {
	/**
	 * Public and non-final, so any code can reassign these defaults at run time, and every reader
	 * sees the change.
	 */
	public static int screenWidth = 720, screenHeight = 1280;	
    public static int maxSceneHeight = 1180;
    
	/**
	 * Each table is a final reference, but its elements can still be overwritten by any caller.
	 */
	public static final int scoreThresholds[] = {
		0, 
		500, 
		10000, 
		15000, 
		40000, 
		50000
	};
	
	public static final int coinRewards[] = { 
		3000, 
		15000, 
		25000, 
		50000 
	};
	
	public static final int timeLimits[] = { 
		5, 
		7, 
		9, 
		11 
	};
	
	public static final int gemRewards[] = { 
		3000, 
		15000, 
		25000,
		50000
	};
	
	public static final int penalties[] = { 
		-7, 
		-9, 
		-12,
		-15
	};
	
	public static final int hintRewards[] = { 
		3000, 
		15000, 
		25000, 
		50000 
	};
	
	public static final int levelSpeeds[] = { 
		5, 
		30, 
		6, 
		60, 
		7, 
		80, 
		8, 
		90 
	};
	
	public static final int bonusRewards[] = { 
		3000, 
		15000, 
		25000, 
		50000 
	};
	
	public static final int stageIndices[] = { 
		1, 
		2, 
		3, 
		4 
	};
}
