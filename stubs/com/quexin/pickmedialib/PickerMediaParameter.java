/** Stand-in for pickmedialib's PickerMediaParameter (the maker's own library, not served): the picker's input, images only. */
package com.quexin.pickmedialib;

public class PickerMediaParameter {
}
