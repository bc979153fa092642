/*
 * SAX handler that maps the elements of a cage resource XML onto the game. A path element sets the
 * CageStage folders, and item, theme and bird elements are handed with their attributes to
 * WallpaperScreen.
 */
package garteto.xml;

import garteto.wallpaper.CageStage;
import garteto.wallpaper.WallpaperScreen;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlResourceHandler extends DefaultHandler {
	static final String elem_path = "path";
	static final String attr_image = "image";
	static final String attr_xml = "xml";
	static final String elem_theme = "theme";
	static final String elem_item = "item";
	static final String elem_bird = "bird";
	
	private WallpaperScreen elementListener;
	private CageStage pathInfo;

	public XmlResourceHandler (WallpaperScreen elementListener, CageStage pathInfo) {
		this.elementListener = elementListener;
		this.pathInfo = pathInfo;
	}

	@Override
	public void startElement (String uri, String localName, String qName, Attributes atts) {
		// Matching uses localName, which the namespace-aware parser in XmlLoader fills in; the
		// checks are independent, but one name can match only one constant.
		if (localName.equals(elem_path)) {
			// A missing image or xml attribute sets the matching field to null.
			pathInfo.itemFolder = atts.getValue(attr_image);
			pathInfo.birdFolder = atts.getValue(attr_xml);
		}

		if (localName.equals(elem_item)) {
			elementListener.parseItem(atts);						
		}
			
		if (localName.equals(elem_theme)) {		
			elementListener.loadTheme(atts);			
		}
		
		if (localName.equals(elem_bird)) {
			elementListener.parseBird(atts);				
		}
	}
	
	@Override
	public void endElement (String uri, String localName, String qName) {
		
	}
}
