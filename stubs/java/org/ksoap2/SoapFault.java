// Stand-in for ksoap2's org.ksoap2.SoapFault: a SOAP Fault answer from a web service, as an IOException.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    /** SOAP 1.1 faultcode, or the Code/Value of a SOAP 1.2 fault. */
    public String faultcode;
    /** SOAP 1.1 faultstring, or the Reason/Text of a SOAP 1.2 fault. */
    public String faultstring;
    /** SOAP 1.1 faultactor, or the Role of a SOAP 1.2 fault. */
    public String faultactor;

    public SoapFault() {
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "'";
    }
}
