/*
 * Immutable record of one generation. Its fields are final and public, and the getters return them
 * unchanged. The tests read it back from SessionHolder to check the prompt and image URL.
 */
package app.session;

/**
 * A generated picture with the prompt and style it was made from.
 */
public class GenerationResult {
    public final String prompt;
    public final String style;
    public final String imageUrl;

    public GenerationResult(String prompt, String style, String imageUrl) {
        this.prompt = prompt;
        this.style = style;
        this.imageUrl = imageUrl;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getStyle() {
        return style;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
