// PDF engine stand-in: why a context menu is shown.
package com.bririzo.ui.contextmenu;

public enum ContextMenuType {
    SelectText, LongPress, EditLongPress, Create, FreeTextEdit, EditTextArea, EditImageArea, EditSelectText,
    EditText, CropImageArea, SearchReplace
}
