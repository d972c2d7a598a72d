// Stand-in for the droidninja file picker's FilePickerConst: the request code and result extra of a document pick.
package droidninja.filepicker;

public final class FilePickerConst {

    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private FilePickerConst() {
    }
}
