package com.ixnevan.games.customviews;

/**
 * Told which emoticon the player picked in an EmotionView, by its text code (":)" and the like).
 */
public interface EmotionSelectListener
{
	void onEmotionSelected(String emoticon);
}
