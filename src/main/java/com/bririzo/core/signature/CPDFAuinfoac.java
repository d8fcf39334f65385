/*
 * Holds three strings (nid, method_type and url) that are fixed in the constructor and have no
 * setters. toString prints them in the order method_type, url, nid, with url labelled "uri".
 */
package com.bririzo.core.signature;

public class CPDFAuinfoac {

    private String nid;
    private String method_type;
    private String url;


    public CPDFAuinfoac(String nid, String method_type, String url) {
        this.nid = nid;
        this.method_type = method_type;
        this.url = url;
    }

    public String getMethod_type() {
        return method_type;
    }

    public String getNid() {
        return nid;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "method_type=" + method_type +
                " uri=" + url +
                " nid=" + nid;
    }
}
