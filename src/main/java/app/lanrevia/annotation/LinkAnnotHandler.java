/*
 * Handles link annotations with an empty doAction, so tapping a link in the reader does nothing.
 */
package app.lanrevia.annotation;

import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.ui.proxy.CPDFLinkAnnotImpl;

import org.apache.log4j.Logger;

public class LinkAnnotHandler extends CPDFLinkAnnotImpl {

    Logger logger = Logger.getLogger("SddLinkAnnotImpl");
    @Override
    public void doAction(CPDFDocument document, CPDFLinkAnnotation linkAnnotation) {
    }
}
