/*
 * Parses an XML file, opened through libGDX file handles, with a SAX reader whose events go to
 * ElementHandler and from there to a SwfTimelineParser.
 */
package garteto.xml2;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.cage.SwfTimelineParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlLoader {

    private String path;

    private SwfTimelineParser reader;

    /**
     * Uses the path and reader stored by the three-argument load, which must run first. The stream
     * is closed in finally even when parsing throws.
     */
    public void load(Files.FileType fileType) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill in localName, which ElementHandler matches on.
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        try {
            // External entities are switched off where the parser supports it. A parser that
            // rejects either feature throws SAXException, which is ignored, and parsing goes on.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // the parser does not allow turning these features off
        }
        InputStream r = Gdx.files.getFileHandle(path, fileType).read();
        try {
            xr.setContentHandler(new ElementHandler(reader));
            xr.parse(new InputSource(new BufferedInputStream(r)));
        } finally {
            r.close();
        }
    }

    public void load(String path, SwfTimelineParser reader, Files.FileType fileType) throws IOException, ParserConfigurationException, SAXException {
        this.path = path;
        this.reader = reader;
        load(fileType);
    }
}
