package services;

/**
 * One product tile of the home screen, kept in ServiceItems.items under its product key: the
 * label and icon it shows, the access flag the role-access reply gives it, and whether it may be
 * opened. A new entry is enabled.
 */
public class CacheEntry {
    public final String key;
    public final String label;
    public final int icon;
    public String accessFlag;
    public boolean enabled = true;

    public CacheEntry(String key, String label, int icon) {
        this.key = key;
        this.label = label;
        this.icon = icon;
    }
}
