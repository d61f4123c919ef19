/*
 * Receives SAX callbacks for a StatusParser and copies the text of the Pid, ImgPath and SpecialImg
 * elements into its pid, imageUrl and altImageUrl fields. startElement raises the parser's flag
 * for a matching tag name, and the next characters callback consumes it, storing the trimmed text
 * and clearing the flag. Size is flagged and cleared the same way but its text is dropped.
 */
package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class StatusHandler extends DefaultHandler {

    private StatusParser parser;

    StatusHandler(StatusParser parser) {
        this.parser = parser;
    }

    public final void startElement(String uri, String localName, String qName, Attributes atts) {
        if (qName.equals("Pid")) {
            StatusParser.setPidFlag(parser, true);
        }
        if (qName.equals("Size")) {
            StatusParser.setSizeFlag(parser, true);
        }
        if (qName.equals("ImgPath")) {
            StatusParser.setImgPathFlag(parser, true);
        }
        if (qName.equals("SpecialImg")) {
            StatusParser.setSpecialImgFlag(parser, true);
        }
    }

    /**
     * Only the first characters call after a flagged tag is stored, since the flag is cleared at
     * once.
     */
    public final void characters(char ch[], int start, int length) {
        if (StatusParser.isPidFlag(parser)) {
            String s = new String(ch, start, length);
            parser.pid = s.trim();
            StatusParser.setPidFlag(parser, false);
        }
        if (StatusParser.isSizeFlag(parser)) {
            StatusParser.setSizeFlag(parser, false);
        }
        if (StatusParser.isImgPathFlag(parser)) {
            String s = new String(ch, start, length);
            parser.imageUrl = s.trim();
            StatusParser.setImgPathFlag(parser, false);
        }
        if (StatusParser.isSpecialImgFlag(parser)) {
            String s = new String(ch, start, length);
            parser.altImageUrl = s.trim();
            StatusParser.setSpecialImgFlag(parser, false);
        }

    }
}
