/*
 * Holds the name parts of a certificate owner, each defaulting to an empty string. Only the common
 * name is limited: the full constructor and setCommonName both pass it through convertCommonName,
 * which keeps at most 50 characters. toString joins all seven parts in a slash-separated form with
 * "/C=", "/ST=", "/L=", "/O=", "/OU=", "/CN=" and "/emailAddress=" labels.
 */
package com.bririzo.core.signature;

import android.text.TextUtils;

public class CPDFOwnerInfo {
    /**
     * Name of region or country
     */
    private String country = "";
    /**
     * Name of state or region
     */
    private String province = "";
    /**
     * Name of locality
     */
    private String locality = "";
    /**
     * Name of organization
     */
    private String orgnize = "";
    /**
     * Name of organizational unit
     */
    private String orgnizeUnit = "";
    /**
     * Name
     */
    private String commonName = "";
    /**
     * Email address
     */
    private String email = "";
    private final int commonNameMaxLength = 50;

    public CPDFOwnerInfo() {
    }

    /**
     * Arguments other than commonName are stored unchanged, so a null here replaces the
     * empty-string default.
     */
    public CPDFOwnerInfo(String country, String province, String locality, String orgnize, String orgnizeUnit, String commonName, String email) {
        this.country = country;
        this.province = province;
        this.locality = locality;
        this.orgnize = orgnize;
        this.orgnizeUnit = orgnizeUnit;
        this.commonName = convertCommonName(commonName);
        this.email = email;
    }

    /**
     * Null or empty input is returned as is, and length is counted in UTF-16 chars. A 60-char name
     * becomes its first 50 chars, while a name of exactly 50 chars is kept whole.
     */
    private String convertCommonName(String commonName) {
        if (!TextUtils.isEmpty(commonName) && commonName.length() > commonNameMaxLength) {
            commonName = commonName.substring(0, commonNameMaxLength);
        }
        return commonName;
    }


    public String getCommonName() {
        return commonName;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getLocality() {
        return locality;
    }

    public String getOrgnize() {
        return orgnize;
    }

    public String getOrgnizeUnit() {
        return orgnizeUnit;
    }

    public String getProvince() {
        return province;
    }

    public void setCommonName(String commonName) {
        this.commonName = convertCommonName(commonName);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setOrgnize(String orgnize) {
        this.orgnize = orgnize;
    }

    public void setOrgnizeUnit(String orgnizeUnit) {
        this.orgnizeUnit = orgnizeUnit;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * A null field prints as "null" through string concatenation, while an unset field prints as
     * empty after its label.
     */
    @Override
    public String toString() {
        return  "/C="    + country +
                "/ST="  + province +
                "/L="   + locality +
                "/O="  + orgnize +
                "/OU="  + orgnizeUnit +
                "/CN="   + commonName +
                "/emailAddress=" + email;
    }
}
