/*
 * Parses a whole XML string into a DOM Document, using a fresh default factory on each call, then
 * reads single element texts from it; malformed XML throws from getDomElement.
 */
package valvivex.com.futbol.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * DOM reading of the listing service's XML.
 */
public class XMLParser {

    public Document getDomElement(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
    }

    /**
     * The text of the first element named tag under item. A missing element throws.
     */
    public String getValue(Element item, String tag) {
        // getTextContent joins the text of all descendants of the element.
        return item.getElementsByTagName(tag).item(0).getTextContent();
    }
}
