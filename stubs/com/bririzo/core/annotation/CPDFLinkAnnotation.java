// PDF engine stand-in: a link annotation.
package com.bririzo.core.annotation;

public class CPDFLinkAnnotation extends CPDFAnnotation {
    public CPDFLinkAnnotation() {
        super(Type.LINK);
    }
}
