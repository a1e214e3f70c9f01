package pritania.convert.word.to.pdf.documents;

public class starter {
public static String _folder_save = "";

public static String _process_globals() throws Exception {
// The folder, under each shared collection (Download, Pictures, ...), where saved files go.
_folder_save = "WordToPDF";
return "";
}
}
