// PDF engine stand-in: a form widget annotation and its kind.
package com.bririzo.core.annotation.form;

import com.bririzo.core.annotation.CPDFAnnotation;

public class CPDFWidget extends CPDFAnnotation {

    public enum WidgetType {
        Widget_Unknown, Widget_PushButton, Widget_CheckBox, Widget_RadioButton, Widget_TextField,
        Widget_ComboBox, Widget_ListBox, Widget_SignatureFields
    }

    private final WidgetType widgetType;

    public CPDFWidget(WidgetType widgetType) {
        super(Type.WIDGET);
        this.widgetType = widgetType;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }
}
