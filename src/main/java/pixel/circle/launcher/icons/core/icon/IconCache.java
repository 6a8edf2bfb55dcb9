/*
 * Static lists shared across the app; IconCacheTask replaces them, and the icon screens, dialogs
 * and picker read them by position.
 */
package pixel.circle.launcher.icons.core.icon;

import java.util.ArrayList;

/**
 * The pack's icons as IconCacheTask last read them. An icon's position indexes names and ids;
 * each category lists the positions of its icons.
 */
public class IconCache {
    public static IconCacheTask task;
    public static ArrayList<String> names = new ArrayList<String>();
    public static ArrayList<Integer> ids = new ArrayList<Integer>();
    public static ArrayList<String> categories = new ArrayList<String>();
    /**
     * Runs parallel to categories: entry i holds category i's positions, e.g. [0, 1] and then [2].
     */
    public static ArrayList<ArrayList<Integer>> categoryIcons = new ArrayList<ArrayList<Integer>>();
}
