// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: POSTs a SOAP 1.1/1.2 envelope over HTTP and reads the reply into it.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.List;

public class HttpTransportSE {

    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request and fills its bodyIn from the reply. A SOAP Fault reply is kept in
     * bodyIn (getResponse throws it); any other non-200 status throws an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /** As call(soapAction, envelope), sending the given headers too; the reply's headers are not kept (null). */
    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        envelope.bodyIn = null;
        ServiceConnection connection = new ServiceConnection(url, TIMEOUT);
        try {
            if (envelope.version == SoapEnvelope.VER12) {
                connection.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            }
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int status = connection.post(request);
            byte[] reply = connection.readResponse();
            if (status == 200) {
                envelope.parseResponse(reply);
                return null;
            }
            try {
                envelope.parseResponse(reply);
            } catch (IOException | XmlPullParserException | RuntimeException e) {
                envelope.bodyIn = null;
            }
            if (!(envelope.bodyIn instanceof SoapFault)) {
                envelope.bodyIn = null;
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            return null;
        } finally {
            connection.disconnect();
        }
    }

    /** A fresh connection to the service address (ksoap hands out a new one each time). */
    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnection(url, TIMEOUT);
    }

    /** Each call uses its own connection, so there is nothing kept to reset. */
    public void reset() {
    }
}
