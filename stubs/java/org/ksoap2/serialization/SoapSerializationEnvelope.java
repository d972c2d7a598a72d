// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: the envelope the app's SOAP calls use.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the method element declares its namespace as default, so the parameters are in it too. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected boolean qualifiedParameters() {
        return dotNet;
    }

    /**
     * The first child of the response element (e.g. the SoapPrimitive of {@code <methodResult>}), or null
     * when there is no reply or it is empty. A Fault reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        if (!(bodyIn instanceof SoapObject)) return null;
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }
}
