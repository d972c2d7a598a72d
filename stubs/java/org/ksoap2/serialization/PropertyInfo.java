// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo: one named, typed request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    /**
     * Starts null here; ksoap2 starts type at PropertyInfo.OBJECT_CLASS.
     */
    public Object type;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getType() {
        return type;
    }
}
