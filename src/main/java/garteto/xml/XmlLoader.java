/*
 * Loads a cage resource XML from app assets or external storage and parses it with namespace-aware
 * SAX. XmlResourceHandler then pushes path folders into a CageStage and hands item, theme and bird
 * elements to a WallpaperScreen. The whole file is first read into a string line by line, and the
 * parser reads from that string.
 */
package garteto.xml;

import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.wallpaper.CageStage;
import garteto.wallpaper.WallpaperScreen;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlLoader {
	
	public void loadXml (String xmlFile, Files.FileType type, WallpaperScreen elementListener, CageStage pathInfo)
            throws IOException, ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        // external entities are never resolved
        xr.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        
        InputStream is = null;
        
        // Only Internal and External are handled; any other FileType leaves is null, and the
        // reader constructor below then throws a NullPointerException.
        if (type == Files.FileType.Internal) {
        	is = Gdx.files.internal(xmlFile).read();	
        } else if (type == Files.FileType.External) {
        	// External paths are taken relative to the external storage root, the same root the
        	// AssetDownloader cache paths use.
        	File file = new File(Environment.getExternalStorageDirectory(), xmlFile);
            is = new FileInputStream(file);        	
        }     
        
        // No charset is given, so bytes are decoded with the platform default and not with the
        // encoding named in the XML declaration.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        
        StringBuilder builder = new StringBuilder();
        
        String line;
        
        // readLine strips line terminators, so a newline is appended after each line to keep
        // tokens on adjacent lines apart.
        try {
        	while ((line = in.readLine()) != null) {
        		builder.append(line).append('\n');
        	}
        } finally {
        	// Closing the reader also closes the underlying file or asset stream.
        	in.close();
        }
        
        XmlResourceHandler rHandler = new XmlResourceHandler(elementListener, pathInfo);
        
        xr.setContentHandler(rHandler);
        InputSource iSource = new InputSource();
        // Because the parser gets characters and not bytes, it does not detect an encoding of its
        // own.
        iSource.setCharacterStream(new StringReader(builder.toString()));
        xr.parse(iSource);
	}	
}
