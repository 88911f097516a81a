// Stand-in for Android-PickerView 3.x's IPickerViewData (not the library): items that implement it
// are shown in a picker column by getPickerViewText(), others by toString().
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
