/*
 * Lookup table from player-state ordinal to switch case number, filled once when the class loads.
 */
package app.player3;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

/**
 * Maps player states to the case indices used by switches over them.
 */
public abstract class PlayerStateMapping {
    /**
     * Sized to the enum's value count; states not set below keep 0, which matches no case. For
     * example ENDED maps to 1 and UNSTARTED to 4.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[PlayerConstants.PlayerState.values().length];

    static {
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.ENDED.ordinal()] = 1;
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.PAUSED.ordinal()] = 2;
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.PLAYING.ordinal()] = 3;
        $EnumSwitchMapping$0[PlayerConstants.PlayerState.UNSTARTED.ordinal()] = 4;
    }
}
