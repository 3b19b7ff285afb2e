/*
 * Lookup table indexed by PlayerState ordinal: ENDED gives 1, PAUSED 2, PLAYING 3, and every other
 * state keeps the array's default 0.
 */
package app.youtube;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

public abstract class PlayerStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PlayerConstants.PlayerState.values().length];

    static {
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.ENDED.ordinal()] = 1;
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.PAUSED.ordinal()] = 2;
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.PLAYING.ordinal()] = 3;
    }
}
