/*
 * Maps each PlayerConstants.PlayerState ordinal to a switch index: ENDED 1, PAUSED 2, PLAYING 3,
 * and 0 for every other state.
 */
package app.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

public abstract class PlayerStateSwitchMap {

    // Switch index for each player state.
    public static final int[] MAPPING = new int[PlayerConstants.PlayerState.values().length];
    static {
        MAPPING[PlayerConstants.PlayerState.ENDED.ordinal()] = 1;
        MAPPING[PlayerConstants.PlayerState.PAUSED.ordinal()] = 2;
        MAPPING[PlayerConstants.PlayerState.PLAYING.ordinal()] = 3;
    }
}
