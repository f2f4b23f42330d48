/*
 * Immutable preset record. imageRes is a drawable resource id, which the tests compare against the
 * resource an ImageView's drawable was created from.
 */
package app.session;

/**
 * One preset: its picture, prompt and style.
 */
public class ItemInfo {
    public final int imageRes;
    public final String prompt;
    public final String style;

    public ItemInfo(int imageRes, String prompt, String style) {
        this.imageRes = imageRes;
        this.prompt = prompt;
        this.style = style;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getStyle() {
        return style;
    }
}
