package cn.jzvd;

/**
 * Stand-in for the JiaoZi video player: {@code ki()} releases the player that is playing. Nothing
 * plays here, so there is nothing to release.
 */
public class JZVideoPlayer {
    public static void ki() {
    }
}
