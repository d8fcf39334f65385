// PDF engine stand-in: the selection inside content edit mode (unused by the stand-in, which has no edit mode).
package com.bririzo.ui.edit;

public class CPDFEditSelections {
}
