package app.callbacks2;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

/** Maps PlayerState ordinals to the branch numbers used by "when" expressions over it. */
public abstract class PlayerStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so every ordinal indexes safely. Each try keeps a missing constant
        // from breaking class load, and unlisted states stay 0.
        int[] mapping = new int[PlayerConstants.PlayerState.values().length];
        try {
            mapping[PlayerConstants.PlayerState.PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlayerConstants.PlayerState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
