package com.tech.chatsmileys;

/**
 * The drawable ids of each image category, in the order their grids show them.
 */
public class Images {

	/**
	 * Tests index these arrays by grid position. Reordering them changes which image a position
	 * means.
	 */
	public int[] smileys = { R.drawable.smiley_1, R.drawable.smiley_2, R.drawable.smiley_3 };

	public int[] qouteImages = { R.drawable.message_1, R.drawable.message_2, R.drawable.message_3 };

	public int[] love = { R.drawable.love_1, R.drawable.love_2, R.drawable.love_3 };

	public int[] morning = { R.drawable.morning_1, R.drawable.morning_2, R.drawable.morning_3 };

	public int[] flowers = { R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3 };
}
