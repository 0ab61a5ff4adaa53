package app.util.text.helper;

/**
 * The start of a text that append and toString build on.
 */
public class TextBuilder {

    public final StringBuilder text;

    public TextBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static TextBuilder create(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(String part) {
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
