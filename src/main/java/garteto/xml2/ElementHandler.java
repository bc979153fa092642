/*
 * SAX content handler that forwards timeline XML to a SwfTimelineParser. item elements start a
 * shape, keyframe elements start a frame, action elements add a frame action, and the closing
 * items element finishes parsing. Matching uses localName, which needs a namespace-aware parser
 * like the one XmlLoader sets up.
 */
package garteto.xml2;

import garteto.cage.SwfTimelineParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ElementHandler extends DefaultHandler {
    private SwfTimelineParser reader;

    public ElementHandler(SwfTimelineParser reader) {
        this.reader = reader;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("item")) {
            reader.startShape(attributes);
        } else if (localName.equals("keyframe")) {
            reader.startFrame(attributes);
        } else if (localName.equals("action")) {
            reader.addFrameAction(attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("items")) {
            reader.finish();
        }
    }

}
