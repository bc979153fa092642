/*
 * Parses an XML file from libGDX storage with a namespace-aware SAX parser and passes its events
 * to an XmlTargetHandler built for a CharacterActor. load stores the file name and target and then
 * calls parse, which reads those fields, so parse relies on load having set them first.
 */
package garteto.xml;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.runner.CharacterActor;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlFileLoader {
	private String fileName;
	private CharacterActor target;

	public void parse(Files.FileType type) throws IOException, ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		// external entities are never resolved
		xr.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Each entity or DTD reference is answered with an empty reader, so parsing goes
				// on with no content read from it.
				return new InputSource(new StringReader(""));
			}
		});

		// Gdx.files.getFileHandle resolves fileName according to the given FileType, such as
		// internal assets or external storage.
		InputStream is = Gdx.files.getFileHandle(fileName, type).read();
		try {
			XmlTargetHandler rHandler = new XmlTargetHandler(target);

			xr.setContentHandler(rHandler);
			// A byte stream lets the parser pick the encoding from the XML declaration, and it keeps
			// line breaks. XmlLoader does not pick the encoding.
			InputSource iSource = new InputSource(new BufferedInputStream(is));
			xr.parse(iSource);
		} finally {
			// Closed in finally, so the stream is released even when parsing throws.
			is.close();
		}
	}

	public void load(String fileName, CharacterActor target, Files.FileType type) throws IOException, ParserConfigurationException, SAXException {
		this.fileName = fileName;
		this.target = target;
		parse(type);
	}
}
