// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: writes a SOAP 1.1/1.2 request envelope and reads the reply.
package org.ksoap2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** VER10, VER11 or VER12. */
    public int version;
    /** Envelope namespace for the version. */
    public String env;
    /** The request body: a SoapObject naming the method and its parameters. */
    public Object bodyOut;
    /** The reply body: a SoapObject for the response element, a SoapFault, or null before/after a failed call. */
    public Object bodyIn;
    /** Elements written into the request's Header. */
    public Element[] headerOut;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version == VER12 ? ENV2003 : ENV;
    }

    /** Whether the method's parameters are written in the method's namespace (.NET style). */
    protected boolean qualifiedParameters() {
        return false;
    }

    /** The request as UTF-8 bytes. */
    public byte[] createRequestData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xw = new KXmlSerializer();
        xw.setOutput(bos, "UTF-8");
        xw.startDocument("UTF-8", null);
        // Binds i to the 2001 schema-instance namespace whatever the version, whereas ksoap2 picks
        // the 1999 schema namespaces for VER10 envelopes.
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("soap", env);
        xw.startTag(env, "Envelope");
        xw.startTag(env, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                if (element != null) element.write(xw);
            }
        }
        xw.endTag(env, "Header");
        xw.startTag(env, "Body");
        if (bodyOut instanceof SoapObject) {
            SoapObject method = (SoapObject) bodyOut;
            String ns = method.getNamespace() == null ? "" : method.getNamespace();
            if (ns.length() > 0) xw.setPrefix(qualifiedParameters() ? "" : "n0", ns);
            xw.startTag(ns, method.getName());
            writeProperties(xw, method, qualifiedParameters() ? ns : "");
            xw.endTag(ns, method.getName());
        }
        xw.endTag(env, "Body");
        xw.endTag(env, "Envelope");
        xw.endDocument();
        return bos.toByteArray();
    }

    private void writeProperties(XmlSerializer xw, SoapObject object, String ns) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            Object value = info.getValue();
            // No xsi:type attribute is written on parameters here, unlike ksoap2's
            // SoapSerializationEnvelope, which by default (implicitTypes false) types each one, as
            // in i:type="d:string".
            xw.startTag(ns, info.name);
            if (value == null) {
                xw.attribute(XSI, "nil", "true");
            } else if (value instanceof SoapObject) {
                writeProperties(xw, (SoapObject) value, ns);
            } else {
                xw.text(String.valueOf(value));
            }
            xw.endTag(ns, info.name);
        }
    }

    /** Reads a reply envelope: bodyIn becomes the Body's first element (a SoapObject) or a SoapFault. */
    public void parseResponse(byte[] data) throws IOException, XmlPullParserException {
        bodyIn = null;
        XmlPullParser p = new KXmlParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(new ByteArrayInputStream(data), null);
        p.nextTag();
        // Envelope and Body are matched by local name in any namespace, and a reply with no Body
        // leaves bodyIn null, whereas ksoap2 requires both in the envelope's own namespace.
        p.require(XmlPullParser.START_TAG, null, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(p.getName())) {
                if (p.nextTag() == XmlPullParser.START_TAG) {
                    boolean fault = "Fault".equals(p.getName())
                            && (ENV.equals(p.getNamespace()) || ENV2003.equals(p.getNamespace()));
                    SoapObject element = (SoapObject) readElement(p, true);
                    // Always a plain SoapFault, even for a VER12 reply, where ksoap2 builds its
                    // SoapFault12 subclass.
                    bodyIn = fault ? toFault(element) : element;
                    while (p.nextTag() == XmlPullParser.START_TAG) skip(p);
                }
            } else {
                skip(p);
            }
        }
    }

    private static SoapFault toFault(SoapObject element) {
        SoapFault fault = new SoapFault();
        fault.faultcode = text(element, "faultcode");
        if (fault.faultcode == null) fault.faultcode = text(child(element, "Code"), "Value");
        fault.faultstring = text(element, "faultstring");
        if (fault.faultstring == null) fault.faultstring = text(child(element, "Reason"), "Text");
        fault.faultactor = text(element, "faultactor");
        if (fault.faultactor == null) fault.faultactor = text(element, "Role");
        return fault;
    }

    private static SoapObject child(SoapObject object, String name) {
        Object value = find(object, name);
        return value instanceof SoapObject ? (SoapObject) value : null;
    }

    private static String text(SoapObject object, String name) {
        Object value = find(object, name);
        return value == null ? null : value.toString();
    }

    private static Object find(SoapObject object, String name) {
        if (object == null) return null;
        for (int i = 0; i < object.getPropertyCount(); i++) {
            if (name.equals(object.getPropertyInfo(i).name)) return object.getProperty(i);
        }
        return null;
    }

    /** Reads the element at the parser (a START_TAG) up to its END_TAG. Text-only elements become SoapPrimitives. */
    private static Object readElement(XmlPullParser p, boolean asObject) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        SoapObject object = asObject ? new SoapObject(ns, name) : null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(ns, name);
                String childName = p.getName();
                object.addProperty(childName, readElement(p, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", p, null);
            }
        }
        return object != null ? object : new SoapPrimitive(ns, name, text.toString());
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("Unexpected end of document", p, null);
        }
    }
}
