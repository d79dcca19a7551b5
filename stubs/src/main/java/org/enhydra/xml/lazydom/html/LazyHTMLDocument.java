// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.lazydom.html;

import java.util.Locale;

import org.apache.html.dom.HTMLDocumentImpl;
import org.enhydra.xml.io.OutputOptions;
import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * An HTML document whose template nodes carry ids. A page's copy of the template keeps them, so
 * getNodeById finds the page's node for a template id.
 */
public class LazyHTMLDocument extends HTMLDocumentImpl implements LazyDocument {

    private static final String TEMPLATE_ID = "templateId";

    /**
     * Hands a node's template id on to its copies.
     */
    private static final UserDataHandler KEEP_ID = (operation, key, data, src, dst) -> {
        if (dst != null && (operation == UserDataHandler.NODE_IMPORTED || operation == UserDataHandler.NODE_CLONED)) {
            dst.setUserData(key, data, LazyHTMLDocument.KEEP_ID);
        }
    };

    public LazyHTMLDocument() {
    }

    /**
     * A new document holding a copy of the template's tree.
     */
    public LazyHTMLDocument(TemplateDOM template) {
        Node source = template.getDocument();
        setUserData(TEMPLATE_ID, source.getUserData(TEMPLATE_ID), KEEP_ID);
        // The template's document element is copied whole at once, unlike XMLC's lazy DOM, which
        // expands a page's nodes from the template only when they are reached.
        appendChild(importNode(template.getDocument().getDocumentElement(), true));
    }

    static void makeTemplateNode(Node node, int id) {
        node.setUserData(TEMPLATE_ID, Integer.valueOf(id), KEEP_ID);
    }

    public void makeTemplateNode(int id) {
        makeTemplateNode(this, id);
    }

    public Element createElement(String tagName) {
        return new LazyHTMLElement(this, tagName.toUpperCase(Locale.ENGLISH));
    }

    public synchronized Element getDocumentElement() {
        for (Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    /**
     * Here, as in createTemplateTextNode, preFormattedText is ignored, whereas XMLC's lazy DOM
     * stores it on the template node.
     */
    public Element createTemplateElement(String tagName, int id, String preFormattedText) {
        LazyHTMLElement element = (LazyHTMLElement) createElement(tagName);
        element.makeTemplateNode(id);
        return element;
    }

    public Text createTemplateTextNode(String data, int id, String preFormattedText) {
        Text text = createTextNode(data);
        makeTemplateNode(text, id);
        return text;
    }

    public Attr createTemplateAttribute(String name, int id) {
        Attr attr = createAttribute(name);
        makeTemplateNode(attr, id);
        return attr;
    }

    /** The options are not kept: see OutputOptions. */
    public void setPreFormatOutputOptions(OutputOptions options) {
    }

    public Node getNodeById(int id) {
        return findById(this, Integer.valueOf(id));
    }

    private static Node findById(Node node, Integer id) {
        if (id.equals(node.getUserData(TEMPLATE_ID))) {
            return node;
        }
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
            Node found = findById(attributes.item(i), id);
            if (found != null) {
                return found;
            }
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            Node found = findById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public Node cloneNode(boolean deep) {
        LazyHTMLDocument copy = new LazyHTMLDocument();
        copy.setUserData(TEMPLATE_ID, getUserData(TEMPLATE_ID), KEEP_ID);
        if (deep && getDocumentElement() != null) {
            copy.appendChild(copy.importNode(getDocumentElement(), true));
        }
        return copy;
    }
}
