// PDF engine stand-in: a link annotation's view; a tap runs doAction.
package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.ui.reader.CPDFReaderView;

public class CPDFLinkAnnotImpl extends CPDFAnnotImpl<CPDFLinkAnnotation> {

    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (readerView instanceof CPDFReaderView) {
            doAction(((CPDFReaderView) readerView).getPDFDocument(), onGetAnnotation());
        }
        return true;
    }

    /** The stand-in follows no link. */
    public void doAction(CPDFDocument document, CPDFLinkAnnotation linkAnnotation) {
    }
}
