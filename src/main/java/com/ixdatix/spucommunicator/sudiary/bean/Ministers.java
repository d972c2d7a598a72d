/*
 * Holds one record of nine minister_ JSON string fields that Gson sets by matching each
 * @SerializedName key to a public field. The getters and setters only pass values through to those
 * fields, so a key the JSON omits reads back as null through either route. No value is parsed,
 * trimmed or checked.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Ministers {

    @SerializedName("minister_id")
    public String minister_id;

    @SerializedName("minister_name")
    public String minister_name;

    @SerializedName("minister_mobile")
    public String minister_mobile;

    @SerializedName("minister_email")
    public String minister_email;

    @SerializedName("minister_address")
    public String minister_address;

    /**
     * The image value is kept as the raw string from the JSON. This class never loads or resolves
     * it.
     */
    @SerializedName("minister_image")
    public String minister_image;

    /**
     * Fax, phone and mobile are three independent keys. Any of them may be null while the others
     * are set, and nothing here falls back from one to another.
     */
    @SerializedName("minister_fax")
    public String minister_fax;

    @SerializedName("minister_phone")
    public String minister_phone;

    /**
     * Holds whatever text arrives under minister_edu, with no length limit or format imposed here.
     */
    @SerializedName("minister_edu")
    public String minister_edu;

    /**
     * These three accessors use a capitalised field name after get, while the ones below use lower
     * case. Both styles read the same public fields directly, so the naming difference matters
     * only to callers.
     */
    public String getMinister_edu() {
        return minister_edu;
    }

    public void setMinister_edu(String minister_edu) {
        this.minister_edu = minister_edu;
    }

    public String getMinister_phone() {
        return minister_phone;
    }

    public void setMinister_phone(String minister_phone) {
        this.minister_phone = minister_phone;
    }

    public String getMinister_fax() {
        return minister_fax;
    }

    public void setMinister_fax(String minister_fax) {
        this.minister_fax = minister_fax;
    }

    public String getminister_id() {
        return minister_id;
    }

    public void setminister_id(String minister_id) {
        this.minister_id = minister_id;
    }

    public String getminister_name() {
        return minister_name;
    }

    public void setminister_name(String minister_name) {
        this.minister_name = minister_name;
    }

    public String getminister_mobile() {
        return minister_mobile;
    }

    public void setminister_mobile(String minister_mobile) {
        this.minister_mobile = minister_mobile;
    }

    public String getminister_email() {
        return minister_email;
    }

    public void setminister_email(String minister_email) {
        this.minister_email = minister_email;
    }

    public String getminister_address() {
        return minister_address;
    }

    public void setminister_address(String minister_address) {
        this.minister_address = minister_address;
    }

    public String getminister_image() {
        return minister_image;
    }

    public void setminister_image(String minister_image) {
        this.minister_image = minister_image;
    }
}
