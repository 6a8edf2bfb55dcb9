/*
 * Immutable title and text that CardAdapter binds into one card.
 */
package pixel.circle.launcher.icons.fragment.adapters;

public class InfoCard {
    public final String title;
    public final String content;

    public InfoCard(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
