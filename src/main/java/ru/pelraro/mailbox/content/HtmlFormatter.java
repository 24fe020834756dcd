package ru.pelraro.mailbox.content;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Turns the text of a message into the HTML that is shown and sent: plain text into HTML
 * paragraphs, a quote into a blockquote, and a body into a page sized for the screen.
 */
public class HtmlFormatter {

    private final FormatterParams params;

    public HtmlFormatter(FormatterParams params) {
        this.params = params;
    }

    public FormatResult format(String html) {
        return new FormatResult("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=" + params.scale + "\"></head><body>"
                + html + "</body></html>");
    }

    public String toHtml(String plain) {
        return TextUtils.htmlEncode(plain == null ? "" : plain).replace("\n", "<br>");
    }

    /**
     * The HTML without the indent that its first line starts with.
     */
    public String deleteIndentInFirstLine(String html, String indent) {
        return html.startsWith(indent) ? html.substring(indent.length()) : html;
    }

    public String wrapBlockquote(String html, Map<String, String> attributes) {
        StringBuilder quote = new StringBuilder("<blockquote");
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            quote.append(' ').append(attribute.getKey()).append("=\"").append(TextUtils.htmlEncode(attribute.getValue())).append('"');
        }
        return quote.append('>').append(html == null ? "" : html).append("</blockquote>").toString();
    }

    public static class FormatterParams {

        private final float scale;

        public FormatterParams(Context context) {
            scale = context.getResources().getDisplayMetrics().density;
        }
    }

    public static class FormatResult {

        private final String formattedHtml;

        FormatResult(String formattedHtml) {
            this.formattedHtml = formattedHtml;
        }

        public String getFormattedHtml() {
            return formattedHtml;
        }
    }
}
