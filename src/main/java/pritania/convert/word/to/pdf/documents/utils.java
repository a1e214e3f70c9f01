package pritania.convert.word.to.pdf.documents;

// Only this module's type is used by the modules that are here.
public class utils {
}
