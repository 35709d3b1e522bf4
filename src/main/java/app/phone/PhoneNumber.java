/*
 * Holds a phone number as a country code and a national number, mapped to JSON keys by Gson
 * annotations, and joins the two into one string.
 */
package app.phone;

import com.google.gson.annotations.SerializedName;
import app.json.JsonModel;

import java.io.Serializable;

public class PhoneNumber extends JsonModel implements Serializable{

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("national_number")
    private String nationalNumber;

    public PhoneNumber(String countryCode, String nationalNumber) {
        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
    }

    public PhoneNumber(){}

    /**
     * Adds a plus only when one is missing: "44" with "7700" gives "+447700", "+1" stays as it is,
     * and a null or empty code leaves just the national number.
     */
    public String getFullNumber() {
        String code = this.countryCode;
        if (code != null && code.length() > 0 && !code.startsWith("+"))
            code = "+" + code;
        return (code == null ? "" : code) + this.nationalNumber;
    }
}
