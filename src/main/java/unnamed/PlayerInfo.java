package unnamed;

/**
 * The saved music player: its package and its MEDIA_BUTTON receiver class.
 */
public final class PlayerInfo {
    public String packageName;
    public String className;
}
