/*
 * SAX handler created by XmlFileLoader for a CharacterActor; it keeps that target, and both of its
 * element callbacks take no action.
 */
package garteto.xml;

import garteto.runner.CharacterActor;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlTargetHandler extends DefaultHandler {
	private CharacterActor target;

	public XmlTargetHandler(CharacterActor target) {
		this.target = target;
	}

	@Override
	public void startElement (String uri, String localName, String qName, Attributes atts) {
		
	}
	
	@Override
	public void endElement (String uri, String localName, String qName) {
		
	}
}
