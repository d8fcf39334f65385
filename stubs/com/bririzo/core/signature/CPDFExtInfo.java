// PDF engine stand-in: a certificate's extension info (the stand-in reads no certificates).
package com.bririzo.core.signature;

public class CPDFExtInfo {
}
