/*
 * Holds the fields of one certificate, set once through a single constructor and read through
 * getters only. Issuer and subject are CPDFOwnerInfo objects, validity bounds, key and digests are
 * strings, and OCSP addresses are a string array. getAlgorithmType maps a signature-algorithm OID
 * string to CPDFAlgorithmType by exact comparison against seven constants, returning the Unkown
 * constant for anything else.
 */
package com.bririzo.core.signature;

public class CPDFCertInfo {
    /**
     * Certificate version
     */
    private String version;
    /**
     * Certificate serial number
     */
    private String seriaNumber;
    /**
     * Certificate key type
     */
    private String keyType;
    /**
     * Dotted OID string; getAlgorithmType does not read this field, so a caller who wants its enum
     * value passes it to that method.
     */
    private String signatureAlgOid;

    /**
     * Issuer information
     */
    private CPDFOwnerInfo issuerInfo;
    /**
     * Certificate subject information
     */
    private CPDFOwnerInfo subjectInfo;
    /**
     * Start time of certificate validity period
     */
    private String validDateBegin;
    /**
     * End time of certificate validity period
     */
    private String validDateEnd;
    /**
     * Certificate public key
     */
    private String publicKey;
    /**
     * X509 information
     */
    private String x509Data;
    /**
     * certificate sha1 digest information
     */
    private String sha1Digest;
    /**
     * certificate md5 digest information
     */
    private String md5Digest;
    /**
     * Stored as given; getOcspURL hands back this same array, so changes to its elements show up
     * here.
     */
    private String[] ocspURL;

    private CPDFExtInfo extInfo;


    /**
     * Stores every argument unchanged with no null checks, so any null argument stays null and its
     * getter returns null.
     */
    public CPDFCertInfo(String version, String seriaNumber, String keyType, String signatureAlgOid, CPDFOwnerInfo issuerInfo, CPDFOwnerInfo subjectInfo, String validDateBegin, String validDateEnd, String publicKey, String x509Data, String sha1Digest, String md5Digest, String[] ocspURL, CPDFExtInfo extInfo) {
        this.version = version;
        this.seriaNumber = seriaNumber;
        this.keyType = keyType;
        this.signatureAlgOid = signatureAlgOid;
        this.issuerInfo = issuerInfo;
        this.subjectInfo = subjectInfo;
        this.validDateBegin = validDateBegin;
        this.validDateEnd = validDateEnd;
        this.publicKey = publicKey;
        this.x509Data = x509Data;
        this.sha1Digest = sha1Digest;
        this.md5Digest = md5Digest;
        this.ocspURL = ocspURL;
        this.extInfo = extInfo;
    }

    /**
     * Dotted OID strings that getAlgorithmType matches in full against its argument.
     */
    private static final String ALGORITHM_TYPY_SIGNATURE_RSARSA        = "1.2.840.113549.1.1.1";
    private static final String ALGORITHM_TYPY_SIGNATURE_MD2RSA        = "1.2.840.113549.1.1.2";
    private static final String ALGORITHM_TYPY_SIGNATURE_MD4RSA        = "1.2.840.113549.1.1.3";
    private static final String ALGORITHM_TYPY_SIGNATURE_MD5RSA        = "1.2.840.113549.1.1.4";
    private static final String ALGORITHM_TYPY_SIGNATURE_SHA1RSA       = "1.2.840.113549.1.1.5";
    private static final String ALGORITHM_TYPY_SIGNATURE_SHA256RSA     = "1.2.840.113549.1.1.11";
    private static final String ALGORITHM_TYPY_SIGNATURE_SM3SM2        = "1.2.156.10197.1.501";

    /**
     * One constant for each OID string above, in the same order, plus
     * PDFSignatureAlgorithmTypeUnkown for any unmatched input.
     */
    public static enum CPDFAlgorithmType {
        PDFSignatureAlgorithmTypeRSARSA,
        PDFSignatureAlgorithmTypeMD2RSA,
        PDFSignatureAlgorithmTypeMD4RSA,
        PDFSignatureAlgorithmTypeMD5RSA,
        PDFSignatureAlgorithmTypeSHA1RSA,
        PDFSignatureAlgorithmTypeSHA256RSA,
        PDFSignatureAlgorithmTypeSM3SM2,
        PDFSignatureAlgorithmTypeUnkown
    }

    /**
     * Calls equals on each constant rather than on typeAlg, so a null argument falls through every
     * branch and yields Unkown instead of throwing. Matching is exact: "1.2.840.113549.1.1.11"
     * maps to SHA256RSA, not RSARSA, even though it starts with "1.2.840.113549.1.1.1". The method
     * uses no instance state.
     */
    public CPDFAlgorithmType getAlgorithmType(String typeAlg) {
        if (ALGORITHM_TYPY_SIGNATURE_RSARSA.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeRSARSA;
        } else if (ALGORITHM_TYPY_SIGNATURE_MD2RSA.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeMD2RSA;
        } else if (ALGORITHM_TYPY_SIGNATURE_MD4RSA.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeMD4RSA;
        }else if (ALGORITHM_TYPY_SIGNATURE_MD5RSA.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeMD5RSA;
        }else if (ALGORITHM_TYPY_SIGNATURE_SHA1RSA.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeSHA1RSA;
        }else if (ALGORITHM_TYPY_SIGNATURE_SHA256RSA.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeSHA256RSA;
        }else if (ALGORITHM_TYPY_SIGNATURE_SM3SM2.equals(typeAlg)) {
            return CPDFAlgorithmType.PDFSignatureAlgorithmTypeSM3SM2;
        }
        return CPDFAlgorithmType.PDFSignatureAlgorithmTypeUnkown;
    }

    public CPDFExtInfo getExtInfo() { return extInfo; }

    /**
     * Returns the issuerInfo field; the getter name drops the Info suffix, and getSubject does the
     * same for subjectInfo.
     */
    public CPDFOwnerInfo getIssuer() {
        return issuerInfo;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getMd5Digest() { return md5Digest; }

    public String[] getOcspURL() {
        return ocspURL;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSeriaNumber() {
        return seriaNumber;
    }

    public String getSha1Digest() { return sha1Digest; }

    public String getSignatureAlgOid() {
        return signatureAlgOid;
    }

    public CPDFOwnerInfo getSubject() {
        return subjectInfo;
    }

    public String getValidDateBegin() {
        return validDateBegin;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public String getVersion() {
        return version;
    }

    public String getX509Data() {
        return x509Data;
    }

}
